/*
 * Runs the first steps of a password reset by mobile number. verifyUserIdentify validates the
 * number and asks the model to verify the user, and the returned token is passed to
 * requestOtpOptions, which fetches the OTP delivery option. forwardVerifyCodePage then opens the
 * verify-code page with number, prefix, token and delivery method. Every failure in the chain ends
 * in showRequestErrorTips, and each callback returns early when the view is gone.
 */
package com.oblaren.reseller.login.presenter.impl;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.model.LoginModel;
import com.oblaren.reseller.login.model.callback.GetOtpOptionsCallback;
import com.oblaren.reseller.login.model.callback.VerifyUserIdentifyCallback;
import com.oblaren.reseller.login.model.entity.OtpOptionsItem;
import com.oblaren.reseller.login.presenter.IResetPasswordPresenter;
import com.oblaren.reseller.login.presenter.view.IResetPasswordView;
import com.oblaren.reseller.login.validator.DrzMobileValidator;
import com.oblaren.reseller.mvp.base.DrzBasePresenter;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordPresenter extends DrzBasePresenter<IResetPasswordView, LoginModel> implements
        IResetPasswordPresenter {

    public ResetPasswordPresenter(IResetPasswordView view) {
        super(view);
    }

    @Override
    public void verifyUserIdentify(String mobilePrefix, String mobileNum) {
        // An invalid number shows its error inside isMobileValid and ends here with no request;
        // the prefix is not sent at this step but is carried on for the OTP request.
        if (isMobileValid(mobileNum)) {
            getView().showLoading();
            model.verifyUserIdentify(mobileNum, new VerifyUserIdentifyCallback() {
                @Override
                public void onVerifySuccess(String token) {
                if (getView() == null) {
                    return;
                }
                    // Chains into the OTP lookup, carrying the token the model returned so it
                    // reaches the verify-code page.
                    requestOtpOptions(mobilePrefix, mobileNum, token);
                    getView().dismissLoading();
                }

                @Override
                public void onVerifyFailed(String errorMsg) {
                if (getView() == null) {
                    return;
                }
                    getView().showRequestErrorTips(errorMsg);
                    getView().dismissLoading();
                }
            });
        }
    }

    private boolean isMobileValid(@Nullable String mobile) {
        DrzMobileValidator mobileValidator = DrzMobileValidator.getValidatorInstance(mobile);
        // Empty and malformed numbers get the same message; the checks are split only because the
        // validator reports the two cases separately.
        if (mobileValidator.isEmpty()) {
            getView().showRequestErrorTips("Please enter a valid mobile number");
            return false;
        }

        if (!mobileValidator.isValid()) {
            getView().showRequestErrorTips("Please enter a valid mobile number");
            return false;
        }
        return true;
    }

    private void requestOtpOptions(String mobilePrefix, String mobileNum, String token) {
        getView().showLoading();
        model.getOTPOptions("Android", mobilePrefix, mobileNum, getView().getViewContext(),
                new GetOtpOptionsCallback() {
                    @Override
                    public void onOtpAvaliable(String mobilePrefix, String mobile, OtpOptionsItem otpOption) {
                        if (getView() == null) {
                            return;
                        }
                        getView().dismissLoading();
                        // Here mobilePrefix is the callback's own argument, which shadows the
                        // method parameter, while mobileNum is still the number the user entered;
                        // the new-user flag is fixed at false on this path.
                        forwardVerifyCodePage(mobilePrefix, mobileNum, token, false, otpOption.methodName);
                    }

                    @Override
                    public void onGetOptionsFailed(String errCode, String errMsg) {
                        if (getView() == null) {
                            return;
                        }
                        getView().dismissLoading();
                        getView().showRequestErrorTips(errMsg);
                    }
                });
    }

    private void forwardVerifyCodePage(String mobilePrefix, String mobileNum, String token, boolean isNewUser, String deliveryType) {
        // The properties are set before navigating so they attach to the page Nav opens next:
        // spm-cnt gets the verify-code constant and spm-url the reset-password constant.
        Map<String, String> newPageProperties = new HashMap<>();
        newPageProperties.put("spm-cnt", LoginConstant.SPM_AB_LOGIN_VERIFY_CODE);
        newPageProperties.put("spm-url", LoginConstant.SPM_AB_RESET_PASSWORD);
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(newPageProperties);
        // These bundle keys must match the names the opened page reads back from its extras.
        Bundle bundle = new Bundle();
        bundle.putString("mobile_number", mobileNum);
        bundle.putString("mobile_prefix", mobilePrefix);
        bundle.putBoolean("newUser", isNewUser);
        bundle.putString("token", token);
        bundle.putString("deliveryType", deliveryType);
        Nav.from(getView().getViewContext()).withExtras(bundle).toUri("http://native.m.oblaren.com/login/verify_code");
    }

}
