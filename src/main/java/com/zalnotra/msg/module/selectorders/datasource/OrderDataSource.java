/*
 * Fetches the buyer order list through an MTOP request. The request map is serialized to a JSON
 * string for the parameters, and the response is parsed into MsgOrderResponse. The listener then
 * calls callback once per outcome: onOrdersLoaded when data is present, and onResponseError
 * otherwise.
 */
package com.zalnotra.msg.module.selectorders.datasource;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.module.selectorders.model.MsgOrderResponse;
import com.zalnotra.msg.module.selectorders.model.OrderResponseModel;
import com.zalnotra.msg.mtop.base.MsgRequest;
import com.zalnotra.msg.mtop.base.MsgSimpleRemoteBaseListener;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Data source for orders.
 */
public class OrderDataSource implements IOrderDataSource {
    private static final String TAG = "OrderDataSource";

    @NonNull
    private final Callback callback;

    public OrderDataSource(@NonNull Callback callback) {
        this.callback = callback;
    }

    @Override
    public void requestOrders(@NonNull Map<String, String> requestMap) {
        // The API name together with version "1.0" selects the remote endpoint.
        MsgRequest request = new MsgRequest("mtop.oblaren.im.app.buyer.orderlist.get", "1.0");
        // fastjson turns the map into a JSON object string, so a map {pageNum=1} becomes
        // {"pageNum":"1"}.
        request.setRequestParamsString(JSON.toJSONString(requestMap));
        // Declaring MsgOrderResponse as the response class is what the cast in onSuccess relies
        // on.
        request.setResponseClass(MsgOrderResponse.class)
                .setListener(new MsgSimpleRemoteBaseListener() {
                    @Override
                    public void onSuccess(int requestTag, MtopResponse response, BaseOutDo baseOutDo, Object mappingData) {
                        // A non-null response body with data is passed on as the order list. A null
                        // body or missing data is logged and reported as an error.
                        if (baseOutDo != null) {
                            MsgOrderResponse orderResponse = (MsgOrderResponse) baseOutDo;
                            OrderResponseModel data = orderResponse.getData();
                            if (data != null) {
                                // orderList is handed on without a null or empty check.
                                callback.onOrdersLoaded(data.orderList);
                            } else {
                                LLog.e(TAG, "onSuccess, data was null: " + response.toString());
                                callback.onResponseError();
                            }
                        } else {
                            LLog.e(TAG, "onSuccess, baseOutDo was null: " + response.toString());
                            callback.onResponseError();
                        }
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {
                        // Every failure path, including transport and server errors, is logged
                        // with the response text and then reported through onResponseError.
                        LLog.e(TAG, "onError: " + mtopResponse.toString());
                        callback.onResponseError();
                    }
                }).startRequest();
    }
}
