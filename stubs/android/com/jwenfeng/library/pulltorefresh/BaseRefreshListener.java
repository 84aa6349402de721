// Stand-in for com.jwenfeng.library:pulltorefresh (not served by Maven Central): the refresh/load-more callback.
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();

    void loadMore();
}
