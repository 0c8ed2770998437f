/*
 * Sends an add-share-history request for a shared product and returns the reply's data object as
 * SharePDPUploadEntity. uploadSharePDP merges caller parameters over locale, device and platform
 * defaults and sends a session-bound, unencoded request through the inherited mtopRequest. The
 * reply body is handed to decodeResponse.
 */
package com.oblaren.reseller.share.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.base.constants.DrzConstants;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.share.data.SharePDPUploadEntity;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class SharePDPUploadModel extends BaseModel<SharePDPUploadEntity> {
    @Override
    public SharePDPUploadEntity decodeResponse(MtopResponse response) {
        byte[] bytedata = response.getBytedata();

        try {
            JSONObject jsonResult = JSON.parseObject(new String(bytedata, "utf-8"));
            SharePDPUploadEntity resultEntity = null;
            JSONObject data = jsonResult.getJSONObject("data");
            // Unlike the other share models, the entity is built from data itself, not data.model;
            // an absent or empty data object yields null.
            if (data != null && data.size() > 0) {
                resultEntity = JSON.toJavaObject(data, SharePDPUploadEntity.class);
            }
            return resultEntity;
        } catch (Exception e) {
            // Any exception during decoding is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public void uploadSharePDP(Map<String, String> params, IModelDataProcess responseProcess) {
        Map<String, Object> innerParams = new HashMap<>();
        innerParams.put("language", this.getI18NMgt().getENVLanguage().getTag());
        innerParams.put("regionID", this.getI18NMgt().getENVCountry().getCode());
        innerParams.put("deviceID", DrzConstants.getUtdid());
        innerParams.put("isbackup", true);
        innerParams.put("platform", "android");

        // Entries from params overwrite defaults that have the same key.
        innerParams.putAll(params);
        Map<String, Object> request = new HashMap<>();
        request.put("apiName", "mtop.com.reseller.share.add.shareHistoryItem");
        request.put("version", "1.0");
        request.put("innerParams", innerParams);
        request.put("needSession", true);
        request.put("needEncode", false);
        mtopRequest(request, responseProcess, false);
    }
}
