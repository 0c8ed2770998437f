/*
 * Carries everything LazMsgboxMtopClient needs to build one MTOP call: the API name and version,
 * JSON parameters, an optional response class, and switches for session, ecode, Wua, HTTP method,
 * timeouts and retries. Its public fields have defaults, so callers set only what differs.
 */
package com.zalnotra.android.fastinbox.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import mtopsdk.mtop.domain.MethodEnum;

/**
 * Mtop Request wrapper
 */

public class LazMsgboxMtopRequest implements Serializable {
    // #region Important param
    public String mtopApiName;
    public String mtopApiVersion;
    public JSONObject requestParams;
    public Class<?> responseClazz;

    // #region Switches
    public boolean needEcode = false;
    public boolean needSession = true;
    public boolean useWua = false;

    // #region HTTP options
    public MethodEnum httpMethod = MethodEnum.GET;
    /**
     * -1 means unset; the client applies a timeout only when the value is above zero.
     */
    public int connectionTimeoutMills = -1;
    public int socketTimeoutMills = -1;
    /**
     * Zero means no retry count is passed to MtopBusiness.
     */
    public int retryTimes = 0;

    public LazMsgboxMtopRequest(String apiName, String apiVersion) {
        mtopApiName = apiName;
        mtopApiVersion = apiVersion;
    }

    public void setRequestParams(JSONObject requestParams) {
        this.requestParams = requestParams;
    }

    public void setResponseClazz(Class<?> responseClazz) {
        this.responseClazz = responseClazz;
    }

    /**
     * Both name and version must be non-empty; otherwise the client builds no request.
     */
    public boolean checkValid() {
        return !TextUtils.isEmpty(mtopApiName) && !TextUtils.isEmpty(mtopApiVersion);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An invalid request prints as an empty string.
        if (checkValid()) {
            builder.append("[");
            builder.append("mtopApiName=").append(mtopApiName).append(",");
            builder.append("mtopApiVersion=").append(mtopApiVersion).append(",");
            // Parameters and response class are listed only when set, so a request built from just
            // a name and version shows those two, the three switches and the method.
            if (requestParams != null) {
                builder.append("requestParams=").append(requestParams.toJSONString()).append(",");
            }
            if (responseClazz != null) {
                builder.append("responseClazz=").append(responseClazz.getSimpleName()).append(",");
            }
            builder.append("needEcode=").append(needEcode).append(",");
            builder.append("needSession=").append(needSession).append(",");
            builder.append("useWua=").append(useWua).append(",");
            builder.append("httpMethod=").append(httpMethod.getMethod());
            // Optional entries appear only when positive; for example, connectionTimeoutMills set
            // to 5000 with the other options left at their defaults adds
            // ",connectionTimeoutMills=5000" just before the closing bracket.
            if (connectionTimeoutMills > 0) {
                builder.append(",").append("connectionTimeoutMills=").append(connectionTimeoutMills);
            }
            if (socketTimeoutMills > 0) {
                builder.append(",").append("socketTimeoutMills=").append(socketTimeoutMills);
            }
            if (retryTimes > 0) {
                builder.append(",").append("retryTimes=").append(retryTimes);
            }
            builder.append("]");
        }
        return builder.toString();
    }
}
