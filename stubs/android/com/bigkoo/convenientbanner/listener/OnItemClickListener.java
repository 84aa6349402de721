// Stand-in for com.bigkoo:convenientbanner (not served by Maven Central): banner page click.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
