/*
 * Adapts MTOP callbacks into two outcomes: a successful response body is decoded as UTF-8 JSON and
 * its data object is handed to onResultSuccess, while decode failures, system errors and business
 * errors all reach onResultError with a return code.
 */
package com.oblaren.reseller.mvp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class DrzAbsRemoteListener implements IRemoteBaseListener {

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
        byte[] bytedata = mtopResponse.getBytedata();

        JSONObject jsonObject;
        // Any throwable here, including null bytes or malformed JSON, becomes the fixed
        // parse-error code below instead of escaping the callback.
        try {
            String response = new String(bytedata, "utf-8");
            jsonObject = JSON.parseObject(response);
        } catch (Throwable e) {
            // the error is reported once below
            jsonObject = null;
        }

        if (jsonObject != null) {
            // The argument is null when the body has no data object.
            onResultSuccess(jsonObject.getJSONObject("data"));
        } else {
            onResultError(mtopResponse, "MTOP_RESPONSE_JSON_PARSE_EXCEPTION");
        }

    }

    @Override
    public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
        onResultError(mtopResponse, mtopResponse.getRetCode());
    }

    @Override
    public void onError(int requestType, MtopResponse mtopResponse, Object context) {
        onResultError(mtopResponse, mtopResponse.getRetCode());
    }

    public abstract void onResultSuccess(JSONObject jsonObject);

    public abstract void onResultError(MtopResponse mtopResponse, String retCode);
}
