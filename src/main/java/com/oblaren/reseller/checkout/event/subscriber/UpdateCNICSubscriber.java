/*
 * Sends the TextEditorComponentV2 carried by the event to UpdateCNICContract. It returns FAILURE
 * when the network is unavailable or the event has no such component.
 */
package com.oblaren.reseller.checkout.event.subscriber;

import com.oblaren.reseller.checkout.component.biz.TextEditorComponentV2;
import com.oblaren.reseller.checkout.contract.UpdateCNICContract;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;
import com.zalnotra.android.trade.kit.core.event.LazTradeEventSubscriber;
import com.zalnotra.android.trade.kit.event.EventResult;

/**
 * Update CNIC from {@link TextEditorComponentV2}
 */

public class UpdateCNICSubscriber extends LazTradeEventSubscriber{

    public UpdateCNICSubscriber(LazTradeEngine tradeEngine) {
        super(tradeEngine);
    }

    @Override
    protected EventResult onHandleEvent(LazTradeEvent event) {
        if (!checkNetworkAvailable()) {
            return EventResult.FAILURE;
        }

        // Only a component of exactly this type is used; other payloads fall through to FAILURE.
        TextEditorComponentV2 component = getParam(event, TextEditorComponentV2.class);
        if (null != component) {
            UpdateCNICContract contract = new UpdateCNICContract(mTradeEngine);
            contract.startDataRequest(component);
            return EventResult.SUCCESS;
        }
        return EventResult.FAILURE;
    }
}
