/*
 * Callback that reports whether a "see all" section is being expanded.
 */
package com.oblaren.reseller.pdp.listener;

public interface DescSeeAllClickListener {
    void onClickSeeAll(boolean isExpand);
}
