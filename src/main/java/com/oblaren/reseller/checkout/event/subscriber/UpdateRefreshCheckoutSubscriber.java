/*
 * Reloads the checkout through UpdateCheckoutRefresh whenever the network is available, whatever
 * the event carries.
 */
package com.oblaren.reseller.checkout.event.subscriber;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.checkout.contract.UpdateCheckoutRefresh;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;
import com.zalnotra.android.trade.kit.core.event.LazTradeEventSubscriber;
import com.zalnotra.android.trade.kit.event.EventResult;

/**
 * Refresh Checkout Page
 */

public class UpdateRefreshCheckoutSubscriber extends LazTradeEventSubscriber {

    public UpdateRefreshCheckoutSubscriber(LazTradeEngine tradeEngine) {
        super(tradeEngine);
    }

    @Override
    protected EventResult onHandleEvent(LazTradeEvent event) {
        if(!checkNetworkAvailable()){
            return EventResult.FAILURE;
        }

        // A fresh empty Component is used as the request parameter; any component attached to the
        // event is not read.
        Component component = new Component();
        UpdateCheckoutRefresh contract = new UpdateCheckoutRefresh(mTradeEngine);
        contract.startDataRequest(component);
        return EventResult.SUCCESS;
    }
}
