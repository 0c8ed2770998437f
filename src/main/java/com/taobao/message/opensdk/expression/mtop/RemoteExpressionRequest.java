/*
 * Holds the settings for one remote expression request and flattens them into a string-keyed map
 * for sending. The API name, version and the ecode and session flags become top-level map entries.
 * The access key and token are instead wrapped in a JSON object and serialized into the single
 * "requestData" string. Callers fill the fields through the setters and then call toRequestMap.
 */
package com.taobao.message.opensdk.expression.mtop;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RemoteExpressionRequest implements IMTOPDataObject {

    /**
     * API name
     */
    private String API_NAME = "";

    /**
     * API version
     */
    private String VERSION = "1.0";

    /**
     * Whether needs ecode
     */
    private boolean NEED_ECODE = true;
    /**
     * Whether needs to be session
     */
    private boolean NEED_SESSION = true;

    //扩展参数
    private String accessKey;
    private String accessToken;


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

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Builds a new HashMap on every call, so changing the returned map never alters this object.
     * The four flat entries are copied straight from the fields.
     */
    public Map<String,Object> toRequestMap(){
        Map<String,Object> map = new HashMap<>();
        map.put("apiVersion",this.VERSION);
        map.put("apiName",this.API_NAME);
        map.put("needEcode",this.NEED_ECODE);
        map.put("needSession",this.NEED_SESSION);
        JSONObject paramJson = new JSONObject();
        paramJson.put("accessKey",this.accessKey);
        paramJson.put("accessToken",this.accessToken);
        // The nested parameters travel as one JSON string rather than as a nested map.
        map.put("requestData",paramJson.toJSONString());
        return map;
    }
}
