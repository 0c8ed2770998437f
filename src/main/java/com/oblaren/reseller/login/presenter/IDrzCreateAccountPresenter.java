/*
 * Contract for account creation from form input; CreateAccountPresenter uses mobileNum as the name
 * when inputUserName is empty.
 */
package com.oblaren.reseller.login.presenter;

public interface IDrzCreateAccountPresenter {
    void createAccount(String inputUserName,
                       String inputEmail,
                       String inputPassword,
                       boolean isAgreePrivacy,
                       String mobilePrefix,
                       String mobileNum,
                       String token);
}
