/*
 * Wraps one remote call. It holds the API name, version, JSON params and transport settings, turns
 * them into an MtopRequest, and starts it through MtopBusiness on the "INNER" Mtop instance.
 * WrapperIRemoteListener adapts the library's callbacks into VideoDataSource.Listener calls. Set
 * the params, timeouts and retries before startRequest, because they are read only at that point.
 */
package com.zalnotra.android.videosdk.rpc;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class VideoMTopRequest implements Serializable {

    public String mtopApiName;
    public String mtopApiVersion;
    public JSONObject requestParams;
    /**
     * Passed to setNeedEcode on the generated request; it stays false unless a caller changes it.
     */
    public boolean sessionSensitive = false;
    public MethodEnum HTTP_GET_METHOD = MethodEnum.GET;
    public MethodEnum HTTP_POST_METHOD = MethodEnum.POST;
    /**
     * Timeouts and retries are applied only when positive, so these defaults leave the library's
     * own values in place.
     */
    public int CONNECTION_TIME_OUT_MIL = -1;
    public int SOCKET_TIMEOUT_MIL = -1;
    public int RETRY_TIMES = 0;

    public VideoMTopRequest(String mtopApiName, String mtopApiVersion) {
        this.mtopApiName = mtopApiName;
        this.mtopApiVersion = mtopApiVersion;
    }

    public void setRequestParams(JSONObject requestParams) {
        this.requestParams = requestParams;
    }

    /**
     * Returns null when the API name or version is empty, and startRequest then does nothing.
     * Params are serialized to a JSON string only when present, so a null params object sends no
     * data.
     */
    private MtopRequest generateMtopRequest() {
        MtopRequest request = null;
        if (!TextUtils.isEmpty(mtopApiName) && !TextUtils.isEmpty(mtopApiVersion)) {
            request = new MtopRequest();
            request.setApiName(mtopApiName);
            request.setVersion(mtopApiVersion);
            request.setNeedEcode(sessionSensitive);
            if (requestParams != null) {
                request.setData(JSON.toJSONString(requestParams));
            }
        }
        return request;
    }

    /**
     * 在业务类中调用的接口
     *
     * @param clazz HTTP RESPONSE DATA
     */
    public <T extends BaseOutDo> void startRequest(Context context, Class<?> clazz,
                                                   VideoDataSource.Listener<T> callback, boolean isHttpGet) {
        MtopRequest request = generateMtopRequest();
        if (request != null) {
            MtopSetting.setEnableProperty("INNER", "ENABLE_NEW_DEVICE_ID", false);
            Mtop mtop = Mtop.instance("INNER", context);
            MtopBusiness mtopBusiness = MtopBusiness.build(mtop, request);
            mtopBusiness.reqMethod(isHttpGet ? HTTP_GET_METHOD : HTTP_POST_METHOD);
            if (this.CONNECTION_TIME_OUT_MIL > 0) {
                mtopBusiness.setConnectionTimeoutMilliSecond(this.CONNECTION_TIME_OUT_MIL);
            }
            if (this.SOCKET_TIMEOUT_MIL > 0) {
                mtopBusiness.setSocketTimeoutMilliSecond(this.SOCKET_TIMEOUT_MIL);
            }
            if (RETRY_TIMES > 0) {
                mtopBusiness.retryTime(RETRY_TIMES);
            }
            // Without a callback the request is still sent, but its result is not delivered
            // anywhere.
            if (callback != null) {
                mtopBusiness.registerListener(new WrapperIRemoteListener(callback));
            }
            mtopBusiness.startRequest(clazz);
        }
    }

    /**
     * Inner class that adapts the library listener. System errors and ordinary errors both become
     * a ServiceError built from the response's return code and message. On success the parsed
     * object goes to the listener with no type check.
     */
    class WrapperIRemoteListener implements IRemoteBaseListener {
        /**
         * Kept as a raw type so onSuccess can pass a BaseOutDo to a Listener of any response type.
         */
        private final VideoDataSource.Listener listener;

        public <T extends BaseOutDo> WrapperIRemoteListener(VideoDataSource.Listener<T> listener) {
            this.listener = listener;
        }

        @Override
        public void onSystemError(int requestType, MtopResponse mtopResponse, Object o) {
            listener.error(new VideoDataSource.ServiceError(mtopResponse.getRetCode(), mtopResponse.getRetMsg()));
            alarmFail(mtopResponse);
        }


        @Override
        public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            listener.onSuccess(baseOutDo);
            alarmSucc(mtopResponse);
        }

        @Override
        public void onError(int requestType, MtopResponse mtopResponse, Object o) {
            listener.error(new VideoDataSource.ServiceError(mtopResponse.getRetCode(), mtopResponse.getRetMsg()));
            alarmFail(mtopResponse);
        }

        private void alarmSucc(MtopResponse response) {
        }

        private void alarmFail(MtopResponse response) {
        }
    }
}
