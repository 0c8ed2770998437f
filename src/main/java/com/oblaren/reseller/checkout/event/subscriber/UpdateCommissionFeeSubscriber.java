/*
 * Sends the ResellerEarningsComponent from the event to UpdateCommissionFeeContract, returning
 * SUCCESS once the request starts. It returns FAILURE when the network is down or no such
 * component is attached.
 */
package com.oblaren.reseller.checkout.event.subscriber;

import com.oblaren.reseller.checkout.component.biz.ResellerEarningsComponent;
import com.oblaren.reseller.checkout.contract.UpdateCommissionFeeContract;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.event.LazTradeEvent;
import com.zalnotra.android.trade.kit.core.event.LazTradeEventSubscriber;
import com.zalnotra.android.trade.kit.event.EventResult;

/**
 * update commission fee
 * {@link com.oblaren.reseller.checkout.contract.UpdateCommissionFeeContract}
 */
public class UpdateCommissionFeeSubscriber extends LazTradeEventSubscriber{

    public UpdateCommissionFeeSubscriber(LazTradeEngine tradeEngine) {
        super(tradeEngine);
    }

    @Override
    protected EventResult onHandleEvent(LazTradeEvent event) {
        if(!checkNetworkAvailable()){
            return EventResult.FAILURE;
        }

        // The component holds the edited commission data that the contract sends.
        ResellerEarningsComponent component = getParam(event,ResellerEarningsComponent.class);
        if(component != null){
            UpdateCommissionFeeContract contract = new UpdateCommissionFeeContract(mTradeEngine);
            contract.startDataRequest(component);
            return EventResult.SUCCESS;
        }

        return EventResult.FAILURE;
    }
}
