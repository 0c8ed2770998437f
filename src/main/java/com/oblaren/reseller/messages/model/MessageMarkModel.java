/*
 * Marks messages as read on the server. markMessageReadMap builds a request map with the API name,
 * version and inner parameters, then passes it to BaseModel.mtopRequest. decodeResponse turns the
 * reply's "data" object into a MessageMarkEntity. Language and region come from the environment,
 * and caller parameters are added after them.
 */
package com.oblaren.reseller.messages.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.messages.data.MessageMarkEntity;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 消息标记已读
 */
public class MessageMarkModel extends BaseModel<MessageMarkEntity> {

    @Override
    public MessageMarkEntity decodeResponse(MtopResponse mtopResponse) {
        // The raw body bytes are decoded as UTF-8 before JSON parsing.
        byte[] bytedatas =mtopResponse.getBytedata();
        try {
            String datastring = new String(bytedatas,"utf-8");
            JSONObject data = JSONObject.parseObject(datastring).getJSONObject("data");

            return JSON.toJavaObject(data,MessageMarkEntity.class);
        } catch (Exception e) {
            // Any failure, such as a null body or malformed JSON, is rethrown as an unchecked
            // RuntimeException wrapping the cause.
            throw new  RuntimeException(e);
        }
    }

    public void markMessageReadMap(Map<String, String> params, @Nullable IModelDataProcess process) {
        Map<String, Object> innerParams = new HashMap<>();
        innerParams.put("language", getI18NMgt().getENVLanguage().getTag());
        innerParams.put("regionId", getI18NMgt().getENVCountry().getCode());
        // Caller params go in last, so a key like "language" in params overrides the environment's
        // value.
        innerParams.putAll(params);
        Map<String,Object> map = new HashMap<>();
        map.put("apiName","mtop.reseller.app.pn.mark.message.read.forbuyer");
        map.put("version","1.0");
        map.put("innerParams", innerParams);
        map.put("needSession", false);
        map.put("needEncode", false);
        mtopRequest(map,process);
    }
}
