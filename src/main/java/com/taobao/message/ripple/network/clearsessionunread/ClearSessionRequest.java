package com.taobao.message.ripple.network.clearsessionunread;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;

/**
 * Request that marks all sessions of the account read on the server; its API name comes from the host's remote APIs (clear_session_unread_api_key).
 */
public class ClearSessionRequest {
    private String API_NAME = com.taobao.message.kit.ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("clear_session_unread_api_key");
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String accessKey = Env.getMtopAccessKey();
    private String accessToken = Env.getMtopAccessToken();

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public Map<String, Object> toRequestMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("apiVersion", VERSION);
        params.put("apiName", API_NAME);
        params.put("needEcode", NEED_ECODE);
        params.put("needSession", NEED_SESSION);
        params.put("requestMode", "post");
        JSONObject object = new JSONObject();
        object.put("accessKey", accessKey);
        object.put("accessToken", accessToken);
        params.put("requestData", object.toJSONString());
        return params;
    }
}
