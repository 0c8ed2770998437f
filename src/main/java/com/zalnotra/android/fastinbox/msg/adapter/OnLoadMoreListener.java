package com.zalnotra.android.fastinbox.msg.adapter;

/**
 * Callback run when the list comes to rest and no load is running.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
