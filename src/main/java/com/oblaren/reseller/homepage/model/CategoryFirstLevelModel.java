/*
 * Requests the first-level category list and maps its data object straight onto
 * CategoryMainPageEntity. requestMainCategory sends the request with the caller's callback, and
 * decodeResponse reads the reply.
 */
package com.oblaren.reseller.homepage.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.homepage.data.category.CategoryMainPageEntity;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 分类categoryFirstLevel页第一层
 */
public class CategoryFirstLevelModel extends BaseModel<CategoryMainPageEntity> {

    @Override
    public CategoryMainPageEntity decodeResponse(MtopResponse mtopResponse) {
        byte[] bytedata = mtopResponse.getBytedata();

        try {
            JSONObject responseObj = JSON.parseObject(new String(bytedata, "utf-8"));
            return JSON.toJavaObject(responseObj.getJSONObject("data"), CategoryMainPageEntity.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds innerParams from the app id, the environment's language tag and region code, the
     * platform, voyagerVersion and a comma-separated backupParams list, then hands them with the
     * callback to mtopRequest.
     */
    public void requestMainCategory(IModelDataProcess callback) {
        HashMap<String, Object> paramInner = new HashMap<>();

        HashMap<String, String> paramValue = new HashMap<>();
        paramValue.put("appId", "201711220");
        paramValue.put("language", getI18NMgt().getENVLanguage().getTag());
        paramValue.put("regionId", getI18NMgt().getENVCountry().getCode());
        paramValue.put("platform", "android");
        paramValue.put("voyagerVersion", "2");
        paramValue.put("backupParams", "language,regionID,jsonBackup");

        HashMap<String, Object> apiRequest = new HashMap<>();
        apiRequest.put("apiName", "mtop.reseller.app.level1.category.service");
        apiRequest.put("version", "1.0");
        apiRequest.put("needSession", false);
        apiRequest.put("needEncode", false);
        apiRequest.put("innerParams", paramValue);

        mtopRequest(apiRequest, callback);
    }
}
