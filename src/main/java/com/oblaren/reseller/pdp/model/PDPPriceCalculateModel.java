/*
 * Requests a price calculation for the chosen SKUs and decodes the "data.model" object of the
 * reply into a PDPSkuPanelPrice. calculateSkuPrice builds the request the same way the page model
 * does and differs only in the API name. decodeResponse follows the same unpacking path as
 * PDPPageModel.
 */
package com.oblaren.reseller.pdp.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.base.constants.DrzConstants;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.pdp.data.price.PDPSkuPanelPrice;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class PDPPriceCalculateModel extends BaseModel<PDPSkuPanelPrice> {

    @Override
    public PDPSkuPanelPrice decodeResponse(MtopResponse response) {
        byte[] bytedata = response.getBytedata();
        try {
            String jsonStr = new String(bytedata, "utf-8");
            JSONObject pageJsonData = JSON.parseObject(jsonStr);
            // If either "data" or "model" is absent, the chained lookup fails with a
            // NullPointerException, which the catch turns into a RuntimeException.
            pageJsonData = pageJsonData.getJSONObject("data").getJSONObject("model");
            return JSON.toJavaObject(pageJsonData,PDPSkuPanelPrice.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    public void calculateSkuPrice(Map<String, String> requestParams, IModelDataProcess callback){
        Map<String, Object > bizParams = new HashMap<>();
        bizParams.put("deviceID", DrzConstants.getUtdid());
        bizParams.put("isbackup",true);
        bizParams.put("platform", "android");
        bizParams.put("language",getI18NMgt().getENVLanguage().getTag());
        bizParams.put("regionID",getI18NMgt().getENVCountry().getCode());
        // Caller parameters override any default with the same key, because putAll runs after the
        // defaults are set.
        bizParams.putAll(requestParams);

        Map<String, Object > params = new HashMap<>();
        params.put("apiName", "mtop.oblaren.reseller.pdp.price.calculate");
        params.put("version", "1.0");
        params.put("innerParams",bizParams);
        // This request sets needSession to false.
        params.put("needSession", false);
        params.put("needEncode",false);
        mtopRequest(params, callback);
    }

}
