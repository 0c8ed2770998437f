package com.oblaren.reseller.login.presenter.view;

import com.oblaren.reseller.mvp.IDrzView;

/**
 * Mobile login view; validation and request errors arrive as message text.
 */
public interface IDrzLoginMobileView extends IDrzView {
    void showMobileValidationError(String str);

    void showRequestErrorMsg(String str);

    void updateUserStatus(boolean nextStep);
}
