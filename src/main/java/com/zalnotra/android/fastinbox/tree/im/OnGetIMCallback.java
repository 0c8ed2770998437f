package com.zalnotra.android.fastinbox.tree.im;

/**
 * Result of a chat list call: data and its extra on success, or the error code and text.
 */
public interface OnGetIMCallback<T, P> {

    void onSuccess(T data, P extra);

    void onError(String errorCode, String errorMsg, P extra);
}
