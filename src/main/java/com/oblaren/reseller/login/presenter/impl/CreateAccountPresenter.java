/*
 * Presenter that validates sign-up input and creates the account through LoginModel. Checks run in
 * a fixed order: mobile number, then user name (defaulting to the mobile number), email, password
 * and privacy consent. The first failure shows one resource-string error and stops. Only when all
 * pass does it show loading and call createAccount; success closes loading, tells the view and
 * broadcasts auth success, while failure shows the server message.
 */
package com.oblaren.reseller.login.presenter.impl;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.login.broadcast.DrzUserAuthBroadcast;
import com.oblaren.reseller.login.model.LoginModel;
import com.oblaren.reseller.login.model.callback.SimpleResponseCallback;
import com.oblaren.reseller.login.presenter.IDrzCreateAccountPresenter;
import com.oblaren.reseller.login.presenter.view.IDrzCreateAccountView;
import com.oblaren.reseller.login.validator.DrzEmailValidator;
import com.oblaren.reseller.login.validator.DrzMobileValidator;
import com.oblaren.reseller.login.validator.DrzPasswordValidator;
import com.oblaren.reseller.login.validator.DrzUserNameValidator;
import com.oblaren.reseller.mvp.base.DrzBasePresenter;

public class CreateAccountPresenter extends DrzBasePresenter<IDrzCreateAccountView,LoginModel>
 implements IDrzCreateAccountPresenter {

    public CreateAccountPresenter(IDrzCreateAccountView view) {
        super(view);
    }

    @Override
    public void createAccount(String userName, String email, String password, boolean isAgreePrivacy, String mobilePrefix, String mobileNum, String token) {
        // The mobile check runs first, so the name fallback below only ever copies a number that
        // passed validation.
        if(!isMobileValid(mobileNum)){
            return;
        }
        // Null or zero-length names become the mobile number, so the name validator checks for
        // example "0123456789" rather than an empty value.
        if(TextUtils.isEmpty(userName)){
            userName = mobileNum;
        }
        // The && operator short-circuits and each helper shows its own error, so only the first
        // failing field is reported; a bad email with an empty password shows only the email
        // error, and isPasswordValid never runs.
        boolean isValid = isUserNameValid(userName)
                && isEmailValid(email)
                && isPasswordValid(password)
                && isPrivacyAgree(isAgreePrivacy);

        if(!isValid){
            return;
        }
        getView().showLoading();
        // The model takes name, password, email, token, with password before email, unlike this
        // method's email-before-password order; keep the arguments aligned with LoginModel.
        model.createAccount(userName, password, email, token,new SimpleResponseCallback() {
            @Override
            public void onSuccess() {
                if(getView()!=null){
                    getView().dismissLoading();
                    getView().createAccountSuccess();
                }
                // Sits outside the null check, so the auth-success broadcast fires even when the
                // view has been detached.
                DrzUserAuthBroadcast.broadcastAuthSuccess();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if(getView()!=null){
                    getView().dismissLoading();
                    getView().showRequestErrorMsg(errorMessage);
                }
            }
        });
    }

    /**
     * Emptiness is tested before format, so a missing number gets the required message rather than
     * the invalid one.
     */
    private boolean isMobileValid(@Nullable String mobileStr) {
        DrzMobileValidator phoneValidator = DrzMobileValidator.getValidatorInstance(mobileStr);
        if (phoneValidator.isEmpty()) {
            getView().showInputErrorMsg(R.string.mobile_is_required);
            return false;
        } else if (!phoneValidator.isValid()) {
            getView().showInputErrorMsg(R.string.mobile_is_invalid);
            return false;
        }

        return true;
    }

    /**
     * Also runs on the mobile-number fallback, so that value must pass the name rules too.
     */
    private boolean isUserNameValid(String userName) {
        DrzUserNameValidator nameValidator = new DrzUserNameValidator(userName);
        if (!nameValidator.isValid()) {
            getView().showInputErrorMsg(R.string.laz_member_user_name_special_chars_error);
            return false;
        }
        return true;
    }

    private boolean isPrivacyAgree(boolean isAgreePrivacy) {
        if (!isAgreePrivacy) {
            getView().showInputErrorMsg(R.string.check_the_terms_and_policy_hint);
            return false;
        }
        return true;
    }

    /**
     * Checks go from coarse to fine: empty, length, format, then special characters, returning at
     * the first hit so one message shows; a password that passes isValid can still fail on special
     * characters.
     */
    private boolean isPasswordValid(String password) {
        DrzPasswordValidator passwordValidator = new DrzPasswordValidator(password);
        if (passwordValidator.isEmpty()) {
            getView().showInputErrorMsg(R.string.laz_member_login_password_require_error);
            return false;
        } else if (!passwordValidator.isLengthValid()) {
            getView().showInputErrorMsg(R.string.laz_member_login_password_length_error);
            return false;
        } else if (!passwordValidator.isValid()) {
            getView().showInputErrorMsg(R.string.laz_member_login_password_format_error);
            return false;
        }else if (passwordValidator.hasSpecialChars()) {
            getView().showInputErrorMsg(R.string.laz_member_login_password_special_chars_error);
            return false;
        }
        return true;
    }

    /**
     * Any isValid failure gets the same email message, with no separate empty case.
     */
    private boolean isEmailValid(String emailStr) {
        DrzEmailValidator emailValidator = new DrzEmailValidator(emailStr);
        if (!emailValidator.isValid()) {
            getView().showInputErrorMsg(R.string.laz_member_email_require_error);
            return false;
        }
        return true;
    }
}
