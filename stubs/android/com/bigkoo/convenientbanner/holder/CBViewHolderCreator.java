// Stand-in for com.bigkoo:convenientbanner (not served by Maven Central): makes a page holder.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
