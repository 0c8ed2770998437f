/*
 * Wraps one Mtop call. The constructor turns a LazMtopRequest into a configured MtopBusiness bound
 * to the shared instance from LazMtop. startRequest then hands results to the registered listener,
 * or syncRequest returns the response directly. For an invalid request no business object is
 * built, so every method does nothing and syncRequest returns null.
 */
package com.zalnotra.android.compat.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class LazMtopClient {

    private MtopBusiness mtopBusiness;
    private LazAbsRemoteListener listener;

    public LazMtopClient(LazMtopRequest mLazMtopRequest,  LazAbsRemoteListener listener) {
        MtopRequest mtopRequest = generateMtopRequest(mLazMtopRequest);

        this.listener = listener;
        if (mtopRequest != null) {
            // Getting the shared instance here may force Mtop initialization through LazMtop.
            mtopBusiness = MtopBusiness.build(LazMtop.getMtopInstance(), mtopRequest);

            // A non-empty isolate tag is sent both as a header and as a query parameter.
            if (!TextUtils.isEmpty(mLazMtopRequest.isolateTag)) {
                HashMap<String,String> headers = new HashMap<String,String>();
                headers.put("EagleEye-UserData",mLazMtopRequest.isolateTag);
                mtopBusiness.headers(headers);

                mtopBusiness.addHttpQueryParameter("tb_eagleeyex_scm_project", mLazMtopRequest.isolateTag);
            }

            mtopBusiness.reqMethod(mLazMtopRequest.httpMethod);
            // Timeouts and retries are applied only when positive, so the request defaults of -1
            // and 0 leave the library's own settings.
            if (mLazMtopRequest.connectionTimeoutMills > 0) {
                mtopBusiness.setConnectionTimeoutMilliSecond(mLazMtopRequest.connectionTimeoutMills);
            }
            if (mLazMtopRequest.socketTimeoutMills > 0) {
                mtopBusiness.setSocketTimeoutMilliSecond(mLazMtopRequest.socketTimeoutMills);
            }
            if (mLazMtopRequest.retryTimes > 0) {
                mtopBusiness.retryTime(mLazMtopRequest.retryTimes);
            }
            if (mLazMtopRequest.useWua) {
                mtopBusiness.useWua();
            }

            if (listener != null) {
                mtopBusiness.registerListener(this.listener);
            }
        }

    }

    public void startRequest() {
        if (mtopBusiness != null){
            mtopBusiness.startRequest();
        }
    }

    public MtopResponse syncRequest() {
        MtopResponse mtopResponse = null;

        if (mtopBusiness != null) {
            mtopResponse = mtopBusiness.syncRequest();
        }

        return mtopResponse;
    }

    public void cancelRequest() {
        if (mtopBusiness != null) {
            mtopBusiness.cancelRequest();
        }
        this.listener = null;
    }

    /**
     * Returns null for a null request or one with an empty API name or version. Request params are
     * serialized to a JSON string, and null params leave the data unset.
     */
    private MtopRequest generateMtopRequest(LazMtopRequest param) {
        MtopRequest mtopRequest = null;
        if (param != null && param.checkValid()) {
            mtopRequest = new MtopRequest();
            mtopRequest.setApiName(param.mtopApiName);
            mtopRequest.setVersion(param.mtopApiVersion);
            mtopRequest.setNeedEcode(param.sessionSensitive);

            if (param.requestParams != null) {
                mtopRequest.setData(JSON.toJSONString(param.requestParams));
            }
        }

        return mtopRequest;
    }
}
