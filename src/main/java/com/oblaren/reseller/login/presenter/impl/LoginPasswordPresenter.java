/*
 * Drives password login: loginByPassword checks that account and password are non-empty, showing a
 * field error and stopping at the first failure, then shows loading and hands the credentials to
 * the LoginModel. The model's callback hides loading and either reports success or shows the
 * server's message, and a successful login is also broadcast app-wide.
 */
package com.oblaren.reseller.login.presenter.impl;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.login.broadcast.DrzUserAuthBroadcast;
import com.oblaren.reseller.login.model.LoginModel;
import com.oblaren.reseller.login.model.callback.SimpleResponseCallback;
import com.oblaren.reseller.login.presenter.IDrzLoginPasswordPresenter;
import com.oblaren.reseller.login.presenter.view.IDrzLoginPasswordView;
import com.oblaren.reseller.mvp.base.DrzBasePresenter;

public class LoginPasswordPresenter extends DrzBasePresenter<IDrzLoginPasswordView, LoginModel> implements
    IDrzLoginPasswordPresenter {

    public LoginPasswordPresenter(IDrzLoginPasswordView view) {
        super(view);
    }

    @Override
    public void loginByPassword(String countryCode, String account, String password) {
        // Short-circuit order means the password is checked, and its error shown, only when the
        // account passed, so an empty account and password show only the account error.
        if (!isAccountValid(account) || !isPasswordNotEmpty(password)) {
            return;
        }

        getView().showLoading();
        model.loginByPassword(countryCode, account, password, getView().getViewContext(),
            new SimpleResponseCallback() {
                @Override
                public void onSuccess() {
                    if (getView() != null) {
                        getView().dismissLoading();
                        getView().loginSuccess();
                    }
                    // Sent outside the null check, so the authentication broadcast goes out even
                    // if the view is gone when the response arrives.
                    DrzUserAuthBroadcast.broadcastAuthSuccess();
                }

                @Override
                public void onFailed(String errCode, String errMsg) {
                    if (getView() != null) {
                        getView().dismissLoading();
                        getView().showLoginRequestError(errMsg);
                    }
                }
            });
    }

    private boolean isAccountValid(@Nullable String account) {
        if (TextUtils.isEmpty(account)) {
            getView().showAccountValidationError(R.string.laz_member_login_field_require_error);
            return false;
        }
        return true;
    }

    private boolean isPasswordNotEmpty(String password) {
        if (TextUtils.isEmpty(password)) {
            getView().showPasswordValidationError(R.string.laz_member_login_field_require_error);
            return false;
        }

        return true;
    }
}
