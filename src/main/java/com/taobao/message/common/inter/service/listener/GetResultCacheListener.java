package com.taobao.message.common.inter.service.listener;

/**
 * A GetResultListener that also gets the cached (local) data before the final answer.
 */
public interface GetResultCacheListener<T, C> extends GetResultListener<T, C> {
    void onCache(T data, C context);
}
