/*
 * Declares the callbacks a checkout page implements to show its title bar, scrolling body, sticky
 * bottom views, floating warning tip, a slot-guide dialog and a web component. The parameter types
 * match the parts that DrzCheckoutPageStructure holds.
 */
package com.oblaren.reseller.checkout.shipping;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.checkout.component.basic.ActionBarComponent;
import com.oblaren.reseller.checkout.component.biz.FloatingTipComponent;
import com.zalnotra.android.trade.kit.core.ILazTradePage;

import java.util.List;

/**
 * 购买页面对接口
 */
public interface IShippingToolPage extends ILazTradePage {
    /**
     * Receives the action bar built from the root component's title, track data and count.
     */
    void refreshPageHeader(ActionBarComponent actionBarComponent);

    void refreshPageBody(List<Component> pageBody);

    void showWarningTip(FloatingTipComponent warningTipsComponent);

    /**
     * 刷新bottom容器
     */
    void refreshStickBottom(List<View> stickBottom);
    /**
     * The flag decides whether the dialog is shown or hidden.
     */
    void showSlotGuideDialog(boolean isShow);

    /**
     * 获取bottom容器
     */
    ViewGroup getStickBottomContainer();

    void showWebComponent(String url);
}
