package com.taobao.message.ripple.listener;

import com.taobao.message.common.inter.service.listener.GetResultListener;

/**
 * A GetResultListener of a send that is also told about the local copy: when it is ready and
 * whether it was stored.
 */
public interface LocalGetResultListener<T, C> extends GetResultListener<T, C> {
    void onLocalDataReady(T data, C context);

    void onLocalResultSuccess(T data, C context);

    void onLocalResultFailed(String errorCode, String errorMsg, C context);
}
