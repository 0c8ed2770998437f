/*
 * Sends the price-fix request and turns its raw response into a PriceFixEntity. The request packs
 * the product ids into inner parameters and sends them with the API name and version from
 * APIConfig through the inherited mtopRequest. Decoding reads the response bytes as UTF-8 JSON,
 * takes the object under "data" and maps it onto the entity.
 */
package com.oblaren.reseller.pricefix.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.pricefix.data.PriceFixEntity;
import com.oblaren.reseller.pricefix.network.APIConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class PriceFixModel extends BaseModel<PriceFixEntity> {
    @Override
    public PriceFixEntity decodeResponse(MtopResponse mtopResponse) {
        byte[] data = mtopResponse.getBytedata();
        try {
            String dataLink = new String(data, "utf-8");
            JSONObject jsonObject = JSON.parseObject(dataLink);
            jsonObject = jsonObject.getJSONObject("data");
            // The "data" object's fields map onto PriceFixEntity, so its list has to be under the
            // key "model".
            return JSON.toJavaObject(jsonObject, PriceFixEntity.class);
        } catch (Exception e) {
            // Any failure, whether decoding the bytes or parsing the JSON, is rethrown unchecked,
            // so it reaches the code that called decodeResponse.
            throw new RuntimeException(e);
        }
    }

    public void requestPriceFix(List<String> productId, IModelDataProcess process) {
        Map<String, Object> innerParams = new HashMap<>();
        // The list is sent as one JSON array string, so ids "1" and "2" become ["1","2"].
        innerParams.put("itemIdList", JSON.toJSONString(productId));
        Map<String, Object> params = new HashMap<>();
        params.put("apiName", APIConfig.PRICE_FIX_API);
        params.put("version", APIConfig.PRICE_FIX_API_VERSION);
        params.put("innerParams", innerParams);
        // The request goes out with session and encoding both turned off.
        params.put("needSession", false);
        params.put("needEncode", false);
        mtopRequest(params, process);
    }
}
