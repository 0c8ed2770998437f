/*
 * Callbacks reporting mobile validation errors, request errors as text, and a user-status update
 * carrying a next-step flag.
 */
package com.oblaren.reseller.login.presenter.view;

import com.oblaren.reseller.mvp.IDrzView;

public interface IDrzLoginMobileView extends IDrzView {
    void showMobileValidationError(String errorMsg);

    void showRequestErrorMsg(String errorMsg);

    void updateUserStatus(boolean nextStep);
}
