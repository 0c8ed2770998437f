/*
 * Sends a configured request through the Mtop library. generateMtopRequest turns name, version,
 * session flag and params into an MtopRequest, and startRequest wraps it with the stored ttid,
 * method, timeouts, retries and listener before firing it. A null or invalid request sends nothing
 * and calls no listener.
 */
package com.alibaba.android.ultron.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

public class UltronMtopClient {
    /**
     * Applied to every request this client sends, together with the shared Mtop instance.
     */
    private String ttid;
    private Mtop mtopInstance;

    public UltronMtopClient(String ttid, Mtop mtopInstance) {
        this.ttid = ttid;
        this.mtopInstance = mtopInstance;
    }

    public void startRequest(UltronMtopRequest ultronMtopRequest, AbsUltronRemoteListener ultronRemoteListener) {
        MtopRequest mtopRequest = generateMtopRequest(ultronMtopRequest);
        if (mtopRequest != null) {
            MtopBusiness mtopBusiness = MtopBusiness.build(mtopInstance, mtopRequest);
            mtopBusiness.ttid(ttid);
            mtopBusiness.useWua();
            //默认使用Post方式
            mtopBusiness.reqMethod(ultronMtopRequest.httpMethod);

            //设置网络连接超时
            int connectionTimeoutMills = ultronMtopRequest.connectionTimeoutMills;
            // Timeouts and retries are set only when positive, so the request defaults of -1, -1
            // and 0 leave the library's own settings in place.
            if (connectionTimeoutMills > 0) {
                mtopBusiness.setConnectionTimeoutMilliSecond(connectionTimeoutMills);
            }
            //网络读取超时
            int socketTimeoutMills = ultronMtopRequest.socketTimeoutMills;
            if (socketTimeoutMills > 0) {
                mtopBusiness.setSocketTimeoutMilliSecond(socketTimeoutMills);
            }
            int retryTimes = ultronMtopRequest.retryTimes;
            if (retryTimes > 0) {
                mtopBusiness.retryTime(retryTimes);
            }

            //异步请求
            if (ultronRemoteListener != null) {
                mtopBusiness.registerListener(ultronRemoteListener);
            }

            mtopBusiness.startRequest();
        }
    }

    private MtopRequest generateMtopRequest(UltronMtopRequest ultronMtopRequest) {
        if (ultronMtopRequest == null || !ultronMtopRequest.isValid()) {
            return null;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(ultronMtopRequest.mtopApiName);
        request.setVersion(ultronMtopRequest.mtopApiVersion);
        request.setNeedEcode(ultronMtopRequest.sessionSensitive);
        JSONObject jsonObject = ultronMtopRequest.requestParams;
        // Params are serialized to a JSON string; with none, no data is set on the request.
        if (jsonObject != null) {
            request.setData(JSON.toJSONString(jsonObject));
        }
        return request;
    }
}
