/*
 * Declares the asynchronous login operations: phone lookup, OTP option listing, code request and
 * verification, password login, account creation and password reset. Every method returns void and
 * reports its result through a callback parameter, so implementations must call that callback
 * rather than return a value.
 */
package com.oblaren.reseller.login.model;

import android.content.Context;

import com.oblaren.reseller.login.model.callback.GetOtpOptionsCallback;
import com.oblaren.reseller.login.model.callback.GetUserByPhoneCallback;
import com.oblaren.reseller.login.model.callback.SendSmsCodeCallback;
import com.oblaren.reseller.login.model.callback.SimpleResponseCallback;
import com.oblaren.reseller.login.model.callback.VerifySmsCallback;
import com.oblaren.reseller.login.model.callback.VerifyUserIdentifyCallback;

public interface ILoginModel {

    void requestUserByPhone(String countryCode, String phone, Context context, GetUserByPhoneCallback callback);

    /**
     * requestVerifyCode, verifyCodeByToken and requestCodeByToken all take a tokenId together with
     * countryCode and phone.
     */
    void requestVerifyCode(String countryCode, String phone, String tokenId, SendSmsCodeCallback callback);

    void getOTPOptions(String countryCode, String phone, String verifyType, Context context, GetOtpOptionsCallback callback);

    void loginByPassword(String countryCode, String phone, String pwd, Context context, SimpleResponseCallback callback);

    void verifyCodeByToken(String countryCode, String phone, String tokenId, String code, VerifySmsCallback callback);

    void requestCodeByToken(String countryCode, String phone, String tokenId, SimpleResponseCallback callback);

    /**
     * emailOtpFlag is the only boolean input in this interface.
     */
    void verifyCodeAndCreateUser(String countryCode, String phone, String code, boolean emailOtpFlag, Context context, VerifySmsCallback callback);

    /**
     * createResellerUser takes only a verifyToken and a password. createAccount below also takes
     * the email address and the phone.
     */
    void createResellerUser(String verifyToken, String password, SimpleResponseCallback callback);

    void resetPasswd(String countryCode, String phone, Context context, SimpleResponseCallback callback);

    void verifyUserIdentify(String phone, VerifyUserIdentifyCallback callback);

    void createAccount(String emailAddress, String phone, String verifyToken, String password, SimpleResponseCallback callback);

}
