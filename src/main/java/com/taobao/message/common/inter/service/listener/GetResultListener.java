package com.taobao.message.common.inter.service.listener;

/**
 * Answer of an asynchronous call: data with its context, or an error code and message.
 */
public interface GetResultListener<T, C> {
    void onSuccess(T data, C context);

    void onError(String errorCode, String errorMsg, C context);
}
