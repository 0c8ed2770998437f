package com.zalnotra.msg.category.adapter;

/**
 * 加载更多
 */

public interface OnLoadMoreListener {
    /**
     * 加载触发
     */
    void onLoadMore();
}
