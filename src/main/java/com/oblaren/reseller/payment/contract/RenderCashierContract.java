/*
 * Asks DrzPaymentsUltronService to render the cashier, either from a
 * PlaceOrderResultActionComponent or from a Uri. Both paths report to the base
 * TradeContractListener, and both monitor codes are zero.
 */
package com.oblaren.reseller.payment.contract;

import android.net.Uri;

import com.oblaren.reseller.checkout.component.biz.payment.PlaceOrderResultActionComponent;
import com.oblaren.reseller.payment.ultron.DrzPaymentsUltronService;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.contract.AbsLazTradeContract;

public class RenderCashierContract extends AbsLazTradeContract<PlaceOrderResultActionComponent> {

    public RenderCashierContract(LazTradeEngine tradeEngine) {
        super(tradeEngine);

    }


    @Override
    public void startDataRequest(PlaceOrderResultActionComponent placeOrderComponent) {
        // This overload calls the service without showing the loading indicator, unlike the Uri
        // overload below.
        mTradeEngine.getUltronEngine(DrzPaymentsUltronService.class)
                .renderCashier(placeOrderComponent, new TradeContractListener());
    }

    /**
     * Not an override; a caller holding a Uri uses it directly, and the loading indicator is shown
     * before the request.
     */
    public void startDataRequest(Uri uri) {
        showLoading();
        mTradeEngine.getUltronEngine(DrzPaymentsUltronService.class)
                .renderCashier(uri, new TradeContractListener());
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
