/*
 * After an order is placed, handles the result event by starting a RenderCashierContract request
 * with the event's PlaceOrderResultActionComponent, which leads into the cashier. A failed network
 * check or a missing component returns FAILURE and no request is made.
 */
package com.oblaren.reseller.payment.event.subscriber;

import com.oblaren.reseller.checkout.component.biz.payment.PlaceOrderResultActionComponent;
import com.oblaren.reseller.payment.contract.RenderCashierContract;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;
import com.zalnotra.android.trade.kit.core.event.LazTradeEventSubscriber;
import com.zalnotra.android.trade.kit.event.EventResult;

/**
 * 订单提交后，进入收银台
 */
public class PlaceOrderResultSubscriber extends LazTradeEventSubscriber {

    public PlaceOrderResultSubscriber(LazTradeEngine tradeEngine) {
        super(tradeEngine);
    }

    @Override
    protected EventResult onHandleEvent(LazTradeEvent tradeEvent) {
        if (!checkNetworkAvailable()) {
            return EventResult.FAILURE;
        }

        PlaceOrderResultActionComponent component = getParam(tradeEvent, PlaceOrderResultActionComponent.class);
        if (component == null) {
            return EventResult.FAILURE;
        }

        // Uses the same contract type as PaymentToolEngine.renderCashierResult, but passes a
        // component here instead of a Uri.
        RenderCashierContract renderCashierContract = new RenderCashierContract(mTradeEngine);
        renderCashierContract.startDataRequest(component);
        return EventResult.SUCCESS;
    }

}
