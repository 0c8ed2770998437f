/*
 * Hooks the checkout into the trade kit's parse-interceptor mechanism, but
 * registerComponentParseInterceptors is empty, so it adds no interceptors.
 */
package com.oblaren.reseller.checkout.component;

import com.zalnotra.android.trade.kit.core.component.AbsComponentParseInterceptor;

public class CheckoutComponentParseInterceptors extends AbsComponentParseInterceptor {
    public CheckoutComponentParseInterceptors(){
    }

    @Override
    public void registerComponentParseInterceptors() {
    }
}
