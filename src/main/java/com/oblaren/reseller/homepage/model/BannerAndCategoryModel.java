/*
 * Fetches the homepage banner and category data and turns the reply into a
 * BannerAndCategoryEntity. requestHomePageBanner sends the request through the inherited
 * mtopRequest with the caller's callback, and decodeResponse parses the returned bytes.
 */
package com.oblaren.reseller.homepage.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.homepage.data.BannerAndCategoryEntity;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

public class BannerAndCategoryModel extends BaseModel<BannerAndCategoryEntity> {
    @Override
    public BannerAndCategoryEntity decodeResponse(MtopResponse mtopResponse) {
        byte[] bytedata = mtopResponse.getBytedata();
        BannerAndCategoryEntity resultEntity = null;

        try {
            JSONObject responseObj = JSON.parseObject(new String(bytedata, "utf-8"));
            if (responseObj != null) {
                // 需要注意的是resp几个不同接口返回数据结构不统一
                JSONObject dataObj = responseObj.getJSONObject("data");
                if (dataObj != null && dataObj.size() > 0) {
                    // 解析实际数据
                    resultEntity = BannerAndCategoryEntity.fromJson(dataObj);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return resultEntity == null ? new BannerAndCategoryEntity() : resultEntity;
    }


    /**
     * Sends the current environment's language tag and region code, the fixed module version and
     * the platform as innerParams; needSession and needEncode are both false.
     */
    public void requestHomePageBanner(IModelDataProcess callback) {
        HashMap<String, String> paramInner = new HashMap<>();
        paramInner.put("clientSource", "202109");

        HashMap<String, String> paramValue = new HashMap<>();
        paramValue.put("language", getI18NMgt().getENVLanguage().getTag());
        paramValue.put("regionId", getI18NMgt().getENVCountry().getCode());
        paramValue.put("moduleVersion", "collections:V2");
        paramValue.put("platform", "android");

        HashMap<String, Object> apiRequest = new HashMap<>();
        apiRequest.put("apiName", "mtop.reseller.app.homepage.service");
        apiRequest.put("version", "1.0");
        apiRequest.put("needSession", false);
        apiRequest.put("needEncode", false);
        apiRequest.put("innerParams", paramValue);

        mtopRequest(apiRequest, callback);
    }
}
