/*
 * Saves an edited reseller earnings component: it shows loading, sends the component through the
 * checkout Ultron service's updateQuantity call, and reports under the cart API request id with
 * point 91013. Replies go to CommissionContractListener, which keeps the base listener's handling
 * and then logs a click event when the update succeeds.
 */
package com.oblaren.reseller.checkout.contract;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.component.biz.ResellerEarningsComponent;
import com.oblaren.reseller.checkout.core.event.LazTrackEventId;
import com.oblaren.reseller.checkout.ultron.DrzCheckoutUltronService;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.contract.AbsLazTradeContract;

import java.util.HashMap;
import java.util.Map;

public class UpdateCommissionFeeContract extends AbsLazTradeContract<ResellerEarningsComponent> {
    public UpdateCommissionFeeContract(LazTradeEngine tradeEngine) {
        super(tradeEngine);
    }

    @Override
    public void startDataRequest(ResellerEarningsComponent component) {
        showLoading();
        mTradeEngine.getUltronEngine(DrzCheckoutUltronService.class)
                .updateQuantity(component, new CommissionContractListener());
    }

    @Override
    public int getMonitorBiz() {
        return LazTrackEventId.TRACK_CART_API_REQUEST;
    }

    @Override
    public int getMonitorPoint() {
        return 91013;
    }

    /**
     * Inner (non-static) subclass, so each instance belongs to the contract that created it; only
     * the success path is changed.
     */
    class CommissionContractListener extends TradeContractListener {

        @Override
        public void onResultSuccess(JSONObject originalData) {
            // Base success handling runs first, and the tracking event is sent only afterwards and
            // only on success.
            super.onResultSuccess(originalData);
            // track successful commission update
            Map<String, String> properties = new HashMap<>();
            properties.put("spm", "a2odre.checkout.commission_update_success.0");
            UTTracker.trackClickEvent("Page_Checkout", "commission_update_success", properties);
        }
    }
}
