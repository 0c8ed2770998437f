/*
 * Holds the settings for the auto-reply fetch call and flattens them into the parameter map the
 * network layer takes, with the same keys AutoReplyPresenter builds by hand. toRequestMap copies
 * the API name, version and two flags from the fields into top-level entries. It packs the seller
 * id into a JSON text under "requestData".
 */
package com.zalnotra.msg.ui.quickandautoreply.mtop;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetAutoReplyRequest implements IMTOPDataObject {

    /**
     * toRequestMap sends whatever this holds as "apiName", so set it before building the map.
     */
    private String API_NAME = "";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    private String accessKey;

    private String accessToken;

    private String sellerId;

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

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    /**
     * The result has five top-level keys. requestData is JSON text, not a nested map, and its
     * groupId always goes out as 0. Example: seller "s1" gives the requestData string
     * {"groupId":0,"sellerId":"s1"}.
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
        requestDataObject.put("sellerId", sellerId);
        map.put("requestData", requestDataObject.toJSONString());
        return map;
    }
}
