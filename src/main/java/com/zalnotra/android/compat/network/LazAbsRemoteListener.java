/*
 * Adapts the three Mtop callbacks to two abstract ones. A success is reduced to its JSON data
 * node, and every failure path, unparsable bodies included, reaches onResultError with a code
 * string.
 */
package com.zalnotra.android.compat.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class LazAbsRemoteListener implements IRemoteBaseListener {
    public static final String LAZ_MTOP_RESPONSE_JSON_PARSE_EXCEPTION = "RESPONSE_JSON_PARSE_EXCEPTION";
    public static final String LAZ_MTOP_RESPONSE_JSON_LACK_DATA_NODE = "RESPONSE_JSON_LACK_DATA_NODE";

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // A null body makes the String constructor throw, and the catch below reports that as a
        // parse exception.
        byte[] res = mtopResponse.getBytedata();

        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(new String(res, "utf-8"));

        } catch (Throwable t) {
            onResultError(mtopResponse, LAZ_MTOP_RESPONSE_JSON_PARSE_EXCEPTION);
            return;
        }
        if (jsonObject == null) {
            onResultError(mtopResponse, LAZ_MTOP_RESPONSE_JSON_PARSE_EXCEPTION);
            return;
        }

        // For a body of {"data":{"a":1}} subclasses receive {"a":1}; a body without a data object,
        // such as {"ret":[]}, gets the lack-data code.
        JSONObject data = jsonObject.getJSONObject("data");
        if (data == null) {
            onResultError(mtopResponse, LAZ_MTOP_RESPONSE_JSON_LACK_DATA_NODE);
            return;
        }

        onResultSuccess(data);
    }

    @Override
    public void onSystemError(int requestType, MtopResponse mtopResponse, Object o) {
        // System and business errors are not told apart here; both pass on the response's own ret
        // code.
        onResultError(mtopResponse, mtopResponse.getRetCode());
    }

    @Override
    public void onError(int requestType, MtopResponse mtopResponse, Object o) {
        onResultError(mtopResponse, mtopResponse.getRetCode());
    }

    public abstract void onResultSuccess(JSONObject jsonData);

    public abstract void onResultError(MtopResponse mtopResponse, String code);
}
