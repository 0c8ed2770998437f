package com.taobao.message.platform.mtop.putrangeoffset;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;

/**
 * Request that tells the server up to which time the messages of a session were read.
 */
public class PutRangeReadOffsetRequest {
    private String API_NAME;
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String accessKey = Env.getMtopAccessKey();
    private String accessToken = Env.getMtopAccessToken();
    private String sessionId;
    private long timestamp;
    private Map<String, Object> ext;

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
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
        object.put("sessionId", sessionId);
        object.put("timestamp", timestamp);
        object.put("ext", ext);
        params.put("requestData", object.toJSONString());
        return params;
    }
}
