/*
 * Callbacks through which a presenter reports password validation errors and password reset
 * success.
 */
package com.oblaren.reseller.login.presenter.view;

import com.oblaren.reseller.mvp.IDrzView;

public interface IAccountVerifyView extends IDrzView {
    void showPasswordValidationError(String msg);

    void resetPasswdSuccess();

}
