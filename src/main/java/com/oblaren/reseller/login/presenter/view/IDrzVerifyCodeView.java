/*
 * Callbacks for an SMS code screen: countdown state, mobile and code validation errors, the result
 * of sending a code, and closing the page.
 */
package com.oblaren.reseller.login.presenter.view;

import com.oblaren.reseller.mvp.IDrzView;
import com.oblaren.reseller.view.DrzCountDownView;

public interface IDrzVerifyCodeView extends IDrzView {
    void setCountDownState(DrzCountDownView.State state);

    void showMobileValidationError(String errorResStr);

    void showSMSCodeValidationError(String errorResStr);

    /**
     * Receives the expected code length and a delivery type string after a successful send.
     */
    void sendSmsCodeSuccess(int codeLength, String deliveryType);

    void sendSmsCodeError(String errorMsg);

    void closePage();
}
