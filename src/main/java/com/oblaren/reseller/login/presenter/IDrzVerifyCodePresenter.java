/*
 * Contract for requesting phone verification codes and checking them, either keyed by number and
 * delivery type or with a code token.
 */
package com.oblaren.reseller.login.presenter;

public interface IDrzVerifyCodePresenter {

    void requestVerifyCode(String mobilePrefix, String mobileNum,String deliveryType);

    void verifyPhoneCode(String mobilePrefix, String mobileNum, String verifyCode, String codeToken, boolean newUser,String from);

    void verifyCodeByToken(String mobilePrefix, String mobileNum, String verifyCode, String codeToken,String spm);

    void requestCodeByToken(String mobilePrefix, String mobileNum, String codeToken,String deliveryType);
}
