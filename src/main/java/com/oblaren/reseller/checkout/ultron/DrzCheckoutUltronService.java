/*
 * Implements the checkout network service on top of UltronEngine. The render, refresh, adjust,
 * quantity and place-order requests go through the inherited queryModule, using API names from
 * DrzTradeMtopApi. Every Ultron request carries ultronVersion 2.9. The render, refresh and
 * quantity paths also send a params JSON, and the render and quantity paths stamp version 5.0.7
 * into it. Pre-order status is updated separately through a one-shot DrzMtopClient call, and four
 * of the interface methods do nothing.
 */
package com.oblaren.reseller.checkout.ultron;

import android.text.TextUtils;

import com.alibaba.android.ultron.UltronEngine;
import com.alibaba.android.ultron.component.Component;
import com.alibaba.android.ultron.network.AbsUltronRemoteListener;
import com.alibaba.android.ultron.network.UltronMtopRequest;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.component.ComponentFactory;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.mvp.DrzMtopClient;
import com.zalnotra.android.ConfigEnv;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

public class DrzCheckoutUltronService extends UltronEngine implements IDrzCheckoutMtopService {

    /**
     * getMTopInstance must be static because it is evaluated as a super argument, before any
     * instance method could be called.
     */
    public DrzCheckoutUltronService(){
        super(ConfigEnv.TTID, getMTopInstance(), new ComponentFactory());
    }

    private static Mtop getMTopInstance() {
        return Mtop.instance("INNER", AppContext.getApplication());
    }

