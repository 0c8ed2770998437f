/*
 * Returns a token when identity verification succeeds, or an error message when it fails.
 */
package com.oblaren.reseller.login.model.callback;

public interface VerifyUserIdentifyCallback {
    void onVerifySuccess(String token);

    void onVerifyFailed(String errMsg);
}
