/*
 * Presenter that sets a new password. It rejects an empty password with an inline error; otherwise
 * it shows loading and hands password and token to LoginModel.resetPasswd. The callback closes
 * loading and then either reports success and broadcasts auth success, or shows the server's
 * message as a password error.
 */
package com.oblaren.reseller.login.presenter.impl;

import android.text.TextUtils;

import com.oblaren.reseller.R;
import com.oblaren.reseller.login.broadcast.DrzUserAuthBroadcast;
import com.oblaren.reseller.login.model.LoginModel;
import com.oblaren.reseller.login.model.callback.SimpleResponseCallback;
import com.oblaren.reseller.login.presenter.IAccountVerifyPresenter;
import com.oblaren.reseller.login.presenter.view.IAccountVerifyView;
import com.oblaren.reseller.mvp.base.DrzBasePresenter;
import com.oblaren.reseller.utils.LazResHelper;

public class AccountVerifyPresenter extends DrzBasePresenter<IAccountVerifyView,LoginModel>
 implements IAccountVerifyPresenter {
public AccountVerifyPresenter(IAccountVerifyView view) {
        super(view);
    }

    @Override
    public void resetPassword(String password, String token) {
        // Empty input stops here, before any loading indicator or network call.
        if (!isPasswordNotEmpty(password)) {
            return;
        }
        getView().showLoading();
        // The view context is read now, while the view is known to exist; the callbacks must check
        // again because they run later.
        model.resetPasswd(password, token, getView().getViewContext(), new SimpleResponseCallback() {
            @Override
            public void onSuccess() {
                // The view can be gone when the response arrives; on that path nothing runs,
                // including the auth-success broadcast.
                if (getView() != null) {
                    getView().dismissLoading();
                    getView().resetPasswdSuccess();
                    DrzUserAuthBroadcast.broadcastAuthSuccess();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (getView() != null) {
                    getView().dismissLoading();
                    getView().showPasswordValidationError(errorMessage);
                }
            }
        });
    }

    /**
     * Reports the error to the view as a side effect; null and zero-length text both fail the
     * TextUtils.isEmpty check.
     */
    private boolean isPasswordNotEmpty(String password) {
        if (TextUtils.isEmpty(password)) {
            getView().showPasswordValidationError(LazResHelper.getString(R.string.laz_member_login_field_require_error,getView().getViewContext()));
            return false;
        }
        return true;
    }
}
