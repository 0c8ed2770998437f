/*
 * Submits a PlaceOrderComponent by showing the loading indicator and asking the engine's
 * DrzPaymentsUltronService to refresh payment with it. The result goes to the base
 * TradeContractListener, and both monitor codes are zero.
 */
package com.oblaren.reseller.payment.contract;

import com.oblaren.reseller.checkout.component.biz.PlaceOrderComponent;
import com.oblaren.reseller.payment.ultron.DrzPaymentsUltronService;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.contract.AbsLazTradeContract;

public class ConfirmOrderContract extends AbsLazTradeContract<PlaceOrderComponent> {


    public ConfirmOrderContract(LazTradeEngine tradeEngine) {
        super(tradeEngine);
    }


    @Override
    public void startDataRequest(PlaceOrderComponent placeOrderComponent) {
        showLoading();
        mTradeEngine.getUltronEngine(DrzPaymentsUltronService.class)
                .refreshPayment(placeOrderComponent, new TradeContractListener());
    }

    @Override
    public int getMonitorBiz() {
        return 0;
    }

    @Override
    public int getMonitorPoint() {
        return 0;
    }

}
