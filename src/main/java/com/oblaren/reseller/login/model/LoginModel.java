/*
 * Runs each step of phone sign-in, registration and password reset as one remote call. Each method
 * builds a fastjson payload, sends it through the inherited userMtopClient, and maps the reply
 * onto the caller's callback. Tokens returned by one step are passed into the next:
 * onRegisterSuccess hands out the token that createAccount accepts, and verifyUserIdentify hands
 * out the token that requestCodeByToken and verifyCodeByToken take. Replies that carry login
 * credentials go through parseLoginAuthResponse and then storeLoginAuthData before the callback is
 * told of success.
 */
package com.oblaren.reseller.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.R;
import com.oblaren.reseller.login.model.callback.GetOtpOptionsCallback;
import com.oblaren.reseller.login.model.callback.GetUserByPhoneCallback;
import com.oblaren.reseller.login.model.callback.SendSmsCodeCallback;
import com.oblaren.reseller.login.model.callback.SimpleResponseCallback;
import com.oblaren.reseller.login.model.callback.VerifySmsCallback;
import com.oblaren.reseller.login.model.callback.VerifyUserIdentifyCallback;
import com.oblaren.reseller.login.model.entity.CreateResellerUserRequest;
import com.oblaren.reseller.login.model.entity.LoginAuthResponse;
import com.oblaren.reseller.login.model.entity.OtpOptionsItem;
import com.oblaren.reseller.login.model.entity.OtpOptionsResponse;
import com.oblaren.reseller.login.model.entity.SecureVerification;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.mvp.DrzAbsRemoteListener;
import com.oblaren.reseller.utils.LazResHelper;
import com.taobao.android.nav.Nav;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class LoginModel extends BaseServiceModel implements ILoginModel {

    /**
     * Classifies the phone number by the reply. A hasPassword value of "true" calls onUserExist,
     * and any other hasPassword value calls onUserNotExist(false). An empty reply object calls
     * onUserNotExist(true), and any other shape is reported as a system error with an empty code.
     */
    @Override
    public void requestUserByPhone(String countryCode, String phoneNum, final Context context,
                                   final GetUserByPhoneCallback callback) {
        JSONObject dataObj = new JSONObject();
        dataObj.put("phonePrefixCode", countryCode);
        dataObj.put("phone", phoneNum);
        dataObj.put("platform", "android");
        dataObj.put("lzdAppVersion", "1.7");
        dataObj.put("bizScene", "my_account");
        dataObj.put("source", "reseller");
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.oblaren.member.user.getUserByPhone");
        request.setVersion("1.0");
        request.setData(dataObj.toJSONString());

        // Unlike most requests in this class, this lookup and getOTPOptions run with needAutoLogin
        // set to false.
        boolean needAutoLogin = false;
        userMtopClient.startRequest(request, needAutoLogin, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject dataObj) {
                if (dataObj.containsKey("hasPassword")) {
                    if (dataObj.getString("hasPassword").equals("true")) {
                        callback.onUserExist();
                    } else {
                        callback.onUserNotExist(false);
                    }
                } else if (dataObj.isEmpty()) {
                    callback.onUserNotExist(true);
                } else {
                    callback.onFailed("",
                            LazResHelper.getString(R.string.system_error, context));
                }
            }

            @Override
            public void onResultError(MtopResponse errResponse, String retCode) {
                // Server failures pass the Mtop return code and message through unchanged, here
                // and in the other error handlers.
                callback.onFailed(retCode, errResponse.getRetMsg());
            }
        });
    }

    /**
     * Asks the server to deliver an OTP_LOGIN code over the given deliveryType. The resend flag is
     * always "true", and the callback receives the code length the UI should expect.
     */
    @Override
    public void requestVerifyCode(String countryCode, String phoneNum, String deliveryType,
                                  final SendSmsCodeCallback sendSmsCodeCallback) {
        JSONObject dataObj = new JSONObject();
        dataObj.put("phonePrefixCode", countryCode);
        dataObj.put("phone", phoneNum);
        dataObj.put("type", "OTP_LOGIN");
        dataObj.put("deliveryType", deliveryType);
        dataObj.put("resend", "true");
        dataObj.put("bizScene", "my_account");
        dataObj.put("platform", "android");
        dataObj.put("lzdAppVersion", "1.7");

        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.lazada.member.user.biz.sendVerificationSms");
        request.setVersion("1.0");
        request.setData(dataObj.toJSONString());

        boolean needAutoLogin = true;
        userMtopClient.startRequest(request, needAutoLogin, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject dataObj) {
                // getIntValue yields 0 when codeLength is missing, so any non-positive length
                // falls back to 6. For example, a reply of {} reports 6, while {"codeLength":4}
                // reports 4.
                int codeLength = dataObj.getIntValue("codeLength");
                if (codeLength <= 0) {
                    codeLength = 6;
                }
                sendSmsCodeCallback.onSuccess(codeLength);
            }

            @Override
            public void onResultError(MtopResponse errResponse, String retCode) {
                sendSmsCodeCallback.onFailed(retCode, errResponse.getRetMsg());
            }
        });
    }

    /**
     * Verifies an SMS code and either registers or logs in. isNewUser picks the endpoint:
     * verifyPhoneCode for registration, or loginByOTP for an existing account. The payload type
     * stays OTP_REGISTER in both cases.
     */
    @Override
    public void verifyCodeAndCreateUser(String countryCode, String countryNum, String verifyCode,
                                        boolean isNewUser, final Context context,
                                        final VerifySmsCallback verifySmsCallback) {
        JSONObject dataObj = new JSONObject();
        dataObj.put("phonePrefixCode", countryCode);
        dataObj.put("phone", countryNum);
        dataObj.put("type", "OTP_REGISTER");
        dataObj.put("code", verifyCode);
        dataObj.put("bizScene", "my_account");
        dataObj.put("platform", "android");
        dataObj.put("lzdAppVersion", "1.7");

        MtopRequest request = new MtopRequest();
        if (isNewUser) {
            request.setApiName("mtop.oblaren.member.user.biz.verifyPhoneCode");
            request.setVersion("1.0");
        } else {
            request.setApiName("mtop.lazada.member.user.loginByOTP");
            request.setVersion("1.0");
        }
        request.setData(dataObj.toJSONString());

        boolean needAutoLogin = true;
        userMtopClient.startRequest(request, needAutoLogin, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject data) {
                // onRequestEnd fires on every successful reply before any parsing, so it precedes
                // whichever result callback follows. On the error path it fires after onFailed
                // instead.
                if (verifySmsCallback != null) {
                   verifySmsCallback.onRequestEnd();
                }
                if (data == null) {
                    return;
                }
                JSONObject dataObj = data;
                // A memberId in the reply means the number already belongs to a member. The method
                // calls itself with isNewUser false and the same code, which sends a second
                // request to the OTP login endpoint. The callback then sees onRequestEnd once per
                // request.
                if (data.containsKey("memberId")) {
                    // existing member: log in by OTP instead
                    verifyCodeAndCreateUser(countryCode, countryNum, verifyCode, false,
                            context, verifySmsCallback);
                    return;
                } else if (data.containsKey("loginResponseDTO")) {
                    // loginResponseDTO carries the real login result as a JSON string. It is
                    // parsed, and the parsed object replaces the outer reply for the checks below.
                    String opLoginResponse = data.getString("loginResponseDTO");
                    dataObj = JSON.parseObject(opLoginResponse);
                }

                if (dataObj.containsKey("loginNextStepAction")) {
                    //check whether it is register
                    String loginNextStepAction = dataObj.getString("loginNextStepAction");
                    // COMPLETE_PROFILE is the only accepted next step. The partial login is
                    // persisted first, then the registration token from loginNextStepActionData is
                    // handed over with the flag false. Any other action, or no action at all,
                    // becomes a system error.
                    if ("COMPLETE_PROFILE".equals(loginNextStepAction)) {
                        LoginAuthResponse loginAuthResponse = parseLoginAuthResponse(dataObj);
                        storeLoginAuthData(loginAuthResponse);
                        JSONObject loginNextStepActionData = dataObj.getJSONObject("loginNextStepActionData");
                        String token = loginNextStepActionData.getString("token");
                        if (verifySmsCallback != null) {
                            verifySmsCallback.onRegisterSuccess(loginAuthResponse.userId, token, false);
                        }
                    } else if (verifySmsCallback != null) {
                        verifySmsCallback.onFailed("", LazResHelper.getString(R.string.system_error, context));
                    }
                } else {
                    if (verifySmsCallback != null) {
                        verifySmsCallback.onFailed("", LazResHelper.getString(R.string.system_error, context));
                    }
                }
            }

            @Override
            public void onResultError(MtopResponse errResponse, String retCode) {
                if (verifySmsCallback != null) {
                    verifySmsCallback.onFailed(retCode, errResponse.getRetMsg());
                    verifySmsCallback.onRequestEnd();
                }
            }
        });
    }

    /**
     * Finishes registration by sending the profile fields together with the registration token.
     * The success reply's content is ignored, and only the request outcome matters.
     */
    @Override
    public void createAccount(String name, String passwd, String email, String token,
                              final SimpleResponseCallback callback) {
        JSONObject dataObj = new JSONObject();
        dataObj.put("token", token);
        dataObj.put("name", name);
        dataObj.put("password", passwd);
        dataObj.put("email", email);
        dataObj.put("bizScene", "my_account");
        dataObj.put("platform", "android");
        dataObj.put("lzdAppVersion", "1.7");

        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.global.user.biz.completeProfileByRegisterToken");
        request.setVersion("1.0");
        request.setData(dataObj.toJSONString());

        boolean needAutoLogin = true;
        userMtopClient.startRequest(request, needAutoLogin, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject data) {

                // An exception thrown by the caller's onSuccess is caught and printed, so it does
                // not escape into the network listener.
                try {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onResultError(MtopResponse errResponse, String retCode) {
                if (callback != null) {
                    callback.onFailed(retCode, errResponse.getRetMsg());
                }
            }
        });
    }

    /**
     * Logs in with the phone number as loginName plus the password. The countryCode parameter is
     * not placed in the payload.
     */
    @Override
    public void loginByPassword(String countryCode, String countryNum, String passwd, final Context context, final SimpleResponseCallback callback) {
        JSONObject dataObj = new JSONObject();
        dataObj.put("platform", "android");
        dataObj.put("loginName", countryNum);
        dataObj.put("lzdAppVersion", "1.7");
        dataObj.put("password", passwd);
        dataObj.put("bizScene", "my_account");
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.lazada.member.user.login");
        request.setVersion("1.0");
        request.setData(dataObj.toJSONString());

        boolean needAutoLogin = true;
        userMtopClient.startRequest(request, needAutoLogin, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject data) {
                try {
                    // A loginNextStepAction means the server wants an extra step instead of
                    // completing the login. The callback is told of failure at once, and a
                    // JUMP_TO_URL action with an http or https URL then opens that page.
                    if (data.containsKey("loginNextStepAction")) {
                        if (callback != null) {
                            callback.onFailed("", LazResHelper.getString(R.string.system_error, context));
                        }

                        String loginNextStepAction = data.getString("loginNextStepAction");
                        JSONObject loginNextStepActionData = data.getJSONObject("loginNextStepActionData");

                        SecureVerification secureVerification = JSON.parseObject(loginNextStepActionData.toJSONString(),
                                SecureVerification.class);
                        if (secureVerification != null) {
                            secureVerification.action = loginNextStepAction;
                            if ("JUMP_TO_URL".equals(loginNextStepAction)) {
                                if (!TextUtils.isEmpty(secureVerification.url)
                                        && (secureVerification.url.startsWith("https://") || secureVerification.url.startsWith("http://"))) {
                                    String url = secureVerification.url;
                                    StringBuilder hybridUrl = new StringBuilder(url);
                                    // The hybrid flag is appended with the correct separator. A
                                    // URL that already has a query string gets "&hybrid=1", and
                                    // one without gets "?hybrid=1".
                                    if (url.contains("?")) {
                                        hybridUrl.append("&hybrid=1");
                                    } else {
                                        hybridUrl.append("?hybrid=1");
                                    }

                                    // Navigation uses the application context from AppContext, not
                                    // the context passed in by the caller.
                                    Nav.from(AppContext.getContext()).toUri(hybridUrl.toString());
                                }
                            }
                        }
                    } else {

                        // Without a next step, the reply itself is the login result. It is parsed,
                        // stored, and then reported as success.
                        LoginAuthResponse loginAuthResponse = parseLoginAuthResponse(data);
                        storeLoginAuthData(loginAuthResponse);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                } catch (Throwable th) {
                    th.printStackTrace();
                    if (callback != null) {
                        callback.onFailed("", LazResHelper.getString(R.string.system_error, context));
                    }
                }

            }

            @Override
            public void onResultError(MtopResponse errResponse, String retCode) {
                if (callback != null) {
                    callback.onFailed(retCode, errResponse.getRetMsg());
                }
            }
        });
    }

    /**
     * Asks for a RESET_PASSWORD token for the given login name. A token in the reply is forwarded
     * to onVerifySuccess, and failures report only the server message, without a code.
     */
    @Override
    public void verifyUserIdentify(String countryNum, final VerifyUserIdentifyCallback callback) {
        JSONObject dataObj = new JSONObject();
        dataObj.put("platform", "android");
        dataObj.put("loginName", countryNum);
        dataObj.put("lzdAppVersion", "1.7");
        dataObj.put("bizScene", "my_account");
        dataObj.put("tokenType", "RESET_PASSWORD");
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.lazada.member.user.biz.applyResetPasswordWithSecurity");
        request.setVersion("1.0");
        request.setData(dataObj.toJSONString());
        boolean needAutoLogin = true;
        userMtopClient.startRequest(request, needAutoLogin, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject data) {
                try {
                    if (data.containsKey("token")) {
                        String token = data.getString("token");
                        if (callback != null) {
                            callback.onVerifySuccess(token);
                        }
                        return;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultError(MtopResponse errResponse, String retCode) {
                if (callback != null) {
                    callback.onVerifyFailed(errResponse.getRetMsg());
                }
            }
        });
    }

    /**
     * Sends a COMMON_VERIFICATION code to the phone, authorised by the reset token. isResend is
     * always false here.
     */
    @Override
    public void requestCodeByToken(String phoneNum, String token, String deliveryType, final SimpleResponseCallback callback) {
        JSONObject dataObj = new JSONObject();
        dataObj.put("phone", phoneNum);
        dataObj.put("deliveryType", deliveryType);
        dataObj.put("isResend", false);
        dataObj.put("token", token);
        dataObj.put("platform", "android");
        dataObj.put("type", "COMMON_VERIFICATION");
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.global.seller.verificationCode.sendSms");
        request.setVersion("1.0");
        request.setData(dataObj.toJSONString());
        boolean needAutoLogin = true;
        userMtopClient.startRequest(request, needAutoLogin, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject dataObj) {
                // Success requires a non-null reply containing a "success" key. The key's value is
                // not inspected, so a reply carrying success false also reaches onSuccess.
                if (null != dataObj && dataObj.containsKey("success")) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }

            @Override
            public void onResultError(MtopResponse errResponse, String retCode) {
                if (callback != null) {
                    callback.onFailed(retCode, errResponse.getRetMsg());
                }
            }
        });
    }

    /**
     * Checks a COMMON_VERIFICATION code against the reset token, using the same verifyPhoneCode
     * endpoint as new-user registration. The countryCode parameter is not sent.
     */
    @Override
    public void verifyCodeByToken(String countryCode, String countryNum, String code,
                                  String token, final VerifySmsCallback callback) {
        JSONObject dataObj = new JSONObject();
        dataObj.put("phone", countryNum);
        dataObj.put("type", "COMMON_VERIFICATION");
        dataObj.put("code", code);
        dataObj.put("token", token);
        dataObj.put("platform", "android");
        dataObj.put("lzdAppVersion", "1.7");

        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.oblaren.member.user.biz.verifyPhoneCode");
        request.setVersion("1.0");
        request.setData(dataObj.toJSONString());

        boolean needAutoLogin = true;
        userMtopClient.startRequest(request, needAutoLogin, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject data) {
                // The fresh token from the reply goes to onRegisterSuccess with an empty user id
                // and the flag true, which distinguishes this path from registration.
                if (data.containsKey("token")) {
                    String freshToken = data.getString("token");
                    if (callback != null) {
                        callback.onRegisterSuccess("", freshToken, true);
                    }
                    return;
                }
            }

            @Override
            public void onResultError(MtopResponse errResponse, String retCode) {
                if (callback != null) {
                    callback.onFailed(retCode, errResponse.getRetMsg());
                }
            }
        });
    }

    /**
     * Sets a new password using the verified token. The resulting login is handled like
     * loginByPassword: next-step redirects, stored credentials on success, and system errors
     * otherwise.
     */
    @Override
    public void resetPasswd(String passwd, String token, final Context context, final SimpleResponseCallback setPwdCallback) {
        JSONObject dataObj = new JSONObject();
        dataObj.put("type", "COMMON_VERIFICATION");
        dataObj.put("token", token);
        dataObj.put("password", passwd);
        dataObj.put("platform", "android");
        dataObj.put("lzdAppVersion", "1.7");
        dataObj.put("bizScene", "my_account");
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.lazada.member.user.biz.resetPassword");
        request.setVersion("1.0");
        request.setData(dataObj.toJSONString());

        boolean needAutoLogin = true;
        userMtopClient.startRequest(request, needAutoLogin, new DrzAbsRemoteListener() {

            @Override
            public void onResultSuccess(JSONObject data) {
                // A nested loginResponseDTO string is unwrapped first. After this step, data is
                // null either when the reply was null or when the nested string parsed to null,
                // and both cases are reported by the next check.
                if (data != null && data.containsKey("loginResponseDTO")) {
                    String opLoginResponse = data.getString("loginResponseDTO");
                    data = JSON.parseObject(opLoginResponse);
                }

                if (data == null) {
                    if (setPwdCallback != null) {
                        setPwdCallback.onFailed("", LazResHelper.getString(R.string.system_error, context));
                    }
                    return;
                }

                // A next-step action reports failure and may open a JUMP_TO_URL page. This mirrors
                // the branch in loginByPassword, including the hybrid=1 suffix.
                if (data.containsKey("loginNextStepAction")) {
                    if (setPwdCallback != null) {
                        setPwdCallback.onFailed("", LazResHelper.getString(R.string.system_error, context));
                    }

                    String loginNextStepAction = data.getString("loginNextStepAction");
                    JSONObject loginNextStepActionData = data.getJSONObject("loginNextStepActionData");
                    SecureVerification secureVerification = JSON.parseObject(loginNextStepActionData.toJSONString(),
                            SecureVerification.class);
                    if (secureVerification != null) {
                        secureVerification.action = loginNextStepAction;
                        if ("JUMP_TO_URL".equals(loginNextStepAction)) {
                            if (!TextUtils.isEmpty(secureVerification.url)
                                    && (secureVerification.url.startsWith("https://") || secureVerification.url.startsWith("http://"))) {
                                String url = secureVerification.url;
                                StringBuilder hybridUrl = new StringBuilder(url);
                                if (url.contains("?")) {
                                    hybridUrl.append("&hybrid=1");
                                } else {
                                    hybridUrl.append("?hybrid=1");
                                }

                                Nav.from(AppContext.getContext()).toUri(hybridUrl.toString());
                            }
                        }
                    }
                } else if (data.containsKey("loginSuccess")) {
                    String loginSuccess = data.getString("loginSuccess");
                    if ("true".equals(loginSuccess)) {
                        LoginAuthResponse loginAuthResponse = parseLoginAuthResponse(data);
                        storeLoginAuthData(loginAuthResponse);

                        if (setPwdCallback != null) {
                            setPwdCallback.onSuccess();
                        }
                    } else if (setPwdCallback != null) {
                        setPwdCallback.onFailed("", LazResHelper.getString(R.string.system_error, context));
                    }
                } else {
                    if (setPwdCallback != null) {
                        setPwdCallback.onFailed("", LazResHelper.getString(R.string.system_error, context));
                    }
                }
            }

            @Override
            public void onResultError(MtopResponse errResponse, String retCode) {
                if (setPwdCallback != null) {
                    setPwdCallback.onFailed(retCode, errResponse.getRetMsg());
                }
            }
        });
    }

    /**
     * Registers the buyer id as a reseller using the typed CreateResellerUserRequest instead of a
     * hand-built payload. The token parameter is not used, and a non-null callback receives
     * onSuccess on every path.
     */
    @Override
    public void createResellerUser(String buyerId, String token, final SimpleResponseCallback callback) {
        CreateResellerUserRequest request = new CreateResellerUserRequest();
        request.setBuyerID(buyerId);
        boolean needAutoLogin = false;
        userMtopClient.startRequest(request, needAutoLogin, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject data) {
                if (data.containsKey("result") && data.getString("result").equals("0")) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (callback != null) {
                    // a failed creation is treated as success
                    callback.onSuccess();
                }
            }

            @Override
            public void onResultError(MtopResponse errResponse, String retCode) {
                // a failed creation is treated as success
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Fetches the OTP delivery options for a phone number and reports the first usable one. The
     * platform value comes from the caller instead of the fixed "android" used elsewhere.
     */
    @Override
    public void getOTPOptions(String platform, String countryCode, String phoneNum, final Context context,
                              final GetOtpOptionsCallback callback) {
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.oblaren.member.user.getOTPOptions");
        request.setVersion("1.0");
        JSONObject dataObj = new JSONObject();
        dataObj.put("phonePrefixCode", countryCode);
        dataObj.put("phone", phoneNum);
        dataObj.put("platform", platform);
        request.setData(dataObj.toJSONString());

        boolean needAutoLogin = false;
        userMtopClient.startRequest(request, needAutoLogin, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject data) {
                if (data == null) {
                    //error
                    if (callback != null) {
                        callback.onGetOptionsFailed("", LazResHelper.getString(R.string.system_error, context));
                    }
                    return;
                }
                // The whole reply is re-serialised and bound to OtpOptionsResponse, so only the
                // fields that class declares are kept.
                OtpOptionsResponse otpOptionsResponse =
                        JSON.parseObject(data.toJSONString(), OtpOptionsResponse.class);

                OtpOptionsItem availableOpt = null;
                if (otpOptionsResponse != null && otpOptionsResponse.otpOptionList != null) {
                    // Picks the first option whose available field is exactly "true". For example,
                    // availability values of false, true, true select the second option and ignore
                    // the third.
                    for (OtpOptionsItem opt : otpOptionsResponse.otpOptionList) {
                        if (TextUtils.equals(opt.available, "true")) {
                            availableOpt = opt;
                            break;
                        }
                    }
                }
                // A null response, a null or empty list, or a list with no available option all
                // produce the same system error.
                if (availableOpt == null) {
                    if (callback != null) {
                        callback.onGetOptionsFailed("", LazResHelper.getString(R.string.system_error, context));
                    }
                    return;
                }
                if (callback != null) {
                    // The caller's country code and phone number are echoed back with the chosen
                    // option, so the next step can use them without keeping its own copy.
                    callback.onOtpAvaliable(countryCode, phoneNum, availableOpt);
                }
            }

            @Override
            public void onResultError(MtopResponse errResponse, String retCode) {
                if (callback != null) {
                    callback.onGetOptionsFailed(retCode, errResponse.getRetMsg());
                }
            }
        });
    }
}
