/*
 * Adapts the MTOP callback interface to two abstract results: the response body's data object on
 * success, or an error code on any failure.
 */
package com.zalnotra.android.fastinbox.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Lazada Mtop Listener
 */

public abstract class LazMsgboxMtopListener implements IRemoteBaseListener {

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object o) {
        // The body is parsed from the raw bytes as UTF-8 rather than taken from baseOutDo; null
        // bytes or bad JSON end in the parse error code.
        byte[] result = response.getBytedata();
        JSONObject resultJson = null;
        try {
            resultJson = JSON.parseObject(new String(result, "utf-8"));
        } catch (Throwable throwable) {
            onResultError(response, "MTOP_RESPONSE_JSON_PARSE_EXCEPTION");
            return;
        }
        // Because onResultSuccess runs inside this try, an exception thrown by a subclass handler
        // is also reported through onResultError as a parse error.
        try {
            if (resultJson == null) {
                onResultError(response, "MTOP_RESPONSE_JSON_PARSE_EXCEPTION");
            } else {
                onResultSuccess(resultJson.getJSONObject("data"));
            }
        } catch (Throwable throwable) {
            onResultError(response, "MTOP_RESPONSE_JSON_PARSE_EXCEPTION");
        }
    }

    @Override
    public void onSystemError(int requestType, MtopResponse mtopResponse, Object o) {
        // System errors and business errors are not told apart; both pass on the response's return
        // code.
        onResultError(mtopResponse, mtopResponse.getRetCode());
    }

    @Override
    public void onError(int requestType, MtopResponse mtopResponse, Object o) {
        onResultError(mtopResponse, mtopResponse.getRetCode());
    }

    public abstract void onResultSuccess(JSONObject object);

    public abstract void onResultError(MtopResponse response, String errorCode);
}
