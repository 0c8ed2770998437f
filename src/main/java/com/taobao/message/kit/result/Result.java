package com.taobao.message.kit.result;

/**
 * Outcome of a call: data on success, or an error code and message (with optional data).
 */
public class Result<T> {

    private boolean success;
    private String errorCode;
    private String errorMsg;
    private T data;

    public static <T> Result<T> obtain(T data) {
        Result<T> result = new Result<>();
        result.success = true;
        result.data = data;
        return result;
    }

    public static <T> Result<T> obtain(String errorCode, String errorMsg, T data) {
        Result<T> result = new Result<>();
        result.success = false;
        result.errorCode = errorCode;
        result.errorMsg = errorMsg;
        result.data = data;
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Result{success=" + success + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", data=" + data + "}";
    }
}
