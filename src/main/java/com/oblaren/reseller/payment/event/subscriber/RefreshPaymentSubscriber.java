/*
 * Handles a payment refresh event. It takes the PortalContainerComponent from the event and starts
 * a RefreshPaymentContract request with it, after first checking that the network is available.
 */
package com.oblaren.reseller.payment.event.subscriber;

import com.oblaren.reseller.checkout.component.biz.payment.PortalContainerComponent;
import com.oblaren.reseller.payment.contract.RefreshPaymentContract;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;
import com.zalnotra.android.trade.kit.core.event.LazTradeEventSubscriber;
import com.zalnotra.android.trade.kit.event.EventResult;

public class RefreshPaymentSubscriber extends LazTradeEventSubscriber {

    public RefreshPaymentSubscriber(LazTradeEngine tradeEngine) {
        super(tradeEngine);
    }

    @Override
    protected EventResult onHandleEvent(LazTradeEvent tradeEvent) {
        if (!checkNetworkAvailable()) {
            return EventResult.FAILURE;
        }

        PortalContainerComponent component = getParam(tradeEvent, PortalContainerComponent.class);
        // The event must carry a PortalContainerComponent; otherwise it fails and no request is
        // made.
        if (component == null) {
            return EventResult.FAILURE;
        }

        // A new contract is built for each event, so repeated refreshes each start their own
        // request.
        RefreshPaymentContract refreshPaymentContract = new RefreshPaymentContract(mTradeEngine);
        refreshPaymentContract.startDataRequest(component);
        return EventResult.SUCCESS;
    }

}
