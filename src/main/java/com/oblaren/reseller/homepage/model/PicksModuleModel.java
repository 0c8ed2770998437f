/*
 * Requests the picks module and decodes the reply's data.model object into a PicksModuleEntity. It
 * follows the same steps as PicksModel but takes no caller parameters.
 */
package com.oblaren.reseller.homepage.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.homepage.data.PicksModuleEntity;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * PicksModule-model
 */
public class PicksModuleModel extends BaseModel<PicksModuleEntity> {
    @Override
    public PicksModuleEntity decodeResponse(MtopResponse mtopResponse) {
        byte[] bytedata = mtopResponse.getBytedata();
        PicksModuleEntity resultEntity;

        try {
            JSONObject responseObj = JSON.parseObject(new String(bytedata, "utf-8"));
            if (responseObj == null) {
                return null;
            }

            // 需要注意的是resp几个不同接口返回数据结构不统一
            JSONObject dataObj = responseObj.getJSONObject("data");
            if (dataObj == null) {
                return null;
            }
            dataObj = dataObj.getJSONObject("model");
            if (dataObj == null || dataObj.size() == 0) {
                return null;
            }

            // 解析实际数据
            resultEntity = JSON.toJavaObject(dataObj, PicksModuleEntity.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return resultEntity;
    }

    /**
     * Sends only the environment's language tag, its region code under regionID and the platform,
     * with needSession and needEncode false, through mtopRequest.
     */
    public void requestPicksModule(IModelDataProcess callback) {
        HashMap<String, String> paramValue = new HashMap<>();
        paramValue.put("language", getI18NMgt().getENVLanguage().getTag());
        paramValue.put("regionID", getI18NMgt().getENVCountry().getCode());
        paramValue.put("platform", "android");

        HashMap<String, Object> apiRequest = new HashMap<>();
        apiRequest.put("apiName", "mtop.reseller.app.homepage.picks.service");
        apiRequest.put("version", "1.0");
        apiRequest.put("innerParams", paramValue);
        apiRequest.put("needSession", false);
        apiRequest.put("needEncode", false);

        mtopRequest(apiRequest, callback);
    }
}
