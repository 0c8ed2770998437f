/*
 * Fetches recommended products and picks out one module from the response's "data.modules" array.
 * decodeResponse keeps a module only when its recommendType is "v2v" and its "products" array is
 * non-empty, and it maps that module onto a PDPRecommendEntity. fetchPDPRecommendData merges
 * environment defaults with the caller's parameters.
 */
package com.oblaren.reseller.pdp.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.base.constants.DrzConstants;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.pdp.data.PDPRecommendEntity;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class PDPRecommendModel extends BaseModel<PDPRecommendEntity>{

    @Override
    public PDPRecommendEntity decodeResponse(MtopResponse response) {
        byte[] bytedata = response.getBytedata();
        try {
            String jsonStr = new String(bytedata,"utf-8");
            JSONObject jsonObjectModules = JSON.parseObject(jsonStr).getJSONObject("data");
            // If "data" is absent, this call runs on null, and the NullPointerException ends up
            // wrapped in a RuntimeException by the catch.
            JSONArray jsonArray = jsonObjectModules.getJSONArray("modules");
            PDPRecommendEntity dailyEntity = null;
            if(jsonArray != null && jsonArray.size()>0){
                int count = jsonArray.size();
                // The loop does not stop at a match, so a later qualifying module replaces an
                // earlier one. For modules [v2v with 2 products, v2v with 4 products], the result
                // comes from the second module.
                for (Object item : jsonArray) {
                    // Elements that are not JSON objects, such as plain strings or numbers, are
                    // skipped.
                    if (item instanceof JSONObject) {
                        String recommendType = ((JSONObject) item).getString("recommendType");
                        // Calling equals on the literal avoids a null dereference when a module
                        // has no recommendType.
                        if ("v2v".equals(recommendType)) {
                            JSONArray products = ((JSONObject) item).getJSONArray("products");
                            if (products != null && products.size() > 0) {
                                dailyEntity = JSON.toJavaObject((JSONObject) item,PDPRecommendEntity.class);
                            }
                        }
                    }
                }
            }
            // Returns null when the array is missing, empty, or holds no qualifying module.
            return dailyEntity;
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     *
     * mtop.lazada.detail.getrecommend
     *
     * @param paramsMap
     * @param process
     */
    public void fetchPDPRecommendData(Map<String,String> paramsMap,IModelDataProcess process){
        Map<String, Object > bizParams = new HashMap<>();
        bizParams.put("language", getI18NMgt().getENVLanguage().getTag());
        bizParams.put("regionID",getI18NMgt().getENVCountry().getCode());
        bizParams.put("deviceID",DrzConstants.getUtdid());
        bizParams.put("isbackup",true);
        bizParams.put("platform", "android");
        // Caller entries override any default with the same key.
        bizParams.putAll(paramsMap);

        Map<String, Object> params = new HashMap<>();
        params.put("apiName", "mtop.lazada.detail.getrecommend");
        // This request uses version 2.0, while the other models in these files use 1.0.
        params.put("version", "2.0");
        params.put("innerParams",bizParams);
        params.put("needSession", true);
        params.put("needEncode",false);

        mtopRequest(params,process);
    }
}
