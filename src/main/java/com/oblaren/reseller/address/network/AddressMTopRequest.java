/*
 * Describes one MTOP call (API name, version, optional JSON parameters, session flag, timeouts and
 * retries) and sends it through MtopBusiness on the "INNER" Mtop instance. Callers set the fields
 * and parameters first, then call a start method. The start method builds the MtopRequest, picks
 * GET or POST and hands off to subStartRequest, which applies the options and registers a
 * WrapperIRemoteListener. That wrapper turns MTOP callbacks into AddressService.Listener calls and
 * commits an AddressMonitor alarm for each outcome.
 */
package com.oblaren.reseller.address.network;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.address.monitor.AddressMonitor;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class AddressMTopRequest implements Serializable {
    /**
     * Passed to setNeedEcode when the request is built, so it must be set before a start method is
     * called.
     */
    public boolean sessionSensitive = false;
    public String mtopApiName;
    public String mtopApiVersion;

    public JSONObject requestParams;

    public MethodEnum HTTP_GET_METHOD = MethodEnum.GET;

    public MethodEnum HTTP_POST_METHOD = MethodEnum.POST;

    // ms
    public int CONNECTION_TIME_OUT_MIL = -1;

    // ms
    public int SOCKET_TIMEOUT_MIL = -1;

    /**
     * Timeouts and retries are applied only when positive, so the defaults of -1, -1 and 0 leave
     * those MtopBusiness setters uncalled.
     */
    public int RETRY_TIMES = 0;

    public AddressMTopRequest(String mtopApiName, String mtopApiVersion) {
        this.mtopApiName = mtopApiName;
        this.mtopApiVersion = mtopApiVersion;
    }

    public void setRequestParams(JSONObject requestParams) {
        this.requestParams = requestParams;
    }

    /**
     * Returns null when the name or version is empty, and the start methods then return without
     * sending anything or calling the listener. Parameters are serialized with fastjson only when
     * present.
     */
    private MtopRequest generateMtopRequest() {
        if (TextUtils.isEmpty(mtopApiName) || TextUtils.isEmpty(mtopApiVersion)) {
            return null;
        }
        final MtopRequest request = new MtopRequest();
        request.setApiName(mtopApiName);
        request.setVersion(mtopApiVersion);
        request.setNeedEcode(sessionSensitive);
        if (requestParams != null) {
            request.setData(JSON.toJSONString(requestParams));
        }
        return request;
    }

    /**
     * Works like startRequest but also passes the given Handler to MtopBusiness before sending.
     */
    public <T extends BaseOutDo> void startRequestToGetAddressList(Context context, Class<?> clz, AddressService.Listener<T> listener, boolean GetRequest, Handler handler) {
        final MtopRequest request = generateMtopRequest();
        if (request == null) {
            return;
        }
        final MtopBusiness mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", context), request);
        mtopBusiness.reqMethod(GetRequest ? HTTP_GET_METHOD : HTTP_POST_METHOD);
        mtopBusiness.handler(handler);
        subStartRequest(mtopBusiness, clz, listener);
    }

    public <T extends BaseOutDo> void startRequest(Context context, Class<?> clz, AddressService.Listener<T> listener, boolean GetRequest) {
        final MtopRequest request = generateMtopRequest();
        if (request == null) {
            return;
        }
        final MtopBusiness mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", context), request);
        mtopBusiness.reqMethod(GetRequest ? HTTP_GET_METHOD : HTTP_POST_METHOD);
        subStartRequest(mtopBusiness, clz, listener);
    }

    /**
     * Every option and the listener are set before startRequest(clz) sends the call. The device-ID
     * property applies to the shared INNER instance and is set again on every call.
     */
    private <T extends BaseOutDo> void subStartRequest(MtopBusiness mtopBusiness,
                                                       Class<?> clz,
                                                       AddressService.Listener<T> listener) {
        // Disable the new device ID
        MtopSetting.setEnableProperty("INNER", "ENABLE_NEW_DEVICE_ID",
                false);
        if (CONNECTION_TIME_OUT_MIL > 0) {
            mtopBusiness.setConnectionTimeoutMilliSecond(CONNECTION_TIME_OUT_MIL);
        }
        if (SOCKET_TIMEOUT_MIL > 0) {
            mtopBusiness.setSocketTimeoutMilliSecond(SOCKET_TIMEOUT_MIL);
        }
        if (RETRY_TIMES > 0) {
            mtopBusiness.retryTime(RETRY_TIMES);
        }
        // With a null listener no callbacks are registered, so the caller gets no result and no
        // alarm is committed.
        if (listener != null) {
            mtopBusiness.registerListener(new WrapperIRemoteListener(listener));
        }
        mtopBusiness.startRequest(clz);
    }


    /**
     * Adapts IRemoteBaseListener to the raw AddressService.Listener. It is only built with a
     * non-null listener, so its callbacks do not check for null.
     */
    class WrapperIRemoteListener implements IRemoteBaseListener {

        private final AddressService.Listener listener;

        public <T extends BaseOutDo> WrapperIRemoteListener(AddressService.Listener<T> listener) {
            this.listener = listener;
        }

        @Override
        public void onSystemError(int requestType, final MtopResponse mtopResponse, Object context) {
            this.listener.error(new AddressService.ServiceError(
                    mtopResponse.getRetCode(), mtopResponse.getRetMsg()));
            alarmFail(mtopResponse);
        }

        @Override
        public void onSuccess(int requestType,final MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
            // Address-list listeners get onSuccessToCache, with the raw response as well as the
            // parsed object, in place of onSuccess, so only one of the two is called.
            if (this.listener instanceof AddressService.IGetAddressListListener) {
                ((AddressService.IGetAddressListListener)this.listener).onSuccessToCache(mtopResponse,baseOutDo);
            } else {
                this.listener.onSuccess(baseOutDo);
            }
            alarmSucc(mtopResponse);
        }

        @Override
        public void onError(int requestType, final MtopResponse mtopResponse, Object context) {
            this.listener.error(new AddressService.ServiceError(mtopResponse.getRetCode(),
                    mtopResponse.getRetMsg()));
            alarmFail(mtopResponse);
        }

        /**
         * The alarm point is the shortened API name from the response, and the api argument is
         * null, so AddressMonitor uses its overload without an API.
         */
        private void alarmFail(final MtopResponse mtopResponse) {
            AddressMonitor.alarmFail(AddressMonitor.shortenApi(mtopResponse.getApi()), null,
                    mtopResponse.getRetCode(), mtopResponse.getRetMsg());
        }

        private void alarmSucc(final MtopResponse mtopResponse) {
            AddressMonitor.alarmSucc(AddressMonitor.shortenApi(mtopResponse.getApi()), null);
        }
    }
}
