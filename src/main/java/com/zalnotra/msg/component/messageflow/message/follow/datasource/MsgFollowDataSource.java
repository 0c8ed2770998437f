/*
 * Sends a POST request that follows a shop and reports the outcome through a Callback. The card
 * parameters are turned into a JSON string and nested under param_json inside a second JSON body.
 * The listener reports system errors, business errors and unexpected response types all as
 * onFollowFail.
 */
package com.zalnotra.msg.component.messageflow.message.follow.datasource;

import com.alibaba.fastjson.JSON;
import com.zalnotra.msg.mtop.base.MsgRequest;
import com.zalnotra.msg.mtop.base.MsgSimpleRemoteBaseListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class MsgFollowDataSource {

    /**
     * Each followShop call replaces this field, and the listeners read it only when a response
     * arrives, so a request that is still pending reports to the latest callback. The weak
     * reference lets the caller be garbage collected, and once it is gone the result is dropped
     * without notice.
     */
    private WeakReference<MsgFollowDataSource.Callback> weakCallback;

    public interface Callback {
        void onFollowFail();
        void onFollowSuccess(MsgFollowModel model);
    }

    /**
     * mtopApi is passed as the API name with the fixed version 1.0.
     */
    public void followShop(String mtopApi, String action, Map<String, Object> paramsJson, MsgFollowDataSource.Callback callback) {
        weakCallback = new WeakReference<>(callback);
        MsgRequest msgRequest = new MsgRequest(mtopApi, "1.0");
        Map<String, Object> paramsJsonMap = new HashMap<>();
        paramsJsonMap.put("accessKey", "ACCESS_KEY_PLACEHOLDER");
        paramsJsonMap.put("accessToken", "ACCESS_TOKEN_PLACEHOLDER");
        paramsJsonMap.put("action_code", action);
        // The parameters are encoded twice. For paramsJson {shopId=12}, param_json holds the
        // string {"shopId":12}, and then the whole map is serialized again into the request
        // string.
        paramsJsonMap.put("param_json", JSON.toJSONString(paramsJson));
        msgRequest.setRequestParamsString(JSON.toJSONString(paramsJsonMap));
        msgRequest.setMethod(MethodEnum.POST)
                .setResponseClass(MsgFollowResponse.class)
                .setListener(new MsgSimpleRemoteBaseListener() {

                    @Override
                    public void onSystemError(int request, MtopResponse response, Object handler) {
                        MsgFollowDataSource.Callback callback = weakCallback.get();
                        if (callback != null) {
                            callback.onFollowFail();
                        }
                    }

                    @Override
                    public void onError(int request, MtopResponse response, Object handler) {
                        MsgFollowDataSource.Callback callback = weakCallback.get();
                        if (callback != null) {
                            callback.onFollowFail();
                        }
                    }

                    @Override
                    public void onSuccess(int requestType, MtopResponse response, BaseOutDo response1, Object handler) {
                        MsgFollowDataSource.Callback callback = weakCallback.get();
                        if (callback == null) {
                            return;
                        }
                        // Any other response object, including null, counts as a failure.
                        if (response1 instanceof MsgFollowResponse) {

                            callback.onFollowSuccess(((MsgFollowResponse) response1).getData());
                        } else {
                            callback.onFollowFail();
                        }

                    }
                }).startRequest();
    }
}
