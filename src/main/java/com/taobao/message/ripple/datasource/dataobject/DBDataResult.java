/*
 * Pairs a success flag with result data; the data constructor sets success, while the flag-only
 * constructor leaves data null.
 */
package com.taobao.message.ripple.datasource.dataobject;

public class DBDataResult<T> {

    public boolean success;
    public T data;

    public DBDataResult(boolean success){
        this.success = success;
    }

    public DBDataResult(T data){
        this.data = data;
        this.success = true;
    }
}
