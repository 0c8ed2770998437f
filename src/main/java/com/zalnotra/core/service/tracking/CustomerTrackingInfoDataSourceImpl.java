/*
 * Fetches the current user's tracking info with an mtop GET request and turns the data JSON of a
 * successful response into a CustomerTrackingInfo for the caller's listener. System errors and
 * business errors both reach the listener's onError as a ServiceError. The public method only
 * forwards to makeRequest.
 */
package com.zalnotra.core.service.tracking;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.compat.network.LazMtop;
import com.zalnotra.core.network.LazMtopRequest;
import com.zalnotra.core.network.LazMtopResponseResult;
import com.zalnotra.core.network.api.ServiceError;
import com.zalnotra.core.service.auth.MtopErrorReporter;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class CustomerTrackingInfoDataSourceImpl implements CustomerTrackingInfoDataSource {

    @Override
    public void updateCustomerTrackingInfo(UpdateListener updateListener) {
        makeRequest(updateListener);
    }

    private void makeRequest(final UpdateListener updateListener) {
        // Without an mtop instance the failure is reported and the method returns, so the listener
        // receives neither onUpdate nor onError.
        if (LazMtop.getMtopInstance() == null) {
            MtopErrorReporter.processError();
            return;
        }

        LazMtopRequest request = new LazMtopRequest("mtop.lazada.member.user.biz.getUserTrackInfo", "1.0",
                LazMtop.getMtopInstance());
        final JSONObject requestParams = new JSONObject();
        // The only request parameter identifies the client platform.
        requestParams.put("platform", "android");
        request.setRequestParams(requestParams);
        request.startGetRequest(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int checkId, MtopResponse response, Object handler) {
                updateListener.onError(createServiceError(response));
            }

            @Override
            public void onSuccess(int checkId, MtopResponse response, BaseOutDo baseOutDo, Object handler) {
                // The response object is cast to LazMtopResponseResult, whose data JSON holds the
                // tracking fields, and a new info object is filled for each success.
                JSONObject jsonObject = ((LazMtopResponseResult) baseOutDo).getData();
                CustomerTrackingInfo trackingInfo = new CustomerTrackingInfo();
                parseUserTrackingInfoData(jsonObject, trackingInfo);
                updateListener.onUpdate(trackingInfo);
            }

            @Override
            public void onError(int checkId, MtopResponse response, Object handler) {
                updateListener.onError(createServiceError(response));
            }
        });
    }

    private ServiceError createServiceError(MtopResponse response) {
        // Copies the response's return message and code, so listeners see the server's own error
        // details.
        return new ServiceError(response.getRetMsg(), response.getRetCode());
    }

    private void parseUserTrackingInfoData(JSONObject jsonObject, CustomerTrackingInfo trackingInfo) {
        // The fastjson primitive getters yield 0 or false for missing keys, so absent fields read
        // as zero dates and counts. The JSON key ordersCount feeds the orderCount field.
        trackingInfo.firstPurchaseDate = jsonObject.getLongValue("firstPurchaseDate");
        trackingInfo.lastPurchaseDate = jsonObject.getLongValue("lastPurchaseDate");
        trackingInfo.orderCount = jsonObject.getIntValue("ordersCount");
        trackingInfo.userHasDeliveredAppOrders = jsonObject.getBooleanValue("userHasDeliveredAppOrders");
        trackingInfo.userHasDeliveredOrders = jsonObject.getBooleanValue("userHasDeliveredOrders");
    }

}
