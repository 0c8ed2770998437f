/*
 * Queries a payment result for a PaymentResultActionComponent. It shows the loading indicator and
 * delegates to DrzPaymentsUltronService.qureyPaymentResult, whose outcome is handled by the base
 * TradeContractListener. The monitor business and point codes are both zero.
 */
package com.oblaren.reseller.payment.contract;

import com.oblaren.reseller.checkout.component.biz.payment.PaymentResultActionComponent;
import com.oblaren.reseller.payment.ultron.DrzPaymentsUltronService;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.contract.AbsLazTradeContract;

public class QureyPaymentResultContract extends AbsLazTradeContract<PaymentResultActionComponent> {

    public QureyPaymentResultContract(LazTradeEngine tradeEngine) {
        super(tradeEngine);
    }


    @Override
    public void startDataRequest(PaymentResultActionComponent paymentResultActionComponent) {
        showLoading();
        mTradeEngine.getUltronEngine(DrzPaymentsUltronService.class)
                .qureyPaymentResult(paymentResultActionComponent, new TradeContractListener());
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
