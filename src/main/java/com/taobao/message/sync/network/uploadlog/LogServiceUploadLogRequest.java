/*
 * Holds the settings for a log-upload call and flattens them into a parameter map. The API name,
 * version and ecode and session flags become top-level entries, alongside a fixed post request
 * mode. The access key, access token and log list are packed into a single JSON string under
 * requestData. Unlike SyncDataRequest, the class extends nothing and only produces a map for a
 * caller to send.
 */
package com.taobao.message.sync.network.uploadlog;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;

public class LogServiceUploadLogRequest {
    /**
     * Has no default, so toRequestMap puts null under apiName until setAPI_NAME is called.
     */
    private String API_NAME;
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * Key and token are read from Env once, when the instance is created; later changes in Env do
     * not reach an existing instance unless the setters are used.
     */
    private String accessKey = Env.getMtopAccessKey();
    private String logList = null;
    private String accessToken = Env.getMtopAccessToken();

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getLogList() {
        return logList;
    }

    public void setLogList(String logList) {
        this.logList = logList;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Builds a fresh HashMap on each call from the current field values. Example: with logList set
     * to a JSON string, requestData holds an object whose logList member is that string, escaped
     * inside the outer JSON.
     */
    public Map<String, Object> toRequestMap() {

        Map<String, Object> params = new HashMap<>();
        params.put("apiVersion", VERSION);
        params.put("apiName", API_NAME);
        params.put("needEcode", NEED_ECODE);
        params.put("needSession", NEED_SESSION);
        params.put("requestMode", "post");

        JSONObject json = new JSONObject();
        json.put("accessKey", accessKey);
        json.put("accessToken", accessToken);
        json.put("logList", logList);
        // requestData is stored as serialized JSON text, not as a map or object.
        params.put("requestData", json.toJSONString());

        return params;
    }
}
