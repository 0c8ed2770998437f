/*
 * Contract for the payment page: a pinned bottom container plus refresh calls for the body
 * components, the page state and the back-press flag, and the bottom views.
 */
package com.oblaren.reseller.payment.payment;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.payment.structure.PageState;
import com.zalnotra.android.trade.kit.core.ILazTradePage;

import java.util.List;

public interface IDrzPaymentPage extends ILazTradePage {
    ViewGroup getStickBottomContainer();

    void refreshPageBody(List<Component> pageBody, PageState pageState, boolean needInterceptBack);

    void refreshStickBottom(List<View> views);
}
