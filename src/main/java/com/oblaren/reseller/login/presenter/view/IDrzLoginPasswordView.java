/*
 * Callbacks for password login: password and account validation errors as resource ids, request
 * errors as text, and login success.
 */
package com.oblaren.reseller.login.presenter.view;

import com.oblaren.reseller.mvp.IDrzView;

public interface IDrzLoginPasswordView extends IDrzView {
    void showPasswordValidationError(int resid);

    void showAccountValidationError(int resid);

    void showLoginRequestError(String errorMessage);

    void loginSuccess();

}
