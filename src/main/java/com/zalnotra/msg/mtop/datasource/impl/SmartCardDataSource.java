/*
 * Requests item card data by item id and sku id through the queryitem mtop call and hands the
 * result to the Callback. No request is made when params is null or when both ids are empty.
 * Otherwise a successful body's result goes to onSmartCardLoaded, and every failure, logged or
 * not, goes to onResponseError.
 */
package com.zalnotra.msg.mtop.datasource.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.mtop.base.MsgRequest;
import com.zalnotra.msg.mtop.base.MsgSimpleRemoteBaseListener;
import com.zalnotra.msg.mtop.datasource.ISmartCardDataSource;
import com.zalnotra.msg.mtop.response.SmartCardResponse;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class SmartCardDataSource implements ISmartCardDataSource {

    private static final String TAG = "SmartCardDS";

    @Override
    public void requestSmartCard(@Nullable Map<String, String> params,
                                 @NonNull final Callback callback) {
        Map<String, String> paramsMap = new HashMap<>();
        // The whole request sits inside this check, so a null map returns without any call.
        if (params != null) {
            String itemId = params.get("itemid");
            String skuId = params.get("skuid");
            // One id is enough: itemid "" with skuid "42" passes and sends itemId "" and skuId
            // "42"; the method returns here only when both are empty or null.
            if (TextUtils.isEmpty(itemId) &&
                    TextUtils.isEmpty(skuId)) {
                return;
            }

            // The values are read again from params, so they match itemId and skuId above.
            paramsMap.put("itemId", params.get("itemid"));
            paramsMap.put("skuId", params.get("skuid"));

            MsgRequest msgRequest = new MsgRequest("mtop.lazada.mobile.petrel.biz.im.queryitem", "1.0");
            msgRequest.setRequestParamsString(JSON.toJSONString(paramsMap));
            msgRequest.setResponseClass(SmartCardResponse.class)
                    .setListener(new MsgSimpleRemoteBaseListener() {
                        @Override
                        public void onSuccess(int i,
                                              MtopResponse mtopResponse,
                                              BaseOutDo baseOutDo,
                                              Object o) {
                            // Any non-null body is cast to SmartCardResponse and its data's result
                            // handed over. A null body is logged and reported as a response error, as
                            // is a body without data.
                            if (baseOutDo != null) {
                                SmartCardResponse response = (SmartCardResponse) baseOutDo;
                                SmartCardResponse.SmartCardResponseModel responseModel = response.getData();
                                if (responseModel == null) {
                                    callback.onResponseError();
                                    return;
                                }
                                // Only the result field is handed on, and it is passed even when
                                // null.
                                callback.onSmartCardLoaded(responseModel.result);
                            } else {
                                LLog.e(TAG, "onSuccess, baseOutDo was null: " + mtopResponse.toString());
                                callback.onResponseError();
                            }
                        }

                        @Override
                        public void onError(int i,
                                            MtopResponse mtopResponse,
                                            Object o) {
                            // Transport or server errors are logged at error level with the full
                            // response before the callback runs.
                            LLog.e(TAG, "onError: " + mtopResponse.toString());
                            callback.onResponseError();
                        }
                    }).startRequest();
        }
    }
}
