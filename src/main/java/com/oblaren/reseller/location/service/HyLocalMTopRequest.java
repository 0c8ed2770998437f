/*
 * Runs one mtop call. It stores the API name, version, parameters and tuning fields, builds an
 * MtopRequest, sets up an MtopBusiness with the HTTP method and any positive timeouts or retries,
 * then registers an adapter listener and starts. The two start methods differ only in whether a
 * Handler is passed to the business object. When the name or version is empty, nothing is sent and
 * the listener is never called. WrapperIRemoteListener turns the SDK's three callbacks into
 * HyLocalService.Listener success or error calls.
 */
package com.oblaren.reseller.location.service;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class HyLocalMTopRequest implements Serializable {

    public String mtopApiName;
    public String mtopApiVersion;
    /**
     * Passed to setNeedEcode. It defaults to false and nothing in this class sets it true.
     */
    public boolean sessionSensitive = false;//是否需要登入态
    public MethodEnum HTTP_GET_METHOD = MethodEnum.GET;
    public MethodEnum HTTP_POST_METHOD = MethodEnum.POST;
    public JSONObject requestParams;
    /**
     * Non-positive values mean the SDK default is kept, because subStartRequest applies each of
     * these three fields only when it is above zero.
     */
    public int CONNECTION_TIME_OUT_MIL = -1;
    public int SOCKET_TIMEOUT_MIL = -1;
    public int RETRY_TIMES = 0;

    public HyLocalMTopRequest(String mtopApiName, String mtopApiVersion) {
        this.mtopApiName = mtopApiName;
        this.mtopApiVersion = mtopApiVersion;
    }

    public void setRequestParams(JSONObject requestParams) {
        this.requestParams = requestParams;
    }

    private MtopRequest generateMtopRequest() {
        // Both name and version must be non-empty. Otherwise this returns null, and both start
        // methods then skip the request silently.
        if (!TextUtils.isEmpty(mtopApiName) && !TextUtils.isEmpty(mtopApiVersion)) {
            MtopRequest request = new MtopRequest();
            request.setApiName(mtopApiName);
            request.setVersion(mtopApiVersion);
            request.setNeedEcode(sessionSensitive);
            // With no parameters, no data string is set on the request.
            if(requestParams != null) {
                request.setData(JSON.toJSONString(requestParams));
            }
            return request;
        }
        return null;
    }

    public <T extends BaseOutDo> void startRequestToGetAddressList(Context context, Class<?> clazz, HyLocalService.Listener<T> listener, boolean isGetMethod, Handler handler) {
        MtopRequest request = generateMtopRequest();
        if (request != null) {
            // The instance id INNER matches the one subStartRequest configures, so that setting
            // reaches this instance.
            Mtop mtop = Mtop.instance("INNER", context);
            MtopBusiness mMtopBusiness = MtopBusiness.build(mtop, request);
            mMtopBusiness.reqMethod(isGetMethod ? HTTP_GET_METHOD : HTTP_POST_METHOD);
            // Only this entry point hands a caller-supplied Handler to the business object;
            // startRequest never sets one.
            mMtopBusiness.handler(handler);
            subStartRequest(mMtopBusiness, clazz, listener);
        }
    }

    public <T extends BaseOutDo> void startRequest(Context context, Class<?> clazz, HyLocalService.Listener<T> listener, boolean isGetMethod) {
        MtopRequest request = generateMtopRequest();
        if (request != null) {
            Mtop mtop = Mtop.instance("INNER", context);
            MtopBusiness mMtopBusiness = MtopBusiness.build(mtop, request);
            mMtopBusiness.reqMethod(isGetMethod ? HTTP_GET_METHOD : HTTP_POST_METHOD);
            subStartRequest(mMtopBusiness, clazz, listener);
        }
    }

    private <T extends BaseOutDo> void subStartRequest(MtopBusiness mMtopBusiness, Class<?> clazz, HyLocalService.Listener<T> listener) {

        // Set again on every request, before the business object is started.
        MtopSetting.setEnableProperty("INNER", "ENABLE_NEW_DEVICE_ID", false);
        if (CONNECTION_TIME_OUT_MIL > 0) {
            mMtopBusiness.setConnectionTimeoutMilliSecond(CONNECTION_TIME_OUT_MIL);
        }

        if (SOCKET_TIMEOUT_MIL > 0) {
            mMtopBusiness.setSocketTimeoutMilliSecond(SOCKET_TIMEOUT_MIL);
        }

        if (RETRY_TIMES > 0) {
            mMtopBusiness.retryTime(RETRY_TIMES);
        }

        // With a null listener the request is still sent, but its result is never reported.
        if (listener != null) {
            mMtopBusiness.registerListener(new WrapperIRemoteListener(listener, clazz));
        }

        mMtopBusiness.startRequest(clazz);
    }

    /**
     * Stores a raw Listener so that onSuccess can pass either the Gson-built Object or the SDK's
     * BaseOutDo.
     */
    static class WrapperIRemoteListener implements IRemoteBaseListener {
        private final HyLocalService.Listener listener;
        private Class<?> clazz;

        public <T extends BaseOutDo> WrapperIRemoteListener(HyLocalService.Listener<T> listener, Class<?> clazz) {
            this.listener = listener;
            this.clazz = clazz;
        }

        @Override
        public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
            // System errors and business errors, in onError, become the same ServiceError with the
            // response's ret code and message, so a caller cannot tell them apart.
            listener.error(new HyLocalService.ServiceError(mtopResponse.getRetCode(), mtopResponse.getRetMsg()));
        }

        @Override
        public void onSuccess(int requestType, final MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
            // Every listener built by HyLocalDataSourceImpl takes this branch. The response data
            // JSON is parsed again with Gson into clazz, and the SDK-decoded baseOutDo is ignored.
            if (listener instanceof HyLocalService.IGetDataListListener) {
                Gson gson = new Gson();
                Object object = gson.fromJson(mtopResponse.getDataJsonObject().toString(), clazz);
                listener.onSuccess(object);
            } else {
                listener.onSuccess(baseOutDo);
            }
        }

        @Override
        public void onError(int requestType, MtopResponse mtopResponse, Object context) {
            listener.error(new HyLocalService.ServiceError(mtopResponse.getRetCode(), mtopResponse.getRetMsg()));
        }
    }
}
