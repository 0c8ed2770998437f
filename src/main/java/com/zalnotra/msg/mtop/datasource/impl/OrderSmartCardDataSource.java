/*
 * Loads order card data by turning lowercase query keys into a JSON request for the smartorder
 * mtop call. An empty or missing orderid fails at once through onError without sending any
 * request. Otherwise the loaded model or an error reaches the Callback.
 */
package com.zalnotra.msg.mtop.datasource.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalnotra.msg.mtop.base.MsgRequest;
import com.zalnotra.msg.mtop.base.MsgSimpleRemoteBaseListener;
import com.zalnotra.msg.mtop.datasource.IOrderSmartCardDataSource;
import com.zalnotra.msg.mtop.model.OrderSmartCardModel;
import com.zalnotra.msg.mtop.response.OrderSmartCardResponse;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class OrderSmartCardDataSource implements IOrderSmartCardDataSource {
    @Override
    public void requestOrderSmartCard(Map<String, String> params,
                                      final Callback callback) {
        // Input keys are all lowercase ("orderid", "suborderid", "targetid"), while the request
        // uses camelCase ("orderId", "subOrderId", "targetId").
        String orderId = params.get("orderid");
        if (TextUtils.isEmpty(orderId)) {
            callback.onError();
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderId", orderId);
        // Only orderId is checked; suborderid and targetid are copied as found, including null.
        paramsMap.put("subOrderId", params.get("suborderid"));
        paramsMap.put("targetId", params.get("targetid"));

        MsgRequest msgRequest = new MsgRequest("mtop.lazada.mobile.petrel.biz.im.smartorder", "1.0");
        msgRequest.setRequestParamsString(JSON.toJSONString(paramsMap));
        msgRequest.setResponseClass(OrderSmartCardResponse.class)
                .setListener(new MsgSimpleRemoteBaseListener() {
                    @Override
                    public void onSuccess(int i,
                                          MtopResponse mtopResponse,
                                          BaseOutDo baseOutDo,
                                          Object o) {
                        // instanceof also rejects a null body, so both a null body and an
                        // unexpected type end in onError.
                        if (baseOutDo instanceof OrderSmartCardResponse) {
                            OrderSmartCardResponse response = (OrderSmartCardResponse) baseOutDo;
                            OrderSmartCardModel model = response.getData();
                            // The data is passed on as is, so onLoaded can receive null when the
                            // response body has no data.
                            callback.onLoaded(model);
                        } else {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onError(int i,
                                        MtopResponse mtopResponse,
                                        Object o) {
                        callback.onError();
                    }
                }).startRequest();
    }
}
