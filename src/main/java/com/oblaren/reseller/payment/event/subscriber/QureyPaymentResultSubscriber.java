/*
 * Handles a payment-result query event. It checks the network, takes the
 * PaymentResultActionComponent from the event and starts a QureyPaymentResultContract request with
 * it.
 */
package com.oblaren.reseller.payment.event.subscriber;

import com.oblaren.reseller.checkout.component.biz.payment.PaymentResultActionComponent;
import com.oblaren.reseller.payment.contract.QureyPaymentResultContract;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;
import com.zalnotra.android.trade.kit.core.event.LazTradeEventSubscriber;
import com.zalnotra.android.trade.kit.event.EventResult;

public class QureyPaymentResultSubscriber extends LazTradeEventSubscriber {

    public QureyPaymentResultSubscriber(LazTradeEngine tradeEngine) {
        super(tradeEngine);
    }

    @Override
    protected EventResult onHandleEvent(LazTradeEvent tradeEvent) {
        if (!checkNetworkAvailable()) {
            return EventResult.FAILURE;
        }

        PaymentResultActionComponent component = getParam(tradeEvent, PaymentResultActionComponent.class);
        // No component means nothing to query, so the event fails before any contract is built.
        if (component == null) {
            return EventResult.FAILURE;
        }

        QureyPaymentResultContract queryPaymentResultContract = new QureyPaymentResultContract(mTradeEngine);
        queryPaymentResultContract.startDataRequest(component);

        // SUCCESS reports only that the query request was started; its outcome is handled
        // elsewhere.
        return EventResult.SUCCESS;
    }
}
