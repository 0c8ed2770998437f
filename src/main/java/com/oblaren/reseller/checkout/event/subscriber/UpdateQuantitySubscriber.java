/*
 * Turns a quantity-change event into an UpdateQuantityContract request for the ItemV2Component
 * attached to it. A missing network or a missing component returns FAILURE and starts no request.
 */
package com.oblaren.reseller.checkout.event.subscriber;

import com.oblaren.reseller.checkout.component.biz.ItemV2Component;
import com.oblaren.reseller.checkout.contract.UpdateQuantityContract;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;
import com.zalnotra.android.trade.kit.core.event.LazTradeEventSubscriber;
import com.zalnotra.android.trade.kit.event.EventResult;

/**
 * update quantity
 * {@link com.oblaren.reseller.checkout.contract.UpdateQuantityContract}
 */
public class UpdateQuantitySubscriber extends LazTradeEventSubscriber {

    public UpdateQuantitySubscriber(LazTradeEngine tradeEngine) {
        super(tradeEngine);
    }

    @Override
    protected EventResult onHandleEvent(LazTradeEvent event) {
        if(!checkNetworkAvailable()){
            return EventResult.FAILURE;
        }

        // The item component carries the new quantity the contract sends.
        ItemV2Component component = getParam(event,ItemV2Component.class);
        if(component != null){
            UpdateQuantityContract contract = new UpdateQuantityContract(mTradeEngine);
            contract.startDataRequest(component);
            return EventResult.SUCCESS;
        }

        return EventResult.FAILURE;
    }
}
