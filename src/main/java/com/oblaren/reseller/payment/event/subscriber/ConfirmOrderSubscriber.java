/*
 * Handles the confirm-payment event. It checks the network, pulls the PlaceOrderComponent from the
 * event, marks it for submission and starts a ConfirmOrderContract request with it.
 */
package com.oblaren.reseller.payment.event.subscriber;

import com.oblaren.reseller.checkout.component.biz.PlaceOrderComponent;
import com.oblaren.reseller.payment.contract.ConfirmOrderContract;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;
import com.zalnotra.android.trade.kit.core.event.LazTradeEventSubscriber;
import com.zalnotra.android.trade.kit.event.EventResult;

/**
 * Description: 确认支付事件
 */
public class ConfirmOrderSubscriber extends LazTradeEventSubscriber {

    public ConfirmOrderSubscriber(LazTradeEngine tradeEngine) {
        super(tradeEngine);
    }

    @Override
    protected EventResult onHandleEvent(LazTradeEvent tradeEvent) {
        if (!checkNetworkAvailable()) {
            return EventResult.FAILURE;
        }

        PlaceOrderComponent component = getParam(tradeEvent, PlaceOrderComponent.class);
        if (component == null) {
            return EventResult.FAILURE;
        }

        // Sets "isSubmit" to the string "true" in the component's fields before the request, so
        // the flag travels with the component. The change stays on the component after this call.
        component.getFields().put("isSubmit", "true");
        ConfirmOrderContract confirmOrderContract = new ConfirmOrderContract(mTradeEngine);
        confirmOrderContract.startDataRequest(component);

        // Returned as soon as the request is started, not when it finishes.
        return EventResult.SUCCESS;
    }

}
