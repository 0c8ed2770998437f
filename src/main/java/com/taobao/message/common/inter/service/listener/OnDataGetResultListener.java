package com.taobao.message.common.inter.service.listener;

/**
 * Answer that comes in parts: onData may be called several times (with where the data came from),
 * then onComplete once, or onError.
 */
public interface OnDataGetResultListener<T, C> {
    void onData(T data, DataInfo dataInfo, C context);

    void onComplete(C context);

    void onError(String errorCode, String errorMsg, C context);
}
