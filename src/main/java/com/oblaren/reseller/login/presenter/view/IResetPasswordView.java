/*
 * A single callback that shows request error tips as text.
 */
package com.oblaren.reseller.login.presenter.view;

import com.oblaren.reseller.mvp.IDrzView;

public interface IResetPasswordView extends IDrzView {
    void showRequestErrorTips(String tips);
}
