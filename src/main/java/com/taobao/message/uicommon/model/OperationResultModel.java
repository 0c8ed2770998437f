/*
 * Holds an operation outcome: success (false by default), ccode, error code, returned data of type
 * T and the call's input context of type V.
 */
package com.taobao.message.uicommon.model;

/**
 * 操作结果model
 * @see com.taobao.message.uicommon.OperationResultListener
 *
 */
public class OperationResultModel<T,V> {

    /**
     * 本次调用是否成功
     */
    public boolean success = false;

    public String ccode;

    /**
     * 错误码
     */
    public String errorCode;

    /**
     * 本次调用接口返回的数据
     */
    public T data;

    /**
     * 调用接口传入的参数
     */
    public V context;
}
