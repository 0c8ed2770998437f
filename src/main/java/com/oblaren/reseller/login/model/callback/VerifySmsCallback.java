/*
 * Reports code verification as user id, cookie and new-user flag, or a failure, plus a separate
 * end-of-request signal.
 */
package com.oblaren.reseller.login.model.callback;

public interface VerifySmsCallback {
    void onRegisterSuccess(String userId, String cookie, boolean newUser);

    void onFailed(String errorCode, String errorMessage);

    void onRequestEnd();
}
