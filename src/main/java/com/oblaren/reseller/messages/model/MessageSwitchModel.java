/*
 * Queries the user's message switch settings. queryMessageSwitch merges the environment language
 * and region with caller parameters, builds the request map and sends it through
 * BaseModel.mtopRequest. decodeResponse reads the reply body as UTF-8 JSON and maps its "data"
 * object onto a MessageSwitchEntity.
 */
package com.oblaren.reseller.messages.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.messages.data.MessageSwitchEntity;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class MessageSwitchModel extends BaseModel<MessageSwitchEntity> {

    @Override
    public MessageSwitchEntity decodeResponse(MtopResponse mtopResponse) {
        byte[] bytedatas =mtopResponse.getBytedata();
        try {
            String datastring = new String(bytedatas,"utf-8");
            // Only the "data" object of the parsed body is mapped; everything else in the reply is
            // dropped.
            JSONObject data = JSONObject.parseObject(datastring).getJSONObject("data");

            return JSON.toJavaObject(data,MessageSwitchEntity.class);
        } catch (Exception e) {
            // Any decoding failure, including a null body, becomes an unchecked RuntimeException
            // wrapping the original.
            throw new  RuntimeException(e);
        }
    }

    // 获取消息开关信息
    public void queryMessageSwitch(Map<String,String> params, @Nullable IModelDataProcess process){
        Map<String,Object> innerParams  = new HashMap<>();
        innerParams.put("language", getI18NMgt().getENVLanguage().getTag());
        innerParams.put("regionId", getI18NMgt().getENVCountry().getCode());
        // putAll runs after the defaults, so caller entries with the same keys win.
        innerParams.putAll(params);
        Map<String,Object> map = new HashMap<>();
        map.put("apiName","mtop.reseller.app.pn.message.switch.query.forbuyer");
        map.put("version","1.0");
        map.put("innerParams",innerParams);
        map.put("needSession",false);
        map.put("needEncode",false);
        mtopRequest(map, process);
    }
}
