/*
 * Contract for verifying a user's identity by an account value and its type.
 */
package com.oblaren.reseller.login.presenter;

public interface IResetPasswordPresenter {

    void verifyUserIdentify(String accountValue, String accountType);

}
