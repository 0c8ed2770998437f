package com.zalnotra.msg.msgcompat.datasource;

import com.taobao.message.common.inter.service.listener.GetResultCacheListener;

/**
 * @Description<Get Result callback when Invoke dataprovider loadmore method
 */
public abstract class OnGetResultCallback<T, C> implements GetResultCacheListener<T, C> {
    public OnGetResultCallback() {
    }

    /**
     * Cached results are dropped, so subclasses only get success and error.
     */
    @Override
    public void onCache(T result, C cacheObject) {
    }
}
