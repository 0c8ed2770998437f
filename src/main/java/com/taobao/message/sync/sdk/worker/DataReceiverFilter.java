/*
 * Hook that can replace or drop an incoming sync model; returning null stops its dispatch.
 */
package com.taobao.message.sync.sdk.worker;

import com.taobao.message.sync.sdk.model.BaseSyncModel;

/**
 * 数据接收器过滤器
 */
public interface DataReceiverFilter {
    BaseSyncModel filter(BaseSyncModel syncModel );
}
