/*
 * Builds and sends one MTOP call. The fluent setters fill the fields, then startRequest turns them
 * into an MtopRequest, wraps it in an MtopBusiness on the shared LazMtop instance, applies the
 * optional settings and starts it with the response class. The started MtopBusiness is kept so
 * that isCanceled and cancel act on the call in flight. Finish all setter calls before
 * startRequest, because a call that is already running does not see later changes.
 */
package com.zalnotra.msg.mtop.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.compat.network.LazMtop;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;

public class MsgRequest {

    private String apiName;
    private String apiVersion;
    private MethodEnum method = MethodEnum.GET;
    private JSONObject requestParams;
    private String requestParamsString;
    private boolean sessionSensitive = false;
    /**
     * A value of -1 or 0 means keep the library default, because startRequest applies only
     * positive values.
     */
    private int connectionTimeoutMills = -1;
    private int socketTimeoutMills = -1;
    private int retryTimes = 0;
    private Class<?> responseClazz;
    private IRemoteListener listener;
    private boolean userWua = false;
    private MtopBusiness mtopBusiness;

    public MsgRequest(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public MsgRequest setApiName(String apiName) {
        this.apiName = apiName;
        return this;
    }

    public MsgRequest setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
        return this;
    }

    public MsgRequest setMethod(MethodEnum method) {
        this.method = method;
        return this;
    }

    public MsgRequest setRequestParams(JSONObject requestParams) {
        this.requestParams = requestParams;
        return this;
    }

    public MsgRequest setRequestParamsString(String requestParamsString) {
        this.requestParamsString = requestParamsString;
        return this;
    }

    public MsgRequest setSessionSensitive(boolean sessionSensitive) {
        this.sessionSensitive = sessionSensitive;
        return this;
    }

    public MsgRequest setConnectionTimeoutMills(int connectionTimeoutMills) {
        this.connectionTimeoutMills = connectionTimeoutMills;
        return this;
    }

    public MsgRequest setSocketTimeoutMills(int socketTimeoutMills) {
        this.socketTimeoutMills = socketTimeoutMills;
        return this;
    }

    public MsgRequest setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    public MsgRequest setResponseClass(Class<?> responseClazz) {
        this.responseClazz = responseClazz;
        return this;
    }

    public MsgRequest setListener(IRemoteListener listener) {
        this.listener = listener;
        return this;
    }

    public MsgRequest setUserWua(boolean userWua) {
        this.userWua = userWua;
        return this;
    }

    public void startRequest() {
        // When the name or version is empty, generateMtopRequest returns null and nothing is sent,
        // so the listener gets no callback at all.
        MtopRequest mtopRequest = generateMtopRequest();
        if (mtopRequest != null) {
            // Each call builds a new MtopBusiness and overwrites this field, so a later cancel
            // reaches only the most recent call.
            mtopBusiness = MtopBusiness.build(LazMtop.getMtopInstance(), mtopRequest);
            mtopBusiness.reqMethod(method);
            if (connectionTimeoutMills > 0) {
                mtopBusiness.setConnectionTimeoutMilliSecond(connectionTimeoutMills);
            }
            if (socketTimeoutMills > 0) {
                mtopBusiness.setSocketTimeoutMilliSecond(socketTimeoutMills);
            }
            if (retryTimes > 0) {
                mtopBusiness.retryTime(retryTimes);
            }
            if (listener != null) {
                mtopBusiness.registerListener(listener);
            }
            if (userWua) {
                mtopBusiness.useWua();
            }
            mtopBusiness.startRequest(responseClazz);
        }
    }

    public boolean isCanceled() {
        // Before any call has started, mtopBusiness is null and this returns true, so callers
        // treat the request as canceled.
        return null == mtopBusiness || mtopBusiness.isTaskCanceled();
    }

    public void cancel() {
        if (mtopBusiness != null) {
            mtopBusiness.cancelRequest();
        }
    }

    private MtopRequest generateMtopRequest() {
        if (TextUtils.isEmpty(this.apiName) || TextUtils.isEmpty(apiVersion)) {
            return null;
        }
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(apiName);
        mtopRequest.setVersion(apiVersion);
        // The sessionSensitive flag is passed through as the request's needEcode setting.
        mtopRequest.setNeedEcode(sessionSensitive);
        // The raw string takes priority. If both are set, only the string is sent, and an empty
        // string falls through to the JSONObject. If neither is set, the request has no data.
        if (!TextUtils.isEmpty(requestParamsString)) {
            mtopRequest.setData(requestParamsString);
        } else if (this.requestParams != null) {
            mtopRequest.setData(JSON.toJSONString(requestParams));
        }
        return mtopRequest;
    }
}
