/*
 * Holds one list edit: an operation code, a position and the element it concerns.
 */
package com.taobao.message.platform.dataprovider;

public class Operation<T> {

    private int operation;
    private T data;
    private int index;
    /**
     * Codes stored in operation; which index and data each code needs is left to the code that
     * reads it.
     */
    public static final int ADD = 0;
    public static final int REMOVE = 1;
    public static final int CLEAR = 2;

    public Operation(int operation,int index, T data){
        this.operation = operation;
        this.index = index;
        this.data = data;
    }

    public int getOperation() {
        return operation;
    }

    public int getIndex() {
        return index;
    }

    public T getData() {
        return data;
    }
}
