/*
 * Turns the remote callbacks into two outcomes. onSuccess decodes the response bytes as UTF-8 JSON
 * and hands its data node to onResultSuccess. Parse failures, a missing data node, and system or
 * business errors all go to onResultError with a code. Subclasses implement only the two abstract
 * methods.
 */
package com.alibaba.android.ultron.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class AbsUltronRemoteListener implements IRemoteBaseListener {

    /**
     * Error codes passed to onResultError when the body cannot be parsed or lacks a data node.
     */
    public static final String ULTRON_MTOP_RESPONSE_JSON_PARSE_EXCEPTION = "ULTRON_RESPONSE_JSON_PARSE_EXCEPTION";
    public static final String ULTRON_MTOP_RESPONSE_JSON_LACK_DATA_NODE = "ULTRON_RESPONSE_JSON_LACK_DATA_NODE";

    public AbsUltronRemoteListener() {
    }

    public abstract void onResultSuccess(JSONObject resultData);

    public abstract void onResultError(MtopResponse mtopResponse, String errorCode);

    @Override
    public void onSuccess(int requestId, MtopResponse response, BaseOutDo baseOutDo, Object o) {
        byte[] bytes = response.getBytedata();
        JSONObject body = null;
        try {
            // Any throwable, including one from a null byte array, is reported as a parse error; a
            // body that parses to null is treated the same way.
            body = JSON.parseObject(new String(bytes, "utf-8"));
        } catch (Throwable throwable) {
            onResultError(response, ULTRON_MTOP_RESPONSE_JSON_PARSE_EXCEPTION);
            return;
        }
        if (body == null) {
            onResultError(response, ULTRON_MTOP_RESPONSE_JSON_PARSE_EXCEPTION);
            return;
        }
        JSONObject data = body.getJSONObject("data");
        if (data == null) {
            onResultError(response, ULTRON_MTOP_RESPONSE_JSON_LACK_DATA_NODE);
            return;
        }
        onResultSuccess(data);
    }

    @Override
    public void onSystemError(int requestId, MtopResponse response, Object o) {
        // Both failure callbacks forward the response's ret code as the error code.
        onResultError(response, response.getRetCode());
    }

    @Override
    public void onError(int requestId, MtopResponse response, Object o) {
        onResultError(response, response.getRetCode());
    }
}
