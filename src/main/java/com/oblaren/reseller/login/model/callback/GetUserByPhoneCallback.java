/*
 * Reports whether an account exists for a phone number, or why the lookup failed.
 */
package com.oblaren.reseller.login.model.callback;

public interface GetUserByPhoneCallback {

    void onUserExist();

    void onUserNotExist(boolean newUser);

    void onFailed(String errorCode, String errorMessage);
}
