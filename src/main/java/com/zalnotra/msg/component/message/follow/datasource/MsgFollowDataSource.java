/*
 * Sends a follow-shop request as a POST to the given action URL and reports the outcome through
 * Callback. followShop wraps the caller's params into a JSON body, attaches a listener and starts
 * the request. The listener maps system errors, business errors and unexpected response types to
 * onFollowFail, and maps a MsgFollowResponse to onFollowSuccess with its data.
 */
package com.zalnotra.msg.component.message.follow.datasource;

import com.alibaba.fastjson.JSON;
import com.zalnotra.msg.component.messageflow.message.follow.datasource.MsgFollowModel;
import com.zalnotra.msg.component.messageflow.message.follow.datasource.MsgFollowResponse;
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
     * The callback is held weakly so a pending request does not keep the caller alive; if the
     * caller has been collected, responses are dropped silently.
     */
    private WeakReference<Callback> weakCallback;

    public interface Callback {
        void onFollowSuccess(MsgFollowModel data);

        void onFollowFail();
    }

    public void followShop(String actionUrl, String actionCode, Map<String, Object> params,
        Callback callback) {
        // Each call replaces this field, and the listener reads it only when a response arrives,
        // so a response to an earlier request goes to the latest callback.
        weakCallback = new WeakReference<>(callback);
        MsgRequest request = new MsgRequest(actionUrl, "1.0");
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("accessKey", "YOUR_ACCESS_KEY");
        paramMap.put("accessToken", "YOUR_ACCESS_TOKEN");
        paramMap.put("action_code", actionCode);
        // params is serialized on its own and stored as a string, so param_json holds nested JSON
        // text: {"a":1} becomes "{\"a\":1}" inside the body.
        paramMap.put("param_json", JSON.toJSONString(params));
        String dataStr = JSON.toJSONString(paramMap);
        request.setRequestParamsString(dataStr);

        request.setMethod(MethodEnum.POST)
            .setResponseClass(MsgFollowResponse.class).setListener(new MsgSimpleRemoteBaseListener() {
            @Override public void onSystemError(int requestType, MtopResponse response, Object handler) {
                Callback callback = weakCallback.get();
                if (callback != null) {
                    callback.onFollowFail();
                }
            }

            @Override public void onError(int requestType, MtopResponse response, Object handler) {
                Callback callback = weakCallback.get();
                if (callback != null) {
                    callback.onFollowFail();
                }
            }

            @Override public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object handler) {
                Callback callback = weakCallback.get();
                if (callback == null) {
                    return;
                }
                // Any other result type, including null, counts as a failure.
                if (baseOutDo instanceof MsgFollowResponse) {
                    callback.onFollowSuccess(((MsgFollowResponse) baseOutDo).getData());

                } else {
                    callback.onFollowFail();
                }
            }
        }).startRequest();
    }
}
