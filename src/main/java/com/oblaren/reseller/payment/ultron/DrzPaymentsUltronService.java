/*
 * Payment network service on top of the Ultron engine, built with the app TTID, the "INNER" Mtop
 * instance and the payment component factory. Each method builds an UltronMtopRequest with a fixed
 * API name and version, fills parameters, and sends it through the engine's queryModule. The given
 * listener receives the result. refreshPayment and qureyPaymentResult post data taken from the
 * engine's submit module for a component. The two renderCashier overloads send nothing when their
 * input does not fit, and then the listener is never called.
 */
package com.oblaren.reseller.payment.ultron;

import android.net.Uri;

import com.alibaba.android.ultron.UltronEngine;
import com.alibaba.android.ultron.component.Component;
import com.alibaba.android.ultron.network.AbsUltronRemoteListener;
import com.alibaba.android.ultron.network.UltronMtopRequest;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.component.biz.payment.PlaceOrderResultActionComponent;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.payment.component.PaymentComponentFactory;
import com.zalnotra.android.ConfigEnv;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.intf.Mtop;

public class DrzPaymentsUltronService extends UltronEngine implements IDrzPaymentsMtopService {
    /**
     * Looks up the named Mtop instance with the application context, and is called before super so
     * the engine gets it at construction.
     */
    private static Mtop getMTopInstance() {
        return Mtop.instance("INNER", AppContext.getApplication());
    }

    public DrzPaymentsUltronService() {
        super(ConfigEnv.TTID, getMTopInstance(), new PaymentComponentFactory());
    }

    @Override
    public void renderPayment(String payParams, AbsUltronRemoteListener listener) {
        UltronMtopRequest request = new UltronMtopRequest("mtop.oblaren.payment.render", "3.0");
        request.addRequestParams("feVersion", "8.7.3");
        request.addRequestParams("pageType", "Payment");
        // payParams is the checkout order id, sent both directly and inside extraParams as a JSON
        // string.
        request.addRequestParams("checkoutOrderId", payParams);
        JSONObject extraCheckOrderObj = new JSONObject();
        extraCheckOrderObj.put("checkoutOrderId", payParams);
        request.addRequestParams("extraParams", extraCheckOrderObj.toJSONString());
        queryModule.query(request, listener);
    }

    @Override
    public void refreshPayment(Component param, AbsUltronRemoteListener listener) {
        UltronMtopRequest request = new UltronMtopRequest("mtop.oblaren.payment.async", "3.0");
        // The async data for the given component is serialized to one JSON string under "params",
        // and POST is set for this body.
        request.addRequestParams("params", JSON.toJSONString(getSubmitModule().generateAsyncRequestData(param)));
        request.httpMethod = MethodEnum.POST;
        queryModule.query(request, listener);
    }

    @Override
    public void renderCashier(Component param, AbsUltronRemoteListener listener) {
        UltronMtopRequest request = new UltronMtopRequest("mtop.oblaren.payment.rendercashierresult", "3.0");
        // Only a PlaceOrderResultActionComponent whose fields contain "data" leads to a request.
        // Any other component, or missing data, silently sends nothing.
        if (param instanceof PlaceOrderResultActionComponent) {
            PlaceOrderResultActionComponent placeOrderComponent = (PlaceOrderResultActionComponent) param;
            if (placeOrderComponent.getFields().containsKey("data")) {
                JSONObject data = placeOrderComponent.getFields().getJSONObject("data");
                // These two keys are written into the data object taken from the component's
                // fields, then that object becomes the whole request parameter set.
                data.put("pageType", "Payment");
                data.put("from_cashier", "1");
                request.setRequestParams(data);
                queryModule.query(request, listener);
            }
        }
    }

    @Override
    public void paymentThirdApply(JSONObject params, AbsUltronRemoteListener listener) {
        UltronMtopRequest request = new UltronMtopRequest("mtop.oblaren.member.card.third.apply", "1.0");
        // The whole params object is sent as one JSON string under "data".
        request.addRequestParams("data", params.toJSONString());
        queryModule.query(request, listener);
    }

    @Override
    public void qureyPaymentResult(Component param, AbsUltronRemoteListener listener) {
        UltronMtopRequest request = new UltronMtopRequest("mtop.oblaren.payment.asyncCashierResult", "3.0");
        request.addRequestParams("params", JSON.toJSONString(getSubmitModule().generateAsyncRequestData(param)));
        request.httpMethod = MethodEnum.POST;
        queryModule.query(request, listener);
    }

    @Override
    public void renderCashier(Uri uri, AbsUltronRemoteListener listener) {
        UltronMtopRequest request = new UltronMtopRequest("mtop.oblaren.payment.rendercashierresult", "3.0");
        // A null uri sends no request and never calls the listener.
        if (uri != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageType","Payment");
            // Query parameters are copied after pageType, so a query key named pageType replaces
            // "Payment". Example: "?a=1&pageType=X" gives {pageType: X, a: 1}. For a repeated key,
            // getQueryParameter gives its first value.
            for(String key : uri.getQueryParameterNames()){
                jsonObject.put(key,uri.getQueryParameter(key));
            }
            request.setRequestParams(jsonObject);
            queryModule.query(request, listener);
        }
    }
}
