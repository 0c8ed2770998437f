/*
 * Sends a card action request for a seller to the lsms buyer endpoint as a POST mtop call. Either
 * outcome is logged under the OrderTrackingDS tag. The action code and its arguments travel as a
 * two-level JSON payload.
 */
package com.zalnotra.msg.mtop.datasource.impl;

import com.alibaba.fastjson.JSON;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.mtop.base.MsgRequest;
import com.zalnotra.msg.mtop.base.MsgSimpleRemoteBaseListener;
import com.zalnotra.msg.mtop.datasource.IOrderTrackingDataSource;
import com.zalnotra.msg.mtop.response.OrderTrackingResponse;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class OrderTrackingDataSource implements IOrderTrackingDataSource {

    private static final String TAG = "OrderTrackingDS";

    @Override
    public void getOrderTracking(String sellerId,
                                 Callback callback) {
        MsgRequest msgRequest = new MsgRequest("mtop.lazada.lsms.im.card.action.buyer", "1.0");
        final Map<String, String> paramsMap = new HashMap<>();
        // The seller id is sent under the key master_user_id inside the inner JSON.
        paramsMap.put("master_user_id", sellerId);

        // the action parameters are sent as a nested JSON string
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("action_code", "wheresmyorderCard_action");
        // The inner map is serialized first and stored as a string value, so for sellerId "123"
        // the body holds param_json = "{\"master_user_id\":\"123\"}" next to action_code.
        requestParams.put("param_json", JSON.toJSONString(paramsMap));

        msgRequest.setRequestParamsString(JSON.toJSONString(requestParams));
        msgRequest.setMethod(MethodEnum.POST)
                .setResponseClass(OrderTrackingResponse.class)
                .setListener(new MsgSimpleRemoteBaseListener() {
                    @Override
                    public void onSuccess(int i,
                                          MtopResponse mtopResponse,
                                          BaseOutDo baseOutDo,
                                          Object o) {
                        // Both listener methods only write the raw MtopResponse to the info log.
                        LLog.i(TAG, "onSuccess, get order tracking: " +
                                mtopResponse.toString());
                    }

                    @Override
                    public void onError(int i,
                                        MtopResponse mtopResponse,
                                        Object o) {
                        LLog.i(TAG, "onError, get order tracking: " +
                                mtopResponse.toString());
                    }
                }).startRequest();
    }
}
