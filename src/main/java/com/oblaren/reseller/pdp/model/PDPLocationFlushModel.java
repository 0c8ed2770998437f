/*
 * Requests a location flush for the product page and decodes the reply into the same PDPPageEntity
 * type that PDPPageModel produces. requestLocationFlush builds the parameter map, and
 * decodeResponse unpacks the "data" then "model" objects of the response body.
 */
package com.oblaren.reseller.pdp.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.base.constants.DrzConstants;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.pdp.data.PDPPageEntity;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class PDPLocationFlushModel extends BaseModel<PDPPageEntity> {

    @Override
    public PDPPageEntity decodeResponse(MtopResponse response) {
        byte[] bytedata = response.getBytedata();
        try {
            String jsonStr = new String(bytedata, "utf-8");
            JSONObject pageJsonData = JSON.parseObject(jsonStr);
            // The lookups are chained. If "data" is missing, the second call runs on null, and the
            // NullPointerException is wrapped below, so a partial entity is never returned.
            pageJsonData = pageJsonData.getJSONObject("data").getJSONObject("model");
            return JSON.toJavaObject(pageJsonData,PDPPageEntity.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    public void requestLocationFlush(Map<String, String> requestParams, IModelDataProcess callback){
        Map<String, Object > bizParams = new HashMap<>();
        bizParams.put("deviceID",DrzConstants.getUtdid());
        bizParams.put("isbackup",true);
        bizParams.put("platform", "android");
        bizParams.put("language",getI18NMgt().getENVLanguage().getTag());
        bizParams.put("regionID",getI18NMgt().getENVCountry().getCode());
        // Caller values go in last and override the defaults. A caller's "language" entry replaces
        // the environment tag.
        bizParams.putAll(requestParams);

        Map<String, Object > params = new HashMap<>();
        params.put("apiName", "mtop.oblaren.reseller.pdp.location.flush");
        params.put("version", "1.0");
        params.put("innerParams",bizParams);
        // This request sets needSession to false.
        params.put("needSession", false);
        params.put("needEncode",false);
        mtopRequest(params, callback);
    }

}
