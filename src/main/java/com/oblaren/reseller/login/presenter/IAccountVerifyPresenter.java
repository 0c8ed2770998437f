/*
 * Contract for setting a new password, authorized by a token.
 */
package com.oblaren.reseller.login.presenter;

public interface IAccountVerifyPresenter {
    void resetPassword(String password, String token);
}
