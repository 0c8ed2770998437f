/*
 * Loads the current user's profile with a GET through LazMtopRequest to the getUser API, turns the
 * response data into a CustomerInfo and hands it to the caller's listener. Both public overloads
 * go through makeRequest with a fresh empty parameter object, and the single-argument overload
 * asks for ecode. Business errors and system errors both become a ServiceError built from the
 * response's return message and code. parseUserData is public and static, so other code can fill a
 * CustomerInfo from the same JSON shape.
 */
package com.zalnotra.core.service.customer;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.compat.network.LazMtop;
import com.zalnotra.core.network.LazMtopRequest;
import com.zalnotra.core.network.LazMtopResponseResult;
import com.zalnotra.core.network.api.ServiceError;
import com.zalnotra.core.service.auth.MtopErrorReporter;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class CustomerDataSourceImpl implements CustomerDataSource {
    @Override
    public void getCustomer(final CustomerLoadingListener listener) {
        // Defaults needEcode to true, which is the same as calling the other overload with
        // isQueryEcode true.
        makeRequest(new JSONObject(), listener, true);
    }

    @Override
    public void getCustomer(CustomerLoadingListener listener, boolean isQueryEcode) {
        makeRequest(new JSONObject(), listener, isQueryEcode);
    }

    private void makeRequest(JSONObject requestParams,
                             final CustomerLoadingListener listener, boolean needEcode) {

        // Without an mtop instance, the error is reported and the listener gets no callback at
        // all, so callers cannot rely on onSuccess or onFail always arriving.
        if (LazMtop.getMtopInstance() == null) {
            MtopErrorReporter.processError();
            return;
        }
        final LazMtopRequest request = new LazMtopRequest("mtop.lazada.member.user.biz.getUser", "1.0", LazMtop.getMtopInstance());

        // Every request carries platform=android alongside whatever the caller put in
        // requestParams.
        requestParams.put("platform", "android");
        request.setRequestParams(requestParams);
        request.setNeedEcode(needEcode);
        request.startGetRequest(
                new IRemoteBaseListener() {
                    @Override
                    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                        // Assumes the output object is a LazMtopResponseResult; its data is parsed
                        // into a new CustomerInfo before onSuccess fires.
                        JSONObject data = ((LazMtopResponseResult) baseOutDo).getData();
                        CustomerInfo customerInfo = new CustomerInfo();
                        parseUserData(data, customerInfo);
                        listener.onSuccess(customerInfo);
                    }

                    @Override
                    public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                        listener.onFail(createServiceError(mtopResponse));
                    }

                    @Override
                    public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                        listener.onFail(createServiceError(mtopResponse));
                    }
                }
        );
    }

    private ServiceError createServiceError(MtopResponse response) {
        return new ServiceError(response.getRetMsg(), response.getRetCode());
    }

    /**
     * Absent string keys leave the matching field null, and absent boolean keys default to false.
     * Example: {"id":"7","isLiveUp":true} gives id "7" and isLiveUp true, while enableEwallet and
     * hasAddress are false and email is null.
     */
    public static void parseUserData(JSONObject data, CustomerInfo userInfo) {
        userInfo.avatar = data.getString("avatar");
        userInfo.email = data.getString("email");
        userInfo.id = data.getString("id");
        userInfo.name = data.getString("name");
        userInfo.liveUpStatus = data.getString("liveUpStatus");
        userInfo.memberLevel = data.getString("memberLevel");
        userInfo.taxId = data.getString("taxId");
        userInfo.branchId = data.getString("branchId");
        userInfo.type = data.getString("type");

        Boolean isWalletEnabled = data.getBoolean("enableEwallet");
        Boolean isLiveUpBoolean = data.getBoolean("isLiveUp");
        Boolean hasAddress = data.getBoolean("hasAddress");
        userInfo.enableEwallet = isWalletEnabled != null ? isWalletEnabled : false;
        userInfo.isLiveUp = isLiveUpBoolean != null ? isLiveUpBoolean : false;
        userInfo.hasAddress = hasAddress != null ? hasAddress : false;
    }
}