    @Override
    public void renderOrder(String params, AbsUltronRemoteListener remoteListener) {
        UltronMtopRequest ultronMtopRequest = new UltronMtopRequest(DrzTradeMtopApi.DRZ_CART_ITEM_API, DrzTradeMtopApi.DRZ_CART_ITEM_API_API_VERSION);
        // Only the render request sets sessionSensitive; every other request here keeps the
        // UltronMtopRequest default.
        ultronMtopRequest.sessionSensitive = true;
        // When params is null or empty, no params field is sent at all. Otherwise a version key
        // set to 5.0.7 is added, so {"a":1} is sent with both a and version.
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject paramsObject = JSON.parseObject(params);
                paramsObject.put(DrzTradeMtopApi.DRZ_CART_ITEM_PARAM_VERSION_KEY,DrzTradeMtopApi.DRZ_CART_ITEM_PARAM_VERSION_VALUE);
                params = paramsObject.toJSONString();
            } catch (JSONException e) {
            }
            ultronMtopRequest.addRequestParams("params", params);
        }
        ultronMtopRequest.addRequestParams(DrzTradeMtopApi.LAZ_TRADE_ULTRON_VERSION_KEY, DrzTradeMtopApi.LAZ_CHECKOUT_ULTRON_VERSION_VALUE);
        queryModule.query(ultronMtopRequest, remoteListener);
    }

    @Override
    public void adjustOrder(LazTradeAction action, Component triggerComponent, AbsUltronRemoteListener remoteListener) {
        // With a null trigger component, nothing is sent and this method never calls the listener.
        if (triggerComponent == null) {
            return;
        }
        // For a live join, the trigger component's extraParams field is overwritten with a liveup
        // entry before the component is handed to queryModule.update. This changes the component
        // itself.
        if (action == LazTradeAction.JOIN_LIVE_UP) {
            triggerComponent.getFields().put("extraParams", "[{\"key\":\"liveup\",\"value\":\"true\"}]");
        }
        UltronMtopRequest ultronMtopRequest = new UltronMtopRequest(DrzTradeMtopApi.DRZ_CART_ITEM_REFRESH_API, DrzTradeMtopApi.DRZ_CART_ITEM_REFRESH_API_API_VERSION);
        ultronMtopRequest.addRequestParams(DrzTradeMtopApi.LAZ_TRADE_ULTRON_VERSION_KEY, DrzTradeMtopApi.LAZ_CHECKOUT_ULTRON_VERSION_VALUE);
        // No params JSON is built here; the trigger component is passed to update instead of
        // query.
        queryModule.update(ultronMtopRequest, triggerComponent, remoteListener);

    }

    @Override
    public void refreshOrder(Component targetComponent, AbsUltronRemoteListener remoteListener) {
        UltronMtopRequest ultronMtopRequest = new UltronMtopRequest(DrzTradeMtopApi.DRZ_CART_ITEM_REFRESH_API, DrzTradeMtopApi.DRZ_CART_ITEM_REFRESH_API_API_VERSION);
        JSONObject asyncRequestData = getSubmitModule().generateAsyncRequestData(targetComponent);
        //不传data参数
        asyncRequestData.remove("data");
        // The request data, minus data, is serialized as params and sent by POST. Unlike
        // updateQuantity, no version key is added.
        ultronMtopRequest.addRequestParams("params", JSON.toJSONString(asyncRequestData));
        ultronMtopRequest.httpMethod= MethodEnum.POST;
        ultronMtopRequest.addRequestParams(DrzTradeMtopApi.LAZ_TRADE_ULTRON_VERSION_KEY, DrzTradeMtopApi.LAZ_CHECKOUT_ULTRON_VERSION_VALUE);
        queryModule.query(ultronMtopRequest, remoteListener);

    }

    @Override
    public void placeOrder(AbsUltronRemoteListener remoteListener) {
        // Only ultronVersion is added here, and the request goes through queryModule.submit rather
        // than query.
        UltronMtopRequest ultronMtopRequest = new UltronMtopRequest(DrzTradeMtopApi.DRZ_PLACE_ORDER_API, DrzTradeMtopApi.DRZ_PLACE_ORDER_VERSION);
        ultronMtopRequest.addRequestParams(DrzTradeMtopApi.LAZ_TRADE_ULTRON_VERSION_KEY, DrzTradeMtopApi.LAZ_CHECKOUT_ULTRON_VERSION_VALUE);
        queryModule.submit(ultronMtopRequest, remoteListener);

    }

    @Override
    public void updateQuantity(Component targetComponent, AbsUltronRemoteListener remoteListener) {
        UltronMtopRequest ultronMtopRequest = new UltronMtopRequest(DrzTradeMtopApi.DRZ_CART_ITEM_REFRESH_API, DrzTradeMtopApi.DRZ_CART_ITEM_REFRESH_API_API_VERSION);
        JSONObject asyncRequestData = getSubmitModule().generateAsyncRequestData(targetComponent);
        // When the generated data is null, no version is added and fastjson serializes params as
        // the text null.
        if (asyncRequestData != null) {
            asyncRequestData.put(DrzTradeMtopApi.DRZ_CART_ITEM_PARAM_VERSION_KEY, DrzTradeMtopApi.DRZ_CART_ITEM_PARAM_VERSION_VALUE);
        }
        ultronMtopRequest.addRequestParams("params", JSON.toJSONString(asyncRequestData));
        ultronMtopRequest.httpMethod = MethodEnum.POST;
        ultronMtopRequest.addRequestParams(DrzTradeMtopApi.LAZ_TRADE_ULTRON_VERSION_KEY, DrzTradeMtopApi.LAZ_CHECKOUT_ULTRON_VERSION_VALUE);
        queryModule.query(ultronMtopRequest, remoteListener);
    }

    @Override
    public void updatePreOrderStatus(String preOrderId) {
        // Sends a single request with a fresh client, and the third argument is null, so this
        // method returns no result to its caller.
        DrzMtopClient drzMtopClient = new DrzMtopClient();
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.com.reseller.update.pre.trade.order.status");
        mtopRequest.setVersion("1.0");
        JSONObject innerData = new JSONObject();
        // The request body is a one-key JSON object, for example {"preOrderId":"123"}.
        innerData.put("preOrderId", preOrderId);
        mtopRequest.setData(innerData.toJSONString());
        drzMtopClient.startRequest(mtopRequest, false, null);
    }

    @Override
    public void getCollectionPointSummary(String addressId, String shopId, AbsUltronRemoteListener remoteListener) {
        //不支持
    }

    @Override
    public void validateTaxCode(String taxCode,AbsUltronRemoteListener remoteListener) {
        //不支持
    }

    @Override
    public void validateBranchId(String branchId,AbsUltronRemoteListener remoteListener) {
        //不支持
    }

    /**
     * Like the three methods above it, this does nothing and never calls the listener.
     */
    @Override
    public void checkCard(String identifyNumber, String paymentMethodCode, String merchantReference,AbsUltronRemoteListener remoteListener) {
    }
}
