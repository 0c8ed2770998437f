/*
 * Fetches a page of reviews and maps the response's "data" object straight onto a RatePageEntity.
 * Both fetch methods send only language and region defaults plus the caller's parameters; unlike
 * most models here, they add no deviceID, isbackup or platform. The two methods differ only in the
 * API name they target.
 */
package com.oblaren.reseller.pdp.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.pdp.data.rate.RatePageEntity;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class PDPRateListModel extends BaseModel<RatePageEntity> {
    @Override
    public RatePageEntity decodeResponse(MtopResponse response) {
        byte[] bytedata = response.getBytedata();
        try {
            String jsonStr = new String(bytedata, "utf-8");
            // Unlike the page models, this reads "data" itself rather than a nested "model"
            // object.
            JSONObject jsonObject = JSON.parseObject(jsonStr).getJSONObject("data");


            return JSON.toJavaObject(jsonObject, RatePageEntity.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * mtop.lazada.review.item.getreviewlist
     */
    public void fetchRateList(Map<String,String> paramsMap,IModelDataProcess dataProcess){
        Map<String, Object > bizParams = new HashMap<>();
        bizParams.put("language",getI18NMgt().getENVLanguage().getTag());
        bizParams.put("regionID",getI18NMgt().getENVCountry().getCode());
        // Caller entries are added last and override the two defaults. For example, a "language"
        // key in paramsMap replaces the environment tag.
        bizParams.putAll(paramsMap);

        Map<String, Object> params = new HashMap<>();
        params.put("apiName", "mtop.lazada.review.item.getreviewlist");
        params.put("version", "1.0");
        params.put("innerParams",bizParams);
        // Neither review request sets needSession to true.
        params.put("needSession", false);
        params.put("needEncode",false);

        mtopRequest(params,dataProcess);
    }

    /**
     * Same parameters as fetchRateList, but sent to the oblaren review API instead.
     */
    public void fetchRateListNew(Map<String,String> paramsMap,BaseModel.IModelDataProcess process){
        Map<String, Object > bizParams = new HashMap<>();
        bizParams.put("language",getI18NMgt().getENVLanguage().getTag());
        bizParams.put("regionID",getI18NMgt().getENVCountry().getCode());
        // Built the same way as in fetchRateList, so caller keys still override the language and
        // region defaults.
        bizParams.putAll(paramsMap);

        Map<String, Object> params = new HashMap<>();
        params.put("apiName", "mtop.oblaren.review.item.getreviewlist");
        params.put("version", "1.0");
        params.put("innerParams",bizParams);
        params.put("needSession", false);
        params.put("needEncode",false);

        mtopRequest(params,process);
    }

}
