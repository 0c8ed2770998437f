/*
 * Starts a checkout update for a text editor component: it shows loading, then sends the component
 * through the checkout Ultron service's updateQuantity call, with the base TradeContractListener
 * handling the reply.
 */
package com.oblaren.reseller.checkout.contract;

import com.oblaren.reseller.checkout.component.biz.TextEditorComponentV2;
import com.oblaren.reseller.checkout.ultron.DrzCheckoutUltronService;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.contract.AbsLazTradeContract;

public class UpdateCNICContract extends AbsLazTradeContract<TextEditorComponentV2> {

    public UpdateCNICContract(LazTradeEngine tradeEngine) {
        super(tradeEngine);
    }

    @Override
    public void startDataRequest(TextEditorComponentV2 component) {
        showLoading();
        mTradeEngine.getUltronEngine(DrzCheckoutUltronService.class)
                .updateQuantity(component, new TradeContractListener());
    }

    @Override
    public int getMonitorBiz() {
        // Returns 0 for both monitor ids, where the sibling contracts return tracking constants.
        return 0;
    }

    @Override
    public int getMonitorPoint() {
        return 0;
    }
}
