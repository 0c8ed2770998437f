/*
 * Requests one page of recommendations by page number and size, and decodes the reply's result
 * array into a JustForYouCellEntity. Unlike the sibling models, its request parameters travel as a
 * single JSON string inside innerParams.
 */
package com.oblaren.reseller.homepage.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.base.constants.DrzConstants;
import com.oblaren.reseller.homepage.data.JustForYouCellEntity;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

public class JustForYouModel extends BaseModel<JustForYouCellEntity> {
    @Override
    public JustForYouCellEntity decodeResponse(MtopResponse mtopResponse) {
        byte[] bytedata = mtopResponse.getBytedata();

        try {
            JSONObject responseObj = JSON.parseObject(new String(bytedata, "utf-8"));
            if (responseObj != null) {
                // 需要注意的是resp几个不同接口返回数据结构不统一
                JSONObject dataObj = responseObj.getJSONObject("data");
                JSONArray dataArray = dataObj == null ? null : dataObj.getJSONArray("result");
                if (dataArray != null && dataArray.size() > 0) {
                    // 解析实际数据
                    return JustForYouCellEntity.fromJson(dataArray);
                }
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return null;
    }

    /**
     * pageNo and pageSize are passed through unchanged as pageNum and pageSize.
     */
    public void requestHomePageJFY(int pageNo, int pageSize, IModelDataProcess callback) {
        HashMap<String, Object> apiRequest = new HashMap<>();

        HashMap<String, Object> paramValue = new HashMap<>();
        // The stored language is uppercased before matching, so "bn-bd" maps to "bn". Any other
        // value, including the default "EN-BD", maps to "en".
        String storedLang = MMKV.defaultMMKV().getString("language", "EN-BD").toUpperCase();
        Object langObj;
        switch (storedLang) {
            case "BN-BD":
                langObj = "bn";
                break;
            case "EN-BD":
            default:
                langObj = "en";
        }
        paramValue.put("deviceID", DrzConstants.getUtdid());
        paramValue.put("isbackup", true);
        paramValue.put("pageNum", pageNo);
        paramValue.put("pageSize", pageSize);
        paramValue.put("platform", "android");
        paramValue.put("language", langObj);
        paramValue.put("region_id", getI18NMgt().getENVCountry().getCode());

        apiRequest.put("apiName", "mtop.relationrecommend.LazadaRecommend.recommend");

        HashMap<String, Object> innerParams = new HashMap<>();
        innerParams.put("appId", "36821");
        // Serialises the whole parameter map into one JSON string and sends it as the params entry
        // next to the appId. For example, page 1 of 20 becomes a string containing "pageNum":1 and
        // "pageSize":20.
        String tmp = JSON.toJSONString(paramValue);
        innerParams.put("params", tmp);

        apiRequest.put("innerParams", innerParams);

        apiRequest.put("version", "1.0");
        apiRequest.put("needSession", false);
        apiRequest.put("needEncode", false);

        mtopRequest(apiRequest, callback);
    }
}
