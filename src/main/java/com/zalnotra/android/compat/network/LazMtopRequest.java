/*
 * Serializable description of one Mtop call, which LazMtopClient reads to build and configure the
 * request. Fields are public and set directly, and checkValid gates both request building and
 * toString.
 */
package com.zalnotra.android.compat.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import mtopsdk.mtop.domain.MethodEnum;

public class LazMtopRequest implements Serializable {
    public String mtopApiName;
    public String mtopApiVersion;
    public boolean sessionSensitive = false;
    public JSONObject requestParams;

    public MethodEnum httpMethod = MethodEnum.GET;
    /**
     * A value of zero or less for either timeout or for retryTimes means not set. LazMtopClient
     * then leaves the library value, and toString omits the field.
     */
    public int connectionTimeoutMills = -1;
    public int socketTimeoutMills = -1;
    public int retryTimes = 0;
    public boolean useWua = false;

    /**
     * When non-empty, LazMtopClient sends it as an isolation header and query parameter; toString
     * prints it whenever it is non-null.
     */
    public String isolateTag = null;


    public LazMtopRequest(String mtopApiName, String mtopApiVersion) {
        this.mtopApiName = mtopApiName;
        this.mtopApiVersion = mtopApiVersion;
    }

    public void setRequestParams(JSONObject params) {
        this.requestParams = params;
    }

    /**
     * Valid only when both the API name and the version are non-empty; null counts as empty.
     */
    public boolean checkValid() {
        return (!TextUtils.isEmpty(mtopApiName)) && (!TextUtils.isEmpty(mtopApiVersion));
    }


    @Override
    public String toString() {
        // An invalid request prints as an empty string. Each optional part writes its comma before
        // itself, so the text never ends in a stray comma, as in
        // [mtopApiName=a.b,mtopApiVersion=1.0,sessionSensitive=false,httpMethod=…,retryTimes=2].
        StringBuilder builder = new StringBuilder();
        if (checkValid()) {
            builder.append("[");

            builder.append("mtopApiName=");
            builder.append(mtopApiName);
            builder.append(",");

            builder.append("mtopApiVersion=");
            builder.append(mtopApiVersion);
            builder.append(",");

            if (this.requestParams != null) {
                builder.append("requestParams=");
                builder.append(this.requestParams.toJSONString());
                builder.append(",");
            }

            builder.append("sessionSensitive=");
            builder.append(sessionSensitive);
            builder.append(",");

            builder.append("httpMethod=");
            builder.append(httpMethod.getMethod());


            if (connectionTimeoutMills > 0) {
                builder.append(",");
                builder.append("connectionTimeoutMills=");
                builder.append(connectionTimeoutMills);
            }

            if (socketTimeoutMills > 0) {
                builder.append(",");
                builder.append("socketTimeoutMills=");
                builder.append(socketTimeoutMills);
            }

            if (retryTimes > 0) {
                builder.append(",");
                builder.append("retryTimes=");
                builder.append(retryTimes);
            }

            if (isolateTag != null) {
                builder.append(",");
                builder.append("isolateTag=");
                builder.append(isolateTag);
            }

            builder.append("]");
        }

        return builder.toString();
    }
}
