/*
 * Requests a sub-address list over mtop and decodes the reply into a PDPAddressEntity.
 * fetchAddressData merges environment defaults with the caller's parameters and passes them to the
 * inherited mtopRequest. decodeResponse reads only the response's "data" object.
 */
package com.oblaren.reseller.pdp.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.base.constants.DrzConstants;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.pdp.data.address.PDPAddressEntity;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class PDPAddressModel extends BaseModel<PDPAddressEntity> {
    @Override
    public PDPAddressEntity decodeResponse(MtopResponse response) {
        byte[] bytedata = response.getBytedata();
        // Covers the checked charset exception from the String constructor and any parse error.
        // Each failure is rethrown unchecked instead of returning a value.
        try {
            String jsonStr = new String(bytedata,"utf-8");
            JSONObject jsonObject = JSON.parseObject(jsonStr).getJSONObject("data");
            // Returns null when "data" is absent or empty. For example, a body of {"data":{}}
            // yields null rather than a blank entity.
            if(jsonObject != null && jsonObject.size()>0){
                return JSON.toJavaObject(jsonObject,PDPAddressEntity.class);
            }
        }catch (Exception e){
            throw new RuntimeException(e);
        }
        return null;
    }

    public void fetchAddressData(Map<String,String> paramsMap, IModelDataProcess process){
        Map<String, Object > bizParams = new HashMap<>();
        bizParams.put("language",getI18NMgt().getENVLanguage().getTag());
        bizParams.put("regionID",getI18NMgt().getENVCountry().getCode());
        bizParams.put("deviceID",DrzConstants.getUtdid());
        bizParams.put("isbackup",true);
        bizParams.put("platform", "android");
        // Caller entries are added last and replace defaults with the same key, so passing
        // platform=ios overrides android.
        bizParams.putAll(paramsMap);

        Map<String, Object> params = new HashMap<>();
        params.put("apiName", "mtop.lazada.member.address.getsubaddresslist");
        params.put("version", "1.0");
        params.put("innerParams",bizParams);
        // Unlike the page and price models, this request sets needSession to true.
        params.put("needSession", true);
        params.put("needEncode",false);

        mtopRequest(params,process);
    }
}
