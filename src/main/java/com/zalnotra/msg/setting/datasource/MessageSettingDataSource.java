/*
 * Implements the settings data source over two MTOP calls that share one parameter builder and one
 * response type. Loading first reports the list stored locally for the logged-in user through
 * onCache, then requests the server list. Changing a switch sends its type, on/off state and
 * version, and reads the reply as a switch list. In both flows a non-empty result goes to
 * onSuccess, while a missing or empty result, or a request error, goes to onError.
 */
package com.zalnotra.msg.setting.datasource;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.fastinbox.network.LazMsgboxMtopClient;
import com.zalnotra.android.fastinbox.network.LazMsgboxMtopListener;
import com.zalnotra.android.fastinbox.network.LazMsgboxMtopRequest;
import com.zalnotra.msg.utils.LoginUtils;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;
import com.taobao.message.platform.service.impl.action.messagesetting.MessageSettingPreference;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class MessageSettingDataSource implements IMessageSettingDataSource {
    @Override
    public void getPushSwitchData(GetResultCacheListener<List<MessageSettingDO>, Object> listener) {
        getMessageSettingPushSwitchData(listener);
    }

    @Override
    public void switchSettingBtn(String cmd, boolean status, long version, GetResultListener<List<MessageSettingDO>, Object> listener) {
        switchMessageSettingData(cmd, status, version, listener);
    }

    private void getMessageSettingPushSwitchData(final GetResultCacheListener<List<MessageSettingDO>, Object> listener) {

        // Delivered synchronously before the request starts, so the caller can show stored state
        // at once; the value is null when no one is logged in or nothing usable is stored.
        listener.onCache(getLocalDatas(), null);

        JSONObject jsonObject = createRequestParams();

        LazMsgboxMtopRequest lazMsgboxMtopRequest = new LazMsgboxMtopRequest("mtop.messagebox.app.buyer.listswitch", "2.0");
        lazMsgboxMtopRequest.httpMethod = MethodEnum.GET;
        // needEcode follows the login state here, whereas the update request always sets it to
        // true.
        lazMsgboxMtopRequest.needEcode = LoginUtils.isLogin();
        lazMsgboxMtopRequest.needSession = true;
        lazMsgboxMtopRequest.setRequestParams(jsonObject);
        lazMsgboxMtopRequest.setResponseClazz(LazGetSwitchListResponse.class);

        LazMsgboxMtopClient.startRequest(lazMsgboxMtopRequest, new LazMsgboxMtopListener() {
            @Override
            public void onResultSuccess(JSONObject data) {
            }

            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object reserved) {
                if (baseOutDo instanceof LazGetSwitchListResponse) {
                    LazGetSwitchListResponseData data = ((LazGetSwitchListResponse) baseOutDo).getData();
                    // An absent payload or an empty list counts as failure, so the caller gets
                    // error code "401" instead of an empty success.
                    if (data != null && data.result != null && !data.result.isEmpty()) {
                        listener.onSuccess(data.result, null);
                        return;
                    }
                }
                listener.onError("401", "Network response error", null);
            }

            @Override
            public void onResultError(MtopResponse response, String errorInfo) {
                // The server's own return code and message are passed on unchanged.
                listener.onError(response.getRetCode(), response.getRetMsg(), null);
            }
        });

    }

    private void switchMessageSettingData(String cmd, boolean status, long version, final GetResultListener<List<MessageSettingDO>, Object> listener) {
        JSONObject params = createRequestParams();
        params.put("switchType", cmd);
        // The boolean travels as a number: true becomes 1 and false becomes 0.
        params.put("pushStatus", Long.valueOf(status ? 1L : 0L));
        params.put("version", version);

        LazMsgboxMtopRequest request = new LazMsgboxMtopRequest("mtop.messagebox.app.buyer.updateSwitch", "2.0");
        request.httpMethod = MethodEnum.GET;
        request.needEcode = true;
        request.needSession = true;
        request.setRequestParams(params);
        // The update reply uses the same response type as the list request, so its result is read
        // as a MessageSettingDO list as well.
        request.setResponseClazz(LazGetSwitchListResponse.class);

        LazMsgboxMtopClient.startRequest(request, new LazMsgboxMtopListener() {
            @Override
            public void onResultSuccess(JSONObject data) {

            }

            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object reserved) {
                if (baseOutDo instanceof LazGetSwitchListResponse) {
                    LazGetSwitchListResponseData data = ((LazGetSwitchListResponse) baseOutDo).getData();
                    if (data != null && data.result != null && !data.result.isEmpty()) {
                        listener.onSuccess(data.result, null);
                        return;
                    }
                }
                listener.onError("401", "Network response error", null);
            }

            @Override
            public void onResultError(MtopResponse response, String errorInfo) {
                listener.onError(response.getRetCode(), response.getRetMsg(), null);
            }
        });
    }


    /**
     * Reads the stored switch list for the current login identifier from MessageSettingPreference;
     * for id "u1" the key is "u1_setting_data_key". Returns null for an empty id, missing data, or
     * JSON that fails to parse.
     */
    private List<MessageSettingDO> getLocalDatas() {
        String loginId = LoginUtils.getLoginIdentifier();
        if (TextUtils.isEmpty(loginId)) {
            return null;
        }

        String data = MessageSettingPreference.getString(LazGlobal.sApplication, loginId + "_setting_data_key", null);
        if (!TextUtils.isEmpty(data)) {
            try {
                return JSON.parseArray(data, MessageSettingDO.class);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Builds a new params object per request with the accessKey and accessToken fields, so each
     * caller adds its own fields without sharing state.
     */
    private JSONObject createRequestParams() {
        JSONObject params = new JSONObject();
        params.put("accessKey", "<ACCESS_KEY>");
        params.put("accessToken", "<ACCESS_TOKEN>");
        return params;
    }

}
