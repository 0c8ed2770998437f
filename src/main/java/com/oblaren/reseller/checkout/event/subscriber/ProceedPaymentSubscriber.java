/*
 * Starts the proceed-to-payment request when its event arrives. It checks the network, takes the
 * OrderTotalComponent from the event, marks it clicked and hands it to ProceedPaymentContract.
 */
package com.oblaren.reseller.checkout.event.subscriber;

import com.oblaren.reseller.checkout.component.biz.OrderTotalComponent;
import com.oblaren.reseller.checkout.contract.ProceedPaymentContract;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;
import com.zalnotra.android.trade.kit.core.event.LazTradeEventSubscriber;
import com.zalnotra.android.trade.kit.event.EventResult;

/**
 * Proceed to payment event, The event consumer corresponding to {@link com.oblaren.reseller.checkout.core.event.LazBizEventId#EVENT_PROCEED_NEXT}
 *
 */

public class ProceedPaymentSubscriber extends LazTradeEventSubscriber {
    public ProceedPaymentSubscriber(LazTradeEngine tradeEngine) {
        super(tradeEngine);
    }

    @Override
    protected EventResult onHandleEvent(LazTradeEvent event) {

        // With no network, nothing is marked or sent.
        if (!checkNetworkAvailable()) {
            return EventResult.FAILURE;
        }
        OrderTotalComponent orderTotalComponent = getParam(event, OrderTotalComponent.class);
        if (orderTotalComponent == null) {
            return EventResult.FAILURE;
        }

        // The component is flagged as clicked before the request starts, so the flag is already
        // set while the request is in flight.
        orderTotalComponent.setClicked(true);
        ProceedPaymentContract contract = new ProceedPaymentContract(mTradeEngine);
        contract.startDataRequest(orderTotalComponent);
        return EventResult.SUCCESS;
    }
}
