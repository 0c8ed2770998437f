/*
 * Contract for signing in with phone prefix, number and password.
 */
package com.oblaren.reseller.login.presenter;

public interface IDrzLoginPasswordPresenter{
    void loginByPassword(String mobilePrefix, String mobile, String password);
}
