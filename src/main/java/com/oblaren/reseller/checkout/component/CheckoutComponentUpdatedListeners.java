/*
 * Plugs the checkout into the trade kit's update-listener mechanism;
 * registerComponentUpdateListeners is empty, so no listeners are registered.
 */
package com.oblaren.reseller.checkout.component;

import com.zalnotra.android.trade.kit.core.component.AbsComponentUpdatedListener;

public class CheckoutComponentUpdatedListeners extends AbsComponentUpdatedListener {
    public CheckoutComponentUpdatedListeners(){}

    @Override
    public void registerComponentUpdateListeners() {
    }
}
