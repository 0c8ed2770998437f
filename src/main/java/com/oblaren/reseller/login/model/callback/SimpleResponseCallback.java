/*
 * Signals bare success of a request, or failure with an error code and message.
 */
package com.oblaren.reseller.login.model.callback;

public interface SimpleResponseCallback {
    void onSuccess();

    void onFailed(String errorCode, String errorMessage);
}
