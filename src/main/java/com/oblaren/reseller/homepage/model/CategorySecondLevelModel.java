/*
 * Requests the third-level nodes under a chosen level-one and level-two category and decodes them
 * into CategoryThirdPageEntity.
 */
package com.oblaren.reseller.homepage.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.homepage.data.category.CategoryThirdPageEntity;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 分类categoryFirstLevel页第二层
 */
public class CategorySecondLevelModel extends BaseModel<CategoryThirdPageEntity> {

    @Override
    public CategoryThirdPageEntity decodeResponse(MtopResponse mtopResponse) {
        byte[] bytedata = mtopResponse.getBytedata();

        CategoryThirdPageEntity entity = null;
        try {
            JSONObject responseObj = JSON.parseObject(new String(bytedata, "utf-8"));
            entity = JSON.toJavaObject(responseObj.getJSONObject("data").getJSONObject("resultValue").getJSONObject("201711220"), CategoryThirdPageEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * categoryParams is copied in last, so its keys override defaults of the same name. It must be
     * non-null, because HashMap.putAll rejects null. backupParams adds the two category id keys to
     * the common ones.
     */
    public void requestThirdCategory(Map<String, String> categoryParams, IModelDataProcess callback) {
        HashMap<String, Object> paramInner = new HashMap<>();

        HashMap<String, String> paramValue = new HashMap<>();
        paramValue.put("appId", "201711220");
        paramValue.put("platform", "android");
        paramValue.put("language", getI18NMgt().getENVLanguage().getTag());
        paramValue.put("regionId", getI18NMgt().getENVCountry().getCode());
        paramValue.put("backupParams", "language,regionID,jsonBackup,level1CategoryId,level2CategoryId");
        paramValue.putAll(categoryParams);

        HashMap<String, Object> apiRequest = new HashMap<>();
        apiRequest.put("apiName", "mtop.lazada.homepage.service");
        apiRequest.put("version", "1.0");
        apiRequest.put("needSession", false);
        apiRequest.put("needEncode", false);
        apiRequest.put("innerParams", paramValue);

        mtopRequest(apiRequest, callback);
    }
}
