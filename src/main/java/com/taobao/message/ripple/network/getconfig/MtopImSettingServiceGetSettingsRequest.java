package com.taobao.message.ripple.network.getconfig;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;

/**
 * Request of the settings of one setting type, type and subtype newer than a version.
 */
public class MtopImSettingServiceGetSettingsRequest {
    private String API_NAME;
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String accessKey = Env.getMtopAccessKey();
    private String accessToken = Env.getMtopAccessToken();
    private String settingType;
    private int type;
    private int subtype;
    private int version;

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public void setVersion(int version) {
        this.version = version;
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
        object.put("settingType", settingType);
        object.put("type", type);
        object.put("subtype", subtype);
        object.put("version", version);
        params.put("requestData", object.toJSONString());
        return params;
    }
}
