/*
 * Callback with a single hook that fires when a share finishes.
 */
package com.oblaren.reseller.share.listener;

/**
 * 分享相关信息刷新列表
 */
public interface HistoryRefreshListener {
    void onShareEnd();
}
