/*
 * Generic two-outcome callback; both paths hand back the caller's params value, and failure adds a
 * code and message.
 */
package com.zalnotra.android.adapter.notification;

public interface ResultListener<T, V> {
    void onResultSuccess(T result, V params);
    void onResultFailed(String code, String msg, V params);
}
