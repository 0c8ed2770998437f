/*
 * Turns a LazMsgboxMtopRequest into an MtopRequest, configures an MtopBusiness from the wrapper's
 * flags and options, registers the listener and starts the call. Any throwable during setup is
 * printed and dropped, so a failed start never reaches the listener.
 */
package com.zalnotra.android.fastinbox.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.ConfigEnv;
import com.zalnotra.android.compat.network.LazMtop;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * Lazada Message MTOP Client
 */
public class LazMsgboxMtopClient {

    public static void startRequest(LazMsgboxMtopRequest lazMtopRequest, LazMsgboxMtopListener listener) {
        try {
            MtopRequest mtopRequest = generateMtopRequest(lazMtopRequest);
            // A null or invalid wrapper yields a null request, and the method returns without
            // starting anything or calling the listener.
            if (mtopRequest != null) {
                MtopBusiness mtopBusiness = MtopBusiness.build(LazMtop.getMtopInstance(), mtopRequest);
                mtopBusiness.reqMethod(lazMtopRequest.httpMethod);
                mtopBusiness.ttid(ConfigEnv.TTID);

                if (lazMtopRequest.useWua) {
                    mtopBusiness.useWua();
                }

                // Timeouts and retries are set only when positive, so the wrapper's defaults of
                // -1, -1 and 0 leave the MtopBusiness values untouched.
                if (lazMtopRequest.connectionTimeoutMills > 0) {
                    mtopBusiness.setConnectionTimeoutMilliSecond(lazMtopRequest.connectionTimeoutMills);
                }
                if (lazMtopRequest.socketTimeoutMills > 0) {
                    mtopBusiness.setSocketTimeoutMilliSecond(lazMtopRequest.socketTimeoutMills);
                }
                if (lazMtopRequest.retryTimes > 0) {
                    mtopBusiness.retryTime(lazMtopRequest.retryTimes);
                }
                if (listener != null) {
                    mtopBusiness.registerListener(listener);
                }

                // The response class is given to startRequest only when set; LazMsgboxMtopListener
                // reads the raw response bytes, not the parsed object, in either case.
                if (lazMtopRequest.responseClazz == null) {
                    mtopBusiness.startRequest();
                } else {
                    mtopBusiness.startRequest(lazMtopRequest.responseClazz);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static MtopRequest generateMtopRequest(LazMsgboxMtopRequest lazMtopRequest) {
        MtopRequest mtopRequest = null;
        if (lazMtopRequest != null && lazMtopRequest.checkValid()) {
            mtopRequest = new MtopRequest();
            mtopRequest.setApiName(lazMtopRequest.mtopApiName);
            mtopRequest.setVersion(lazMtopRequest.mtopApiVersion);

            mtopRequest.setNeedEcode(lazMtopRequest.needEcode);
            mtopRequest.setNeedSession(lazMtopRequest.needSession);

            // Parameters go out as one JSON string; when requestParams is null, no data is set on
            // the request.
            JSONObject data = lazMtopRequest.requestParams;
            if (data != null) {
                mtopRequest.setData(JSON.toJSONString(data));
            }
        }
        return mtopRequest;
    }

}
