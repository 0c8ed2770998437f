/*
 * Fetches the buyer's message list and tab entries. requestQueryMessage merges the environment
 * language and region with caller parameters and sends the request map through
 * BaseModel.mtopRequest. decodeResponse turns the reply's "data" object into a QueryMessageEntity,
 * whose constructor starts both lists as empty.
 */
package com.oblaren.reseller.messages.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.messages.data.QueryMessageEntity;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

//查询消息列表
public class QueryMessageModel extends BaseModel<QueryMessageEntity> {

    @Override
    public QueryMessageEntity decodeResponse(MtopResponse mtopResponse) {
        byte[] bytedatas =mtopResponse.getBytedata();
        try {
            String datastring = new String(bytedatas,"utf-8");
            // The whole body is parsed, and only its "data" object is mapped onto the entity.
            JSONObject data = JSONObject.parseObject(datastring).getJSONObject("data");

            return JSON.toJavaObject(data,QueryMessageEntity.class);
        } catch (Exception e) {
            // Failures such as a null body or invalid JSON are rethrown as RuntimeException with
            // the cause attached.
            throw new  RuntimeException(e);
        }
    }

    public void requestQueryMessage(Map<String,String> params, @Nullable IModelDataProcess process) {

        Map<String,Object> innerParams  = new HashMap<>();
        innerParams.put("language", getI18NMgt().getENVLanguage().getTag());
        innerParams.put("regionId", getI18NMgt().getENVCountry().getCode());
        // Caller params are added last, so they override the environment language or region when
        // they use the same keys.
        innerParams.putAll(params);

        Map<String,Object> map = new HashMap<>();
        map.put("apiName","mtop.reseller.app.pn.message.query.forbuyer");
        map.put("version","1.0");

        map.put("innerParams",innerParams);
        map.put("needSession",false);
        map.put("needEncode",false);
        mtopRequest(map,process);
    }

}
