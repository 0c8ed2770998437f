/*
 * Loads the main product page data over mtop and maps the body's "data.model" object onto a
 * PDPPageEntity. requestPDPData puts device, platform, language and region defaults before the
 * caller's parameters. decodeResponse turns every decoding failure into a RuntimeException.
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

public class PDPPageModel extends BaseModel<PDPPageEntity> {

    @Override
    public PDPPageEntity decodeResponse(MtopResponse response) {
        byte[] bytedata = response.getBytedata();
        try {
            String jsonStr = new String(bytedata, "utf-8");
            JSONObject pageJsonData = JSON.parseObject(jsonStr);
            // A missing "data" key makes the next getJSONObject call run on null, and the catch
            // below converts that into a RuntimeException.
            pageJsonData = pageJsonData.getJSONObject("data").getJSONObject("model");
            return JSON.toJavaObject(pageJsonData,PDPPageEntity.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    public void requestPDPData(Map<String, String> requestParams, IModelDataProcess callback){
        Map<String, Object > bizParams = new HashMap<>();
        bizParams.put("deviceID",DrzConstants.getUtdid());
        bizParams.put("isbackup",true);
        bizParams.put("platform", "android");
        bizParams.put("language",getI18NMgt().getENVLanguage().getTag());
        bizParams.put("regionID",getI18NMgt().getENVCountry().getCode());
        // The caller map is applied last, so its keys win over the defaults above. For example,
        // regionID from requestParams replaces the environment country code.
        bizParams.putAll(requestParams);

        Map<String, Object > params = new HashMap<>();
        params.put("apiName", "mtop.oblaren.reseller.pdp.main");
        params.put("version", "1.0");
        params.put("innerParams",bizParams);
        // This request sets needSession to false.
        params.put("needSession", false);
        params.put("needEncode",false);
        mtopRequest(params, callback);
    }

}
