/*
 * Fetches order products through an mtop call: the parameter map is sent as a JSON string, the
 * reply is parsed as OrderProductResponse, and the callback receives either the orderList or an
 * error signal.
 */
package com.zalnotra.msg.module.selectproducts.orders.datasource;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.zalnotra.msg.module.selectproducts.orders.model.OrderProductResponse;
import com.zalnotra.msg.module.selectproducts.orders.model.OrderProductResponseModel;
import com.zalnotra.msg.mtop.base.MsgRequest;
import com.zalnotra.msg.mtop.base.MsgSimpleRemoteBaseListener;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class OrderProductDataSource implements IOrderProductDataSource {

    @NonNull
    private final IOrderProductDataSource.Callback callback;

    public OrderProductDataSource(@NonNull IOrderProductDataSource.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void requestOrderProducts(@NonNull Map<String, String> params) {
        MsgRequest request = new MsgRequest("mtop.oblaren.im.app.buyer.orderlist.product.get", "1.0");
        // fastjson turns the map into one JSON object; a map holding pageNum "1" becomes
        // {"pageNum":"1"}.
        request.setRequestParamsString(JSON.toJSONString(params));
        request.setResponseClass(OrderProductResponse.class).setListener(new MsgSimpleRemoteBaseListener() {
            @Override
            public void onSuccess(int api, MtopResponse mtopResponse, BaseOutDo outDo, Object o) {
                // A reply that is not an OrderProductResponse, or that has no data, counts as a
                // failure; when the model is present, its orderList is passed on even if that list
                // is null.
                OrderProductResponseModel data = outDo instanceof OrderProductResponse
                        ? ((OrderProductResponse) outDo).getData() : null;
                if (data != null) {
                    callback.onOrderProductsLoaded(data.orderList);
                } else {
                    callback.onResponseError();
                }
            }

            @Override
            public void onError(int api, MtopResponse mtopResponse, Object o) {
                // Network and server failures call the same onResponseError as a success that
                // carries no data.
                callback.onResponseError();
            }

        }).startRequest();
    }
}
