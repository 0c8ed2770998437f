/*
 * Holds the settings for one account query call and flattens them into a parameter map through
 * toRequestMap. Most fields start with defaults: version 1.0, both flags true, and the access key
 * and token read from Env. So a caller usually sets only the API name and the query JSON string
 * before building the map.
 */
package com.taobao.message.profile.remote.impl;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;

public class QueryAccountRequest {
    /**
     * Has no default, so apiName is put as null unless setAPI_NAME is called first.
     */
    private String API_NAME;
    private String VERSION = "1.0";// default ==1.0
    private boolean NEED_ECODE = true;// default ==true
    private boolean NEED_SESSION = true;// default ==true
    /**
     * Field initializers run when the object is built, so key and token are read from Env once per
     * request; later changes in Env do not reach an existing request.
     */
    private String accessKey = Env.getMtopAccessKey();// default ==Env.getMtopAccessKey()
    private String userAccountQueryJSONString = null;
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

    public String getUserAccountQueryJSONString() {
        return userAccountQueryJSONString;
    }

    public void setUserAccountQueryJSONString(String userAccountQueryJSONString) {
        this.userAccountQueryJSONString = userAccountQueryJSONString;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * The top-level keys describe the call itself. Key, token and query string are nested into one
     * JSON object and stored as a string under requestData, giving six top-level entries in all.
     * requestMode is fixed to post.
     */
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
        object.put("userAccountQueryJSONString", userAccountQueryJSONString);
        // Serialized here, so setter calls made after building the map do not change the returned
        // requestData.
        params.put("requestData", object.toJSONString());
        return params;
    }

}
