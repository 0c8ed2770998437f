/*
 * Receives either a result with its parameters, or an error code, message and extra info.
 */
package com.taobao.message.platform.dataprovider;

public interface OperationListener<T,S> {
    void onSuccess(T data,S params);
    void onError(String code,String msg,Object info);
}
