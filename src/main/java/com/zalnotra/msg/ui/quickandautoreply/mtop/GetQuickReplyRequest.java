/*
 * Builds the parameter map for fetching the quick-reply list. It matches GetAutoReplyRequest
 * except that its request data holds only groupId and no seller id. The API name, version and two
 * flags go in as top-level entries, and the arguments go in as JSON text under "requestData".
 */
package com.zalnotra.msg.ui.quickandautoreply.mtop;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetQuickReplyRequest implements IMTOPDataObject {

    /**
     * toRequestMap copies this into "apiName" unchanged, so set it first.
     */
    private String API_NAME = "";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    private String accessKey;

    private String accessToken;

    private int groupId;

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
     * Always yields five top-level keys; requestData is the text {"groupId":0}.
     */
    public Map<String, Object> toRequestMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("apiVersion", VERSION);
        map.put("apiName", API_NAME);
        map.put("needEcode", NEED_ECODE);
        map.put("needSession", NEED_SESSION);
        //设置请求js
        JSONObject requestDataObject = new JSONObject();
        requestDataObject.put("groupId", 0);
        map.put("requestData", requestDataObject.toJSONString());
        return map;
    }
}
