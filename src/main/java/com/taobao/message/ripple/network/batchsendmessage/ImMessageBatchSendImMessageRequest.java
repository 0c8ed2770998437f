package com.taobao.message.ripple.network.batchsendmessage;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;

/**
 * Request that sends a batch of messages (imMessages: JSON list of SendImMessageData) of one template.
 */
public class ImMessageBatchSendImMessageRequest {
    private String API_NAME;
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String accessKey = Env.getMtopAccessKey();
    private String accessToken = Env.getMtopAccessToken();
    private int templateId;
    private String imMessages;

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setImMessages(String imMessages) {
        this.imMessages = imMessages;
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
        object.put("templateId", templateId);
        object.put("imMessages", imMessages);
        params.put("requestData", object.toJSONString());
        return params;
    }
}
