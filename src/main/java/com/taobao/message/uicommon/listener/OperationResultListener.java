package com.taobao.message.uicommon.listener;

/**
 * The operation result callback, under the listener package (same as uicommon.OperationResultListener).
 */
public interface OperationResultListener<T, V> extends com.taobao.message.uicommon.OperationResultListener<T, V> {
}
