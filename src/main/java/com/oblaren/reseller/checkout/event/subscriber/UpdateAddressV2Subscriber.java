/*
 * Starts an address update request for an AddressComponentV2 taken from the event. It fails
 * without starting a request when the network is down or no such component is attached.
 */
package com.oblaren.reseller.checkout.event.subscriber;

import com.oblaren.reseller.checkout.component.biz.AddressComponentV2;
import com.oblaren.reseller.checkout.contract.UpdateAddressV2Contract;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;
import com.zalnotra.android.trade.kit.core.event.LazTradeEventSubscriber;
import com.zalnotra.android.trade.kit.event.EventResult;

/**
 * 更新地址 {@link AddressComponentV2}
 */

public class UpdateAddressV2Subscriber extends LazTradeEventSubscriber {

    public UpdateAddressV2Subscriber(LazTradeEngine tradeEngine) {
        super(tradeEngine);
    }

    @Override
    protected EventResult onHandleEvent(LazTradeEvent event) {
        if (!checkNetworkAvailable()) {
            return EventResult.FAILURE;
        }

        // The component reaching this point can be the one ActivityResultSubscriber posted,
        // already carrying the newly selected address id.
        AddressComponentV2 component = getParam(event, AddressComponentV2.class);
        if (null != component) {
            UpdateAddressV2Contract contract = new UpdateAddressV2Contract(mTradeEngine);
            contract.startDataRequest(component);
            return EventResult.SUCCESS;
        }
        return EventResult.FAILURE;
    }

}
