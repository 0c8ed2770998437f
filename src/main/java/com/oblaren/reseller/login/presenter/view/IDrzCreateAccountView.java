/*
 * Callbacks for showing input errors by resource id, request error text, and account creation
 * success.
 */
package com.oblaren.reseller.login.presenter.view;

import com.oblaren.reseller.mvp.IDrzView;

public interface IDrzCreateAccountView extends IDrzView{
    void showInputErrorMsg(int resId);

    void showRequestErrorMsg(String errorMsg);

    void createAccountSuccess();
}
