/*
 * Drives the SMS code step of login and registration. requestVerifyCode and requestCodeByToken ask
 * the model to send a code and start the view's countdown on success. verifyPhoneCode checks
 * number and code, verifies them through the model, logs the outcome to analytics, then creates a
 * reseller user before opening the create-account page; verifyCodeByToken verifies against a token
 * and opens the account-verify page. Validation failures are shown on the view and stop before any
 * request. isRequesting is the only state, shared by verifyPhoneCode and its callback.
 */
package com.oblaren.reseller.login.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.model.LoginModel;
import com.oblaren.reseller.login.model.callback.SendSmsCodeCallback;
import com.oblaren.reseller.login.model.callback.SimpleResponseCallback;
import com.oblaren.reseller.login.model.callback.VerifySmsCallback;
import com.oblaren.reseller.login.presenter.IDrzVerifyCodePresenter;
import com.oblaren.reseller.login.presenter.view.IDrzVerifyCodeView;
import com.oblaren.reseller.login.validator.DrzMobileValidator;
import com.oblaren.reseller.login.validator.DrzSmsCodeValidator;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.mvp.base.DrzBasePresenter;
import com.oblaren.reseller.view.DrzCountDownView;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodePresenter extends DrzBasePresenter<IDrzVerifyCodeView, LoginModel> implements
    IDrzVerifyCodePresenter {

    /**
     * Set just before verifyCodeAndCreateUser is called and cleared only in that callback's
     * onRequestEnd; while it is true, verifyPhoneCode returns without doing anything.
     */
    private boolean isRequesting = false;

    public VerifyCodePresenter(IDrzVerifyCodeView view) {
        super(view);
    }

    @Override
    public void requestVerifyCode(String mobilePrefix, String mobileNum, String deliveryType) {
        // Only the number is validated; prefix and delivery type go to the model unchecked.
        if (!isMobileValid(mobileNum)) {
            return;
        }

        getView().showLoading();
        model.requestVerifyCode(mobilePrefix, mobileNum, deliveryType, new SendSmsCodeCallback() {
            @Override
            public void onSuccess(int codeLength) {
                if (getView() != null) {
                    getView().dismissLoading();
                    // Counting starts only after a successful send, so a failed send leaves the
                    // countdown state untouched.
                    getView().setCountDownState(DrzCountDownView.State.COUNTING);
                    // The code length comes from the model's response and is passed on with the
                    // delivery type.
                    getView().sendSmsCodeSuccess(codeLength, deliveryType);
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissLoading();
                    getView().sendSmsCodeError(errMsg);
                }
            }
        });
    }

    @Override
    public void requestCodeByToken(String prefix, String mobile, String token, String deliveryType) {
        // No validation runs before this request, and the prefix is not passed to the model.
        getView().showLoading();
        model.requestCodeByToken(mobile, token, deliveryType, new SimpleResponseCallback() {
                    @Override
                    public void onSuccess() {
                        if (getView() != null) {
                            getView().dismissLoading();
                            getView().setCountDownState(DrzCountDownView.State.COUNTING);
                            // This callback carries no length, so the view is always told the code
                            // has six characters.
                            getView().sendSmsCodeSuccess(6, deliveryType);
                        }
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        if (getView() != null) {
                            getView().dismissLoading();
                            getView().sendSmsCodeError(errMsg);
                        }
                    }
                });
    }

    @Override
    public void verifyPhoneCode(String countryCode, String mobileNum, String deliveryType, String verifyCode, boolean isNewUser, String loginFrom) {
        // Nulls become empty strings and whitespace is trimmed before validation, so " 0123 " is
        // checked and sent as "0123", while a null code becomes "" and fails as empty.
        mobileNum = mobileNum == null ? "" : mobileNum.trim();
        verifyCode = verifyCode == null ? "" : verifyCode.trim();

        if (!isMobileValid(mobileNum) || !isSmsCodeValid(verifyCode)) {
            return;
        }

        // Ignore repeated submits while a verification request is in flight
        if (!isRequesting) {
            getView().showLoading();
        } else {
            return;
        }

        isRequesting = true;
        // A copy is needed because mobileNum is reassigned above and the anonymous callback can
        // only capture effectively final locals.
        String finalMobileNum = mobileNum;
        model.verifyCodeAndCreateUser(countryCode, mobileNum, verifyCode, isNewUser, getView().getViewContext(),
            new VerifySmsCallback() {
                @Override
                public void onRegisterSuccess(String shopId, String token, boolean isResetPassword) {
                    // The event is sent before the view check, so a successful registration is
                    // recorded even when the page is gone.
                    Map<String, String> registerUserSuc = new HashMap<>();
                    registerUserSuc.put("isNewUser", "" + isNewUser);
                    registerUserSuc.put("mobileNum", "" + finalMobileNum);
                    UTTracker.trackClickEvent(LoginConstant.PAGE_NAME_LOGIN_VERIFY_CODE, "register_user_suc", registerUserSuc);
                    if (getView() == null) {
                        return;
                    }
                    // Loading is dismissed before createResellerUser starts, so that second
                    // request runs with no loading indicator.
                    getView().dismissLoading();
                    createResellerUser(finalMobileNum, shopId, token, loginFrom);
                }

                @Override
                public void onFailed(String errCode, String errMsg) {
                    // errCode and errMsg are stored as given; HashMap accepts nulls, so either may
                    // be null in the event.
                    Map<String, String> registerUserFailed = new HashMap<>();
                    registerUserFailed.put("isNewUser", "" + isNewUser);
                    registerUserFailed.put("mobileNum", "" + finalMobileNum);
                    registerUserFailed.put("errorCode", errCode);
                    registerUserFailed.put("errorMessage", errMsg);
                    UTTracker.trackClickEvent(LoginConstant.PAGE_NAME_LOGIN_VERIFY_CODE, "register_user_failed", registerUserFailed);

                    if (getView() != null) {
                        getView().dismissLoading();
                        getView().showSMSCodeValidationError(errMsg);
                    }
                }

                @Override
                public void onRequestEnd() {
                    // Clears the guard without a view check, so the reset does not depend on the
                    // page still being open.
                    isRequesting = false;
                }
            });
    }


    /**
     * Second request of the registration path, made with the shop id and token from verification;
     * success opens the create-account page with an empty prefix, and failure reuses the SMS code
     * error slot for the message.
     */
    private void createResellerUser(String mobileNum, String shopId, String token, String loginFrom) {
        model.createResellerUser(shopId, token, new SimpleResponseCallback() {
            @Override
            public void onSuccess() {
                if (getView() != null) {
                    jumpToCreateAccountPage("", mobileNum, token, loginFrom);
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                if (getView() != null) {
                    getView().showSMSCodeValidationError(errMsg);
                }
            }
        });
    }

    @Override
    public void verifyCodeByToken(String countryCode, String mobileNum, String deliveryType, String token, String verifyCode) {
        // Inputs are used as given, without the trimming verifyPhoneCode does, and no in-flight
        // flag guards this path.
        if (!isMobileValid(mobileNum) || !isSmsCodeValid(verifyCode)) {
            return;
        }
        getView().showLoading();

        model.verifyCodeByToken(countryCode, mobileNum, verifyCode, token, new VerifySmsCallback() {
            @Override
            public void onRegisterSuccess(String shopId, String token, boolean isResetPassword) {
                if (getView() != null) {
                    getView().dismissLoading();
                    // token is the callback's argument, shadowing the method parameter, so the
                    // next page gets the token from the response.
                    jumpToAccountVerifyPage(mobileNum, token);
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                if (getView() != null) {
                    getView().dismissLoading();
                    getView().showSMSCodeValidationError(errMsg);
                }
            }

            // Nothing to reset, since this path sets no request flag.
            @Override
            public void onRequestEnd() {

            }
        });
    }


    private void jumpToAccountVerifyPage(String mobileNum, String token) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile_number", mobileNum);
        bundle.putString("token", token);
        Map<String, String> newPageProperties = new HashMap<>();
        newPageProperties.put("spm-cnt", LoginConstant.SPM_AB_ACCOUNT_VERIFY);
        newPageProperties.put("spm-url", LoginConstant.SPM_AB_LOGIN_VERIFY_CODE);
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(newPageProperties);
        Nav.from(getView().getViewContext()).withExtras(bundle).toUri("http://native.m.oblaren.com/login/account_verify");
    }

    private boolean isMobileValid(@Nullable String mobile) {
        DrzMobileValidator mobileValidator = DrzMobileValidator.getValidatorInstance(mobile);
        if (mobileValidator.isEmpty()) {
            // Both failures pass an empty string as the message.
            getView().showMobileValidationError("");
            return false;
        }

        if (!mobileValidator.isValid()) {
            getView().showMobileValidationError("");
            return false;
        }

        return true;
    }

    private boolean isSmsCodeValid(@Nullable String smsCodeString) {
        // The validator is handed the string's own length, e.g. 4 for "1234", and 0 for null.
        int codeLength = smsCodeString == null ? 0 : smsCodeString.length();
        DrzSmsCodeValidator smsCodeValidator = new DrzSmsCodeValidator(smsCodeString, codeLength);
        if (smsCodeValidator.isEmpty()) {
            String error = getView().getViewContext().getResources().getString(R.string.laz_member_login_field_require_error);
            getView().showSMSCodeValidationError(error);
            return false;
        }

        if (!smsCodeValidator.isValid()) {
            // When the validator rejects the code, the length error is shown only for
            // six-character input; a rejected code of any other length returns false with no
            // message.
            if (codeLength == 6) {
                String error = getView().getViewContext().getResources().getString(R.string.laz_member_login_sms_code_length_error);
                getView().showSMSCodeValidationError(error);
            }
            return false;
        }
        return true;
    }

    private void jumpToCreateAccountPage(String mobilePrefix, String mobileNum, String token, String loginFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile_number", mobileNum);
        bundle.putString("mobile_prefix", mobilePrefix);
        bundle.putString("token", token);
        bundle.putString("loginFrom", loginFrom);
        Map<String, String> newPageProperties = new HashMap<>();
        newPageProperties.put("spm-cnt", LoginConstant.SPM_AB_CREATE_ACCOUNT);
        newPageProperties.put("spm-url", LoginConstant.SPM_AB_LOGIN_VERIFY_CODE);
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(newPageProperties);

        // TextUtils.equals is null-safe, so a null loginFrom takes the plain branch; for
        // "source_pdp", FLAG_ACTIVITY_FORWARD_RESULT hands this page's result target to the
        // create-account page, so its result goes to whoever opened this page.
        if (TextUtils.equals(loginFrom, "source_pdp")) {
            Nav.from(getView().getViewContext()).withExtras(bundle).withFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT).toUri("http://native.m.oblaren.com/login/create_account");
        } else {
            Nav.from(getView().getViewContext()).withExtras(bundle).toUri("http://native.m.oblaren.com/login/create_account");
        }

        // Closed on both branches once navigation has been requested.
        getView().closePage();
    }
}
