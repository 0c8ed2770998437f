/*
 * Wraps one mtop call. The constructor fixes the API name, version and Mtop instance, and setters
 * adjust the body, session flag, timeouts and retries before startPostRequest or startGetRequest
 * sends it. Sending goes from generateMtopRequest to buildMtopBusiness to
 * MtopBusiness.startRequest, with LazMtopResponseResult as the response class and the listener, if
 * given, registered before the start. Setters only count if they run before a start call, because
 * the fields are read at that moment. If the name or version is empty, nothing is sent and the
 * listener is not registered.
 */
package com.zalnotra.core.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.io.Serializable;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class LazMtopRequest implements Serializable {
    private final String mtopApiName;
    private final String mtopApiVersion;
    private JSONObject requestParams;
    private boolean sessionSensitive = false;
    private final Mtop mtop;
    private MethodEnum httpMethod;
    /**
     * Timeouts use -1 and retries use 0 to mean not set: buildMtopBusiness only applies values
     * above zero, so whatever MtopBusiness uses by default stays in effect.
     */
    private int connectionTimeoutMills;
    private int socketTimeoutMills;
    private int retryTimes;

    public LazMtopRequest(String mtopApiName, String mtopApiVersion, Mtop mtop) {
        this.mtop = mtop;
        this.connectionTimeoutMills = -1;
        this.socketTimeoutMills = -1;
        retryTimes = 0;
        this.mtopApiName = mtopApiName;
        this.mtopApiVersion = mtopApiVersion;
    }

    public void setRequestParams(JSONObject jsonObject) {
        this.requestParams = jsonObject;
    }

    /**
     * Returns null when the name or version is null or empty, which makes startRequest skip the
     * send; params are serialized with fastjson only when set, so a request without params carries
     * no data.
     */
    private MtopRequest generateMtopRequest() {

        if (!TextUtils.isEmpty(mtopApiName) && !TextUtils.isEmpty(mtopApiVersion)) {
            MtopRequest mtopRequest = new MtopRequest();
            mtopRequest.setApiName(mtopApiName);
            mtopRequest.setVersion(mtopApiVersion);
            // The sessionSensitive flag set through setNeedEcode is passed on here, so it must be
            // set before a start call to take effect.
            mtopRequest.setNeedEcode(sessionSensitive);

            if (requestParams != null)
                mtopRequest.setData(JSON.toJSONString(requestParams));

            return mtopRequest;
        } else {
            return null;
        }
    }

    public void setNeedEcode(boolean needEcode) {
        sessionSensitive = needEcode;
    }

    public void startPostRequest(IRemoteBaseListener mtopBusinessListener) {
        // The method is stored on the instance, not passed along, because buildMtopBusiness reads
        // the field; a later call of the other start method overwrites it.
        httpMethod = MethodEnum.POST;
        startRequest(LazMtopResponseResult.class, mtopBusinessListener);
    }

    public void startGetRequest(IRemoteBaseListener mtopBusinessListener) {
        httpMethod = MethodEnum.GET;
        startRequest(LazMtopResponseResult.class, mtopBusinessListener);
    }

    private void startRequest(Class<?> responseClazz, IRemoteBaseListener mtopBusinessListener) {
        MtopRequest mtopRequest = generateMtopRequest();
        if (mtopRequest != null) {
            // Set through the static MtopSetting before every send, so this setting is not scoped
            // to this one request.
            MtopSetting.setEnableProperty("INNER", "ENABLE_NEW_DEVICE_ID", false);
            MtopBusiness mtopBusiness = buildMtopBusiness(mtop, mtopRequest);
            if (mtopBusinessListener != null)
                mtopBusiness.registerListener(mtopBusinessListener);
            // The response class is always LazMtopResponseResult, because both public start
            // methods pass it.
            mtopBusiness.startRequest(responseClazz);
        }
    }

    /**
     * Protected so a subclass can change how the MtopBusiness is configured; httpMethod has
     * already been set by the calling start method when this runs.
     */
    protected MtopBusiness buildMtopBusiness(final Mtop mtop, final MtopRequest mtopRequest) {
        MtopBusiness mtopBusiness = MtopBusiness.build(mtop, mtopRequest);
        mtopBusiness.reqMethod(httpMethod);
        if (connectionTimeoutMills > 0) {
            mtopBusiness.setConnectionTimeoutMilliSecond(connectionTimeoutMills);
        }
        if (socketTimeoutMills > 0) {
            mtopBusiness.setSocketTimeoutMilliSecond(socketTimeoutMills);
        }
        // For example, setRetryTimes(2) leads to retryTime(2), while 0 or a negative value makes
        // no call, leaving the default.
        if (retryTimes > 0) {
            mtopBusiness.retryTime(retryTimes);
        }

        return mtopBusiness;
    }

    public int getConnectionTimeoutMills() {
        return connectionTimeoutMills;
    }

    public void setConnectionTimeoutMills(int connectionTimeoutMills) {
        this.connectionTimeoutMills = connectionTimeoutMills;
    }

    public int getSocketTimeoutMills() {
        return socketTimeoutMills;
    }

    public void setSocketTimeoutMills(int socketTimeoutMills) {
        this.socketTimeoutMills = socketTimeoutMills;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    /**
     * default retry time is 0
     */
    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");

        stringBuilder.append("mtopApiName=");
        stringBuilder.append((mtopApiName == null) ? "" : mtopApiName);
        stringBuilder.append(",");

        stringBuilder.append("mtopApiVersion=");
        stringBuilder.append((mtopApiVersion == null) ? "" : mtopApiVersion);
        stringBuilder.append(",");

        if (requestParams != null) {
            stringBuilder.append("requestParams=");
            stringBuilder.append(requestParams.toJSONString());
            stringBuilder.append(",");
        }

        stringBuilder.append("sessionSensitive=");
        stringBuilder.append(sessionSensitive);
        stringBuilder.append(",");

        stringBuilder.append("httpMethod=");
        // httpMethod is set only by the start methods, so it shows empty until one of them has run.
        stringBuilder.append((httpMethod == null) ? "" : httpMethod.getMethod());

        if (connectionTimeoutMills > 0) {
            stringBuilder.append(",");
            stringBuilder.append("connectionTimeoutMills=");
            stringBuilder.append(connectionTimeoutMills);
        }
        if(socketTimeoutMills > 0) {
            stringBuilder.append(",");
            stringBuilder.append("socketTimeoutMills=");
            stringBuilder.append(socketTimeoutMills);
        }
        if (retryTimes > 0) {
            stringBuilder.append(",");
            stringBuilder.append("retryTimes=");
            stringBuilder.append(retryTimes);
        }
        stringBuilder.append("]");

        return stringBuilder.toString();
    }

}
