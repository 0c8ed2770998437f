/*
 * A mutable description of one remote call: API name and version, session flag, JSON params, HTTP
 * method, timeouts and retry count. The caller fills it in, and the client reads it field by field
 * when building the request.
 */
package com.alibaba.android.ultron.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.MethodEnum;

public class UltronMtopRequest {

    public String mtopApiName;

    public String mtopApiVersion;

    /**
     * Passed to the request as its need-ecode flag; false by default.
     */
    public boolean sessionSensitive = false;

    public JSONObject requestParams;

    public MethodEnum httpMethod = MethodEnum.POST;

    // -1代表使用Mtop的默认配置
    public int connectionTimeoutMills = -1;

    // -1代表使用Mtop的默认配置
    public int socketTimeoutMills = -1;

    /**
     * Zero means no retry count is set on the request.
     */
    public int retryTimes = 0;

    public UltronMtopRequest(String apiName, String apiVersion) {
        this.mtopApiName = apiName;
        this.mtopApiVersion = apiVersion;
    }

    /**
     * Creates the param object on first use; a repeated key overwrites the earlier value.
     */
    public void addRequestParams(String key, String value) {
        if (requestParams == null) {
            requestParams = new JSONObject();
        }
        requestParams.put(key, value);
    }

    public JSONObject getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(JSONObject requestParams) {
        this.requestParams = requestParams;
    }

    /**
     * Name and version must both be non-empty; otherwise the client sends nothing.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(mtopApiName)
                || TextUtils.isEmpty(mtopApiVersion)) {
            return false;
        }
        return true;
    }


    @Override
    public String toString() {
        StringBuilder logText = new StringBuilder();
        logText.append("[");
        logText.append("mtopApiName=");
        logText.append(mtopApiName == null ? "null" : mtopApiName);
        logText.append(",");
        logText.append("mtopApiVersion=");
        logText.append(mtopApiVersion == null ? "null" : mtopApiVersion);
        logText.append(",");
        // Params, timeouts and retries appear only when set, so a default request prints just the
        // name, version, session flag and method.
        if(requestParams != null){
            logText.append("requestParams=");
            logText.append(requestParams.toJSONString());
            logText.append(",");
        }
        logText.append("sessionSensitive=");
        logText.append(sessionSensitive);
        logText.append(",");
        logText.append("httpMethod=");
        logText.append(httpMethod.getMethod());
        if(connectionTimeoutMills > 0) {
            logText.append(",");
            logText.append("connectionTimeoutMills=");
            logText.append(connectionTimeoutMills);
        }
        if(socketTimeoutMills > 0) {
            logText.append(",");
            logText.append("socketTimeoutMills=");
            logText.append(socketTimeoutMills);
        }
        if(retryTimes > 0) {
            logText.append(",");
            logText.append("retryTimes=");
            logText.append(retryTimes);
        }
        logText.append("]");
        return logText.toString();
    }
}
