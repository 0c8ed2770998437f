/*
 * Sends a vote on a review and maps the response's "data" object onto a RateVoteEntity.
 */
package com.oblaren.reseller.pdp.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.pdp.data.rate.RateVoteEntity;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class RateVoteModel extends BaseModel<RateVoteEntity>{
    @Override
    public RateVoteEntity decodeResponse(MtopResponse response) {
        byte[] bytedata = response.getBytedata();
        try {
            String jsonStr = new String(bytedata, "utf-8");
            JSONObject jsonObject = JSON.parseObject(jsonStr).getJSONObject("data");


            // Maps "data" directly, with no nested "model" lookup, like PDPRateListModel does.
            return JSON.toJavaObject(jsonObject, RateVoteEntity.class);
        } catch (Exception e) {
            // Charset or parse failures are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * mtop.lazada.review.item.vote
     */
    public void vateRate(Map<String,String> params, IModelDataProcess process){
        Map<String, Object > bizParams = new HashMap<>();
        bizParams.put("language",getI18NMgt().getENVLanguage().getTag());
        bizParams.put("regionID",getI18NMgt().getENVCountry().getCode());
        // Caller entries are added after the language and region defaults and override them.
        bizParams.putAll(params);

        // Uses a separate name because the method's parameter is already called params.
        Map<String, Object> params2 = new HashMap<>();
        params2.put("apiName", "mtop.lazada.review.item.vote");
        params2.put("version", "1.0");
        params2.put("innerParams",bizParams);
        params2.put("needSession", true);
        // The only request in these files that sets needEncode to true; it also sets needSession
        // to true.
        params2.put("needEncode",true);

        mtopRequest(params2,process);

    }
}
