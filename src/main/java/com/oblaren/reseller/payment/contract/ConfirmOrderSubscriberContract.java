/*
 * Starts a card binding by building a PaymentThidApplyRequest from an InvokeBindCardLayerComponent
 * and sending it through DrzMtopClient. On success it opens a bind-query page for the
 * ipayRequestId and merchantTransId that come back. The loading indicator shown at the start is
 * dismissed in both callbacks before any navigation or toast. A null response, a missing module,
 * empty ids and a request error all end in the same generic toast.
 */
package com.oblaren.reseller.payment.contract;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.component.biz.payment.InvokeBindCardLayerComponent;
import com.oblaren.reseller.mvp.DrzAbsRemoteListener;
import com.oblaren.reseller.mvp.DrzMtopClient;
import com.oblaren.reseller.payment.engine.PaymentToolEngine;
import com.oblaren.reseller.utils.UUIDGenerator;
import com.oblaren.reseller.view.LazTradeToast;
import com.zalnotra.android.trade.kit.core.LazTradeEngine;
import com.zalnotra.android.trade.kit.core.contract.AbsLazTradeContract;
import com.taobao.android.nav.Nav;

import java.net.URLEncoder;
import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

public class ConfirmOrderSubscriberContract extends AbsLazTradeContract<InvokeBindCardLayerComponent> {


    public ConfirmOrderSubscriberContract(LazTradeEngine tradeEngine) {
        super(tradeEngine);
    }

    /**
     * Created once per contract and reused for each request.
     */
    private DrzMtopClient mtopClient = new DrzMtopClient();

    @Override
    public void startDataRequest(final InvokeBindCardLayerComponent placeOrderComponent) {
        showLoading();
        PaymentThidApplyRequest drzPaymentThidApplyRequest = new PaymentThidApplyRequest();
        drzPaymentThidApplyRequest.channelCode = placeOrderComponent.getChannelCode();
        HashMap<String, Object> extendInfo = new HashMap<>();
        extendInfo.put("useSaveAssetQuery", Boolean.TRUE);
        extendInfo.put("orderAmount", placeOrderComponent.getOrderAmount());
        // The channel code is joined with '&'. For example, a redirect URL ending in ?a=1 with
        // channel code X yields ...?a=1&channelCode=X.
        String url = placeOrderComponent.getRedirectUrl() + "&channelCode=" + placeOrderComponent.getChannelCode();
        // backUrl is added only for a PaymentToolEngine with a non-null Uri. The Uri is
        // URL-encoded so its own query characters stay inside one parameter value.
        if (mTradeEngine instanceof PaymentToolEngine) {
            Uri uri = ((PaymentToolEngine) mTradeEngine).getUri();
            if (uri != null) {
                url += "&backUrl=" + URLEncoder.encode(uri.toString());
            }
        }
        extendInfo.put("redirectUrl", url);
        drzPaymentThidApplyRequest.extendInfo = extendInfo;
        // Each call generates a new merchantTransId, so repeated requests do not share one.
        drzPaymentThidApplyRequest.merchantTransId = UUIDGenerator.getUUID(32);

        mtopClient.startRequest(drzPaymentThidApplyRequest, false, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject dataJson) {
                dismissLoading();
                if (null != dataJson) {
                    JSONObject module = dataJson.getJSONObject("module");
                    if (module != null) {
                        String ipayRequestId = module.getString("ipayRequestId");
                        String merchantTransId = module.getString("merchantTransId");
                        // Both ids must be non-empty; if either is missing, the else branch shows
                        // the error toast.
                        if (!TextUtils.isEmpty(ipayRequestId) && !TextUtils.isEmpty(merchantTransId)) {
                            String url = "https://checkout.shop.example/bind-bkash-query-test?ipayRequestId=" + ipayRequestId +
                                    "&merchantTransId=" + merchantTransId + "&channelCode=" + placeOrderComponent.getChannelCode() + "&isBack=false";
                            // With no context, no navigation happens and no toast is shown. 112 is
                            // the request code handed to forResult.
                            if (mTradeEngine.getContext() != null) {
                                Nav.from(mTradeEngine.getContext()).forResult(112).toUri(url);
                            }
                        } else {
                            showErrorMsg("something is wrong");

                        }
                    } else {
                        showErrorMsg("something is wrong");
                    }
                } else {
                    showErrorMsg("something is wrong");
                }
            }

            @Override
            public void onResultError(MtopResponse mtopResponse, String retType) {
                // Errors dismiss the loading indicator and show a generic toast.
                dismissLoading();
                showErrorMsg("something is wrong");
            }
        });
    }

    /**
     * Toasts through the engine's context; every failure path in this class passes the same text.
     */
    private void showErrorMsg(String error) {
        LazTradeToast.showToast(mTradeEngine.getContext(), error);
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
