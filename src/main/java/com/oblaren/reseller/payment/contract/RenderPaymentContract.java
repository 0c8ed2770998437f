/*
 * Loads the payment page for the checkoutOrderId carried in a Bundle. It shows the loading
 * indicator, calls DrzPaymentsUltronService.renderPayment and hands the reply to a
 * RenderPaymentListener. On success the listener stores the response's trace id on the
 * PaymentToolEngine. It then parses the data into a DrzPaymentPageStructure and refreshes the
 * trade page before hiding the loading indicator.
 */
package com.oblaren.reseller.payment.contract;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.payment.engine.PaymentToolEngine;
import com.oblaren.reseller.payment.structure.DrzPaymentPageStructure;
import com.oblaren.reseller.payment.ultron.DrzPaymentsUltronService;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.contract.AbsLazTradeContract;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class RenderPaymentContract extends AbsLazTradeContract<Bundle> {

    public RenderPaymentContract(LazTradeEngine tradeEngine) {
        super(tradeEngine);
    }


    @Override
    public void startDataRequest(Bundle param) {
        showLoading();
        // A Bundle without this key passes null as the order id.
        String checkoutOrderId = param.getString("checkoutOrderId");
        mTradeEngine.getUltronEngine(DrzPaymentsUltronService.class)
                .renderPayment(checkoutOrderId, new RenderPaymentListener());
    }

    @Override
    public int getMonitorBiz() {
        return 0;
    }

    @Override
    public int getMonitorPoint() {
        return 0;
    }

    class RenderPaymentListener extends TradeContractListener {
        @Override
        public void onSuccess(int requestType, MtopResponse response, BaseOutDo mtopBaseOutDo, Object baseOutDoClazz) {
            super.onSuccess(requestType, response, mtopBaseOutDo, baseOutDoClazz);
            String eagleEyeId = "";
            // Only the first header value is kept, and the id stays empty when the header is
            // absent or has no values. The engine is cast to PaymentToolEngine without a check, so
            // this listener must only run on that engine.
            List<String> eagleEyeIdList = response.getHeaderFields().get("EagleEye-TraceId");
            if (eagleEyeIdList != null && eagleEyeIdList.size() > 0) {
                eagleEyeId = eagleEyeIdList.get(0);
            }
            ((PaymentToolEngine) mTradeEngine).setEagleEyeId(eagleEyeId);

        }

        @Override
        public void onResultSuccess(JSONObject dataJson) {
            // The cast relies on the engine's parser returning a DrzPaymentPageStructure. The page
            // is refreshed before the loading indicator is dismissed.
            DrzPaymentPageStructure pageStructure = (DrzPaymentPageStructure) mTradeEngine.parsePageStructure(dataJson);
            mTradeEngine.refreshTradePage(pageStructure);
            dismissLoading();
        }
    }
}
