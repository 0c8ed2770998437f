/*
 * Fetches share content for a product and maps the response's "data.model" object onto a
 * ShareContentEntity. fetchShareData sends environment defaults plus the caller's parameters, and
 * decodeResponse turns any decoding failure into an unchecked exception.
 */
package com.oblaren.reseller.pdp.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.base.constants.DrzConstants;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.pdp.data.share.ShareContentEntity;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class PDPShareDataModel extends BaseModel<ShareContentEntity> {

    @Override
    public ShareContentEntity decodeResponse(MtopResponse response) {
        byte[] bytedata = response.getBytedata();
        try {
            String jsonStr = new String(bytedata, "utf-8");
            JSONObject pageJsonData = JSON.parseObject(jsonStr);
            // A missing "data" or "model" key makes this chained call fail with a
            // NullPointerException, which the catch below wraps.
            pageJsonData = pageJsonData.getJSONObject("data").getJSONObject("model");
            return JSON.toJavaObject(pageJsonData,ShareContentEntity.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void fetchShareData(Map<String,String> paramsMap,IModelDataProcess process){

        Map<String, Object > bizParams = new HashMap<>();
        bizParams.put("language",getI18NMgt().getENVLanguage().getTag());
        bizParams.put("regionID",getI18NMgt().getENVCountry().getCode());
        bizParams.put("deviceID",DrzConstants.getUtdid());
        bizParams.put("isbackup",true);
        bizParams.put("platform", "android");
        // Caller entries are added last, so they replace the defaults. A "deviceID" key in
        // paramsMap overrides the utdid value.
        bizParams.putAll(paramsMap);

        Map<String, Object> params = new HashMap<>();
        params.put("apiName", "mtop.oblaren.reseller.pdp.share");
        params.put("version", "1.0");
        params.put("innerParams",bizParams);
        // Unlike the page, price and location models, this request sets needSession to true.
        params.put("needSession", true);
        params.put("needEncode",false);

        mtopRequest(params,process);
    }
}
