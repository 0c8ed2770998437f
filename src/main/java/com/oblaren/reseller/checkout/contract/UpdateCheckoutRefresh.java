/*
 * Refreshes the whole checkout order for any component. It runs the toast base class's own request
 * step, shows loading and calls the checkout Ultron service's refreshOrder.
 */
package com.oblaren.reseller.checkout.contract;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.checkout.core.event.LazTrackEventId;
import com.oblaren.reseller.checkout.ultron.DrzCheckoutUltronService;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;

public class UpdateCheckoutRefresh extends DrzTradeToastContractBase<Component> {

    public UpdateCheckoutRefresh(LazTradeEngine tradeEngine) {
        super(tradeEngine);
    }

    @Override
    public void startDataRequest(Component component) {
        super.startDataRequest(component);
        showLoading();
        mTradeEngine.getUltronEngine(DrzCheckoutUltronService.class)
                .refreshOrder(component, new TradeContractListener());
    }

    @Override
    public int getMonitorBiz() {
        return LazTrackEventId.TRACK_CHECKOUT_API_REQUEST;
    }

    @Override
    public int getMonitorPoint() {
        // Point 92003 pairs with the checkout biz id, while the quantity and commission contracts
        // pair 91013 with the cart id instead.
        return 92003;
    }
}
