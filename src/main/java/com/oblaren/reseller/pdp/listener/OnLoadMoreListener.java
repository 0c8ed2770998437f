/*
 * Callback pair that separates a refresh request from a request to load more items.
 */
package com.oblaren.reseller.pdp.listener;

public interface OnLoadMoreListener {
    void onRefresh();
    void onLoadMore();
}
