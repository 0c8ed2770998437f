/*
 * Queries a share-history item over MTOP and maps the reply onto ShareHistoryItemEntity.
 * requestShareHistroy merges caller parameters into default locale and platform fields and sends a
 * session-bound, encoded request through the inherited mtopRequest. The reply body is handed to
 * decodeResponse, which parses it as UTF-8 JSON.
 */
package com.oblaren.reseller.share.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.share.data.ShareHistoryItemEntity;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class ShareHistoryModel extends BaseModel<ShareHistoryItemEntity> {
    @Override
    public ShareHistoryItemEntity decodeResponse(MtopResponse response) {
        byte[] bytedata = response.getBytedata();

        try {
            JSONObject jsonObject = JSON.parseObject(new String(bytedata, "utf-8"));
            ShareHistoryItemEntity detailEntity = null;
            JSONObject json;
            json = jsonObject.getJSONObject("data");
            JSONObject object = json.getJSONObject("model");
            // Only data.model is read; when it is absent or has no keys the result is null, so
            // callers must handle null.
            if (object != null && object.size() > 0) {
                detailEntity = JSON.toJavaObject(object, ShareHistoryItemEntity.class);
            }
            return detailEntity;
        } catch (Exception e) {
            // Any exception during decoding is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public void requestShareHistroy(Map<String, String> params, IModelDataProcess responseProcess) {

        Map<String, Object> innerParams = new HashMap<>();
        innerParams.put("language", this.getI18NMgt().getENVLanguage().getTag());
        innerParams.put("regionID", this.getI18NMgt().getENVCountry().getCode());
        innerParams.put("isbackup", true);
        innerParams.put("platform", "android");

        // Caller entries are added last, so a key such as platform passed in params replaces the
        // default value.
        innerParams.putAll(params);
        Map<String, Object> request = new HashMap<>();
        request.put("apiName", "mtop.com.reseller.share.select.shareHistoryItem");
        request.put("version", "1.0");
        request.put("innerParams", innerParams);
        request.put("needSession", true);
        request.put("needEncode", true);
        mtopRequest(request, responseProcess);
    }

}
