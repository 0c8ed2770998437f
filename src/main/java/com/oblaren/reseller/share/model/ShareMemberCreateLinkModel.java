/*
 * Asks the server to create a member share link and maps data.model of the reply onto
 * ShareMemberLinkEntity. createShareLink fills locale, device ID and platform defaults, lets
 * caller parameters override them, and sends a session-bound request through the inherited
 * mtopRequest. The reply body is handed to decodeResponse, which parses it as UTF-8 JSON.
 */
package com.oblaren.reseller.share.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.base.constants.DrzConstants;
import com.oblaren.reseller.middleware.mvvm.model.BaseModel;
import com.oblaren.reseller.share.data.ShareMemberLinkEntity;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class ShareMemberCreateLinkModel extends BaseModel<ShareMemberLinkEntity> {
    @Override
    public ShareMemberLinkEntity decodeResponse(MtopResponse response) {
        byte[] bytedata = response.getBytedata();

        try {
            JSONObject jsonResult = JSON.parseObject(new String(bytedata, "utf-8"));
            ShareMemberLinkEntity linkEntity = null;
            JSONObject data = jsonResult.getJSONObject("data");
            JSONObject model = data.getJSONObject("model");
            // An absent or empty model yields null rather than an empty entity.
            if (model != null && model.size() > 0) {
                linkEntity = JSON.toJavaObject(model, ShareMemberLinkEntity.class);
            }
            return linkEntity;
        } catch (Exception e) {
            // Any exception during decoding is rethrown unchecked, wrapping the cause.
            throw new RuntimeException(e);
        }
    }

    public void createShareLink(Map<String, String> params, IModelDataProcess responseProcess) {
        Map<String, Object> innerParams = new HashMap<>();
        innerParams.put("language", this.getI18NMgt().getENVLanguage().getTag());
        innerParams.put("regionID", this.getI18NMgt().getENVCountry().getCode());
        // The device ID is read from DrzConstants on every call, not cached here.
        innerParams.put("deviceID", DrzConstants.getUtdid());
        innerParams.put("isbackup", true);
        innerParams.put("platform", "android");

        // putAll runs after the defaults, so a caller-supplied regionID or deviceID wins.
        innerParams.putAll(params);
        Map<String, Object> request = new HashMap<>();
        request.put("apiName", "mtop.reseller.app.member.create.share.link");
        request.put("version", "1.0");
        request.put("innerParams", innerParams);
        request.put("needSession", true);
        request.put("needEncode", false);
        mtopRequest(request, responseProcess, false);
    }

}
