/*
 * Sends the add-to-shop request through the mtop layer and turns its response into an
 * AddShopEntity. addToShop merges fixed device and locale fields with the caller's parameters and
 * passes them, with the caller's callback, to mtopRequest. decodeResponse is the BaseModel
 * override that reads the response bytes as UTF-8 JSON and maps the object at data.model.
 */
package com.oblaren.reseller.shop.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.base.constants.DrzConstants;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.shop.data.AddShopEntity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class AddToShopModel extends BaseModel<AddShopEntity> {

    @Override
    public AddShopEntity decodeResponse(MtopResponse mtopResponse) {
        byte[] bytedata = mtopResponse.getBytedata();
        try {
            String jsonStr = new String(bytedata, StandardCharsets.UTF_8);
            // If the response has no "data" object, getJSONObject returns null and the chained
            // call throws, which the catch below turns into a RuntimeException.
            JSONObject model = JSON.parseObject(jsonStr).getJSONObject("data").getJSONObject("model");

            // An absent or empty model yields null instead of an empty entity.
            return (model == null || model.size() <= 0) ? null : JSON.toJavaObject(model, AddShopEntity.class);
        } catch (Exception e) {

            // Any parse failure, such as bytes that are not JSON, leaves as an unchecked exception
            // that wraps the cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * 添加到店铺接口
     */
    public void addToShop(Map<String, String> paramMap, BaseModel.IModelDataProcess modelDataProcess) {

        Map<String, Object> innerMap = new HashMap<>();
        innerMap.put("language", getI18NMgt().getENVLanguage().getTag());
        innerMap.put("regionID", getI18NMgt().getENVCountry().getCode());
        innerMap.put("deviceID", DrzConstants.getUtdid());
        innerMap.put("isbackup", true);
        innerMap.put("platform", "android");
        // Caller entries go in last, so a caller key such as "language" replaces the default set
        // above.
        innerMap.putAll(paramMap);

        // The outer map describes the call itself; the business fields travel nested under
        // innerParams.
        Map<String, Object> params = new HashMap<>();
        params.put("apiName", "mtop.oblaren.reseller.shop.sharejoin");
        params.put("version", "1.0");
        params.put("innerParams", innerMap);
        params.put("needSession", true);
        params.put("needEncode", false);
        mtopRequest(params, modelDataProcess, false);
    }


}
