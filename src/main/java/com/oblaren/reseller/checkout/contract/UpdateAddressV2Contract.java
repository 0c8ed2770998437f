/*
 * Sends the address change as an UPDATE_ADDRESS adjustOrder request and reports it under the
 * checkout API biz with its own point value.
 */
package com.oblaren.reseller.checkout.contract;

import com.oblaren.reseller.checkout.component.biz.AddressComponentV2;
import com.oblaren.reseller.checkout.core.event.LazTrackEventId;
import com.oblaren.reseller.checkout.ultron.DrzCheckoutUltronService;
import com.oblaren.reseller.checkout.ultron.LazTradeAction;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;

public class UpdateAddressV2Contract extends  DrzTradeToastContractBase<AddressComponentV2> {
    public UpdateAddressV2Contract(LazTradeEngine lazTradeEngine) {
        super(lazTradeEngine);
    }

    @Override
    public void startDataRequest(AddressComponentV2 component) {
        // Must run first so the base remembers the component. Failures then offer a retry dialog,
        // and the retry comes back through this method.
        super.startDataRequest(component);

        showLoading();
        // TradeContractListener here is the base class's inner listener, which refreshes the page
        // on success.
        mTradeEngine.getUltronEngine(DrzCheckoutUltronService.class)
                .adjustOrder(LazTradeAction.UPDATE_ADDRESS, component, new TradeContractListener());
    }

    @Override
    public int getMonitorBiz() {
        return LazTrackEventId.TRACK_CHECKOUT_API_REQUEST;
    }

    @Override
    public int getMonitorPoint() {
        return 92003;
    }
}
