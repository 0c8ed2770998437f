/*
 * Fetches the share-history banner over MTOP and turns the reply into a BannerAndCategoryEntity.
 * requestHomePageBanner builds a request map of API name, version, flags and locale fields, and
 * hands it to the inherited mtopRequest with the caller's callback. The reply body is then read by
 * decodeResponse, which parses it as UTF-8 JSON and reads its data object.
 */
package com.oblaren.reseller.share.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.homepage.data.BannerAndCategoryEntity;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * @describe: 历史页面的Banner
 **/
public class ShareHistoryBannerModel extends BaseModel<BannerAndCategoryEntity> {

    @Override
    public BannerAndCategoryEntity decodeResponse(MtopResponse response) {
        byte[] bytedata = response.getBytedata();

        try {
            JSONObject jsonObject = JSON.parseObject(new String(bytedata, "utf-8"));
            BannerAndCategoryEntity historyBannerEntity = null;
            if (jsonObject != null) {
                JSONObject dataObj = jsonObject.getJSONObject("data");
                if (dataObj != null && dataObj.size() > 0) {
                    historyBannerEntity = BannerAndCategoryEntity.fromJsonForShareHistory(dataObj);
                }
            }
            // A missing or empty data object gives an empty entity rather than null, so callers
            // get a non-null result whenever decoding does not throw.
            return historyBannerEntity == null ? new BannerAndCategoryEntity() : historyBannerEntity;
        } catch (Exception e) {
            // Any exception during decoding is rethrown unchecked, wrapping the cause.
            throw new RuntimeException(e);
        }
    }

    public void requestHomePageBanner(IModelDataProcess responseProcess) {
        Map<String, String> mParams = new HashMap<>();
        // 客户端类型
        mParams.put("clientSource", "202109");
        Map<String, String> innerParams = new HashMap<>();
        // Language and region are read from the current environment on every request, so a locale
        // switch applies to the next call.
        innerParams.put("language", this.getI18NMgt().getENVLanguage().getTag());
        innerParams.put("regionId", this.getI18NMgt().getENVCountry().getCode());
        innerParams.put("platform", "android");
        Map<String, Object> request = new HashMap<>();
        request.put("apiName", "mtop.reseller.app.share.history.banner.service");
        request.put("version", "1.0");
        request.put("needSession", false);
        request.put("needEncode", false);
        request.put("innerParams", innerParams);
        mtopRequest(request, responseProcess);
    }
}
