/*
 * Refreshes the payment page for a PortalContainerComponent by showing the loading indicator and
 * calling DrzPaymentsUltronService.refreshPayment. ConfirmOrderContract makes the same call with a
 * PlaceOrderComponent. Results go to the base TradeContractListener.
 */
package com.oblaren.reseller.payment.contract;

import com.oblaren.reseller.checkout.component.biz.payment.PortalContainerComponent;
import com.oblaren.reseller.payment.ultron.DrzPaymentsUltronService;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.contract.AbsLazTradeContract;

public class RefreshPaymentContract extends AbsLazTradeContract<PortalContainerComponent> {


    public RefreshPaymentContract(LazTradeEngine tradeEngine) {
        super(tradeEngine);
    }


    @Override
    public void startDataRequest(PortalContainerComponent portalContainerComponent) {
        showLoading();
        mTradeEngine.getUltronEngine(DrzPaymentsUltronService.class)
                .refreshPayment(portalContainerComponent, new TradeContractListener());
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
