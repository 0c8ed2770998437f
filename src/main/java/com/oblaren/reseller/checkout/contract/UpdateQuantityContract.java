/*
 * Sends a changed item quantity to the server: it shows loading, passes the item component to the
 * checkout Ultron service's updateQuantity call with the base TradeContractListener, and reports
 * under the cart API request tracking id with monitor point 91013, the same pair the commission
 * contract uses.
 */
package com.oblaren.reseller.checkout.contract;

import com.oblaren.reseller.checkout.component.biz.ItemV2Component;
import com.oblaren.reseller.checkout.core.event.LazTrackEventId;
import com.oblaren.reseller.checkout.ultron.DrzCheckoutUltronService;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.contract.AbsLazTradeContract;

public class UpdateQuantityContract extends AbsLazTradeContract<ItemV2Component> {

    public UpdateQuantityContract(LazTradeEngine tradeEngine) {
        super(tradeEngine);
    }

    @Override
    public void startDataRequest(ItemV2Component component) {
        showLoading();
        mTradeEngine.getUltronEngine(DrzCheckoutUltronService.class)
                .updateQuantity(component, new TradeContractListener());
    }

    @Override
    public int getMonitorBiz() {
        return LazTrackEventId.TRACK_CART_API_REQUEST;
    }

    @Override
    public int getMonitorPoint() {
        return 91013;
    }
}
