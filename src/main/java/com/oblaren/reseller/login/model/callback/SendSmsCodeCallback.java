/*
 * Reports a sent SMS code with its countdown value, or an error code and message.
 */
package com.oblaren.reseller.login.model.callback;

public interface SendSmsCodeCallback {
    void onSuccess(int countDown);

    void onFailed(String errorCode, String errorMessage);
}
