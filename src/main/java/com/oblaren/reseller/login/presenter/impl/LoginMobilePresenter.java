/*
 * Presenter for the phone-entry step of login: it validates the number, asks LoginModel whether an
 * account exists, and routes accordingly. An existing account goes to the signup_mobile page.
 * Otherwise OTP options are fetched, and the returned option's methodName is forwarded as
 * deliveryType to the verify_code page. Both forwards pack number, prefix and source into a
 * Bundle, set analytics next-page properties, and navigate with Nav, adding
 * FLAG_ACTIVITY_FORWARD_RESULT when the source is "source_pdp".
 */
package com.oblaren.reseller.login.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.model.LoginModel;
import com.oblaren.reseller.login.model.callback.GetOtpOptionsCallback;
import com.oblaren.reseller.login.model.callback.GetUserByPhoneCallback;
import com.oblaren.reseller.login.model.entity.OtpOptionsItem;
import com.oblaren.reseller.login.presenter.IDrzLoginMobilePresenter;
import com.oblaren.reseller.login.presenter.view.IDrzLoginMobileView;
import com.oblaren.reseller.login.validator.DrzMobileValidator;
import com.oblaren.reseller.mvp.base.DrzBasePresenter;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class LoginMobilePresenter extends DrzBasePresenter<IDrzLoginMobileView, LoginModel>
        implements IDrzLoginMobilePresenter {

    public LoginMobilePresenter(IDrzLoginMobileView view) {
        super(view);
    }

    @Override
    public void requestUserByPhone(String mobilePrefix, String mobile, String from) {
        // Invalid input returns before loading shows; isMobileValid has already put the message on
        // the view.
        if(!isMobileValid(mobile)){
            return;
        }
        getView().showLoading();
        // mobilePrefix, mobile and from are captured by the anonymous callback and reused later
        // when forwarding to the next page.
        model.requestUserByPhone(mobilePrefix, mobile, getView().getViewContext(), new GetUserByPhoneCallback() {
            @Override
            public void onUserExist() {
                if (getView() == null) {
                    return;
                }
                getView().dismissLoading();
                // An existing account passes false here, and a missing one passes true below.
                getView().updateUserStatus(false);
                forwardSignin(mobilePrefix, mobile, from);
            }

            @Override
            public void onUserNotExist(boolean newUser) {
                if (getView() == null) {
                    return;
                }
                getView().dismissLoading();
                // Loading is dismissed and then shown again by getOTPOptions for the second
                // request; updateUserStatus(true) runs as that request starts, not after it
                // finishes.
                getOTPOptions(mobilePrefix, mobile, newUser, from);
                getView().updateUserStatus(true);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (getView() != null) {
                    getView().dismissLoading();
                    getView().showMobileValidationError(errorMessage);
                }
            }
        });
    }

    /**
     * Second network step, reached only when no account matched; "Android" is sent as a fixed
     * first argument, and newUser and from are carried through to the verify page.
     */
    private void getOTPOptions(String mobilePrefix, String mobile, boolean newUser, String from) {
        getView().showLoading();
        model.getOTPOptions("Android",mobilePrefix, mobile, getView().getViewContext(), new GetOtpOptionsCallback() {
            @Override
            public void onOtpAvaliable(String mobilePrefix, String mobile, OtpOptionsItem optionsItem) {
                // With the view gone, this returns without touching the loading state.
                if (getView() == null) {
                    return;
                }
                // A null option means the call succeeded but yielded no option, so the user sees a
                // fixed message instead of navigating; otherwise methodName, not the item's
                // deliveryType field, becomes the next page's deliveryType extra.
                if(optionsItem!=null){
                    forwardVerifyCodePage(mobilePrefix, mobile, newUser, from,optionsItem.methodName);
                }else{
                    getView().showRequestErrorMsg("OTP not available");
                }

                // Dismissed only after the navigation call, on both the forward and the error
                // path.
                getView().dismissLoading();
            }

            @Override
            public void onGetOptionsFailed(String errorCode, String errorMessage) {
                if (getView() == null) {
                    return;
                }
                getView().showRequestErrorMsg(errorMessage);
                getView().dismissLoading();
            }
        });
    }

    /**
     * Same order as in account creation, empty before format, but here the messages are literal
     * strings rather than resources.
     */
    private boolean isMobileValid(@Nullable String mobileStr) {
        DrzMobileValidator phoneValidator = DrzMobileValidator.getValidatorInstance(mobileStr);
        if (phoneValidator.isEmpty()) {
            getView().showMobileValidationError("mobile number is required");
            return false;
        } else if (!phoneValidator.isValid()) {
            getView().showMobileValidationError("mobile number is invalid");
            return false;
        }

        return true;
    }

    /**
     * The Bundle keys form the hand-off to the next page, so keep them in step with whatever reads
     * them.
     */
    private void forwardVerifyCodePage(String mobilePrefix, String mobile, boolean newUser, String from,String deliveryType) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile_number", mobile);
        bundle.putString("mobile_prefix", mobilePrefix);
        bundle.putBoolean("newUser", newUser);
        bundle.putString("loginFrom", from);
        bundle.putString("deliveryType",deliveryType);

        // Set right before navigating; spm-cnt holds the target page's constant and spm-url the
        // mobile page's.
        Map<String, String> map = new HashMap<>();
        map.put("spm-cnt", LoginConstant.SPM_AB_LOGIN_VERIFY_CODE);
        map.put("spm-url",LoginConstant.SPM_AB_LOGIN_MOBILE);
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(map);

        //go to verify_code page
        if(TextUtils.equals(from,"source_pdp")){
            Nav.from(getView().getViewContext())
                    .withExtras(bundle)
                    .withFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                    .toUri("http://native.m.marketplace.example/login/verify_code");
        }else{
            Nav.from(getView().getViewContext())
                    .withExtras(bundle)
                    .toUri("http://native.m.marketplace.example/login/verify_code");
        }

    }

    /**
     * Mirrors forwardVerifyCodePage for an existing account, but sends no newUser or deliveryType
     * and tags the next page with the password-page constant.
     */
    private void forwardSignin(String mobilePrefix, String mobile, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("mobile_number", mobile);
        bundle.putString("mobile_prefix", mobilePrefix);
        bundle.putString("loginFrom", from);

        Map<String, String> map = new HashMap<>();
        map.put("spm-cnt", LoginConstant.SPM_AB_LOGIN_PASSWORD);
        map.put("spm-url",LoginConstant.SPM_AB_LOGIN_MOBILE);
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(map);

        //go to signup_mobile page
        if(TextUtils.equals(from,"source_pdp")){
            Nav.from(getView().getViewContext())
                    .withExtras(bundle)
                    .withFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                    .toUri("http://native.m.marketplace.example/login/signup_mobile");
        }else{
            Nav.from(getView().getViewContext())
                    .withExtras(bundle)
                    .toUri("http://native.m.marketplace.example/login/signup_mobile");
        }

    }

}
