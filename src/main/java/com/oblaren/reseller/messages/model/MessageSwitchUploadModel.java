/*
 * Sends notification switch changes to the server in two ways. messageSwitchUpload builds a
 * request map with environment language and region, an inner version and caller parameters, then
 * calls BaseModel.mtopRequest. updateSharePnSwitch sends a typed ShareRecommendSwitchRequest
 * instead. decodeResponse maps the reply's "data" object onto a MessageSwitchUploadEntity.
 */
package com.oblaren.reseller.messages.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.messages.data.MessageSwitchUploadEntity;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.prompt.entity.request.ShareRecommendSwitchRequest;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 消息开关设置上传
 */
public class MessageSwitchUploadModel extends BaseModel<MessageSwitchUploadEntity> {

    @Override
    public MessageSwitchUploadEntity decodeResponse(MtopResponse mtopResponse) {
        byte[] bytedatas =mtopResponse.getBytedata();
        try {
            String datastring = new String(bytedatas,"utf-8");
            // The body is decoded as UTF-8 and parsed, and only its "data" object is mapped.
            JSONObject data = JSONObject.parseObject(datastring).getJSONObject("data");

            return JSON.toJavaObject(data,MessageSwitchUploadEntity.class);
        } catch (Exception e) {
            // Any failure here is rethrown unchecked, with the cause wrapped.
            throw new  RuntimeException(e);
        }
    }

    public void messageSwitchUpload(Map<String,String> params, @Nullable IModelDataProcess process){

        Map<String,Object> innerParams = new HashMap<>();
        innerParams.put("language", getI18NMgt().getENVLanguage().getTag());
        innerParams.put("regionId", getI18NMgt().getENVCountry().getCode());
        // This inner "version" of "1" is separate from the outer API version "1.0"; it is set
        // before putAll, so a caller's "version" replaces it.
        innerParams.put("version","1");

        innerParams.putAll(params);

        Map<String, Object> map = new HashMap<>();
        map.put("apiName", "mtop.reseller.app.pn.update.message.switch.forbuyer");
        map.put("version", "1.0");
        map.put("innerParams", innerParams);
        map.put("needSession",false);
        map.put("needEncode", false);
        mtopRequest(map, process);
    }
    /**
     * Uses the typed-request overload of mtopRequest rather than a map; the third argument is
     * passed as null.
     */
    public void updateSharePnSwitch(@Nullable IModelDataProcess process, boolean isChecked) {
        ShareRecommendSwitchRequest request = new ShareRecommendSwitchRequest();
        // The checkbox state becomes onOff: checked gives 1, unchecked gives 0.
        if(isChecked){
            request.onOff = 1;
        }else{
            request.onOff = 0;
        }
        mtopRequest(request,process,null);
    }
}
