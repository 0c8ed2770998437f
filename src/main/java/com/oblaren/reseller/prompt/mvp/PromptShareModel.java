/*
 * Runs the two remote calls behind the share prompt through one DrzMtopClient. fetchShareProduct
 * requests the share list, parses the result JSON into SharePromptResponse and reports through the
 * listener. A missing body, model or topList is treated the same as a failed request.
 * closeShareSuggest sends the switch-off request and, only when the reply's result reads "true",
 * records this in the default MMKV store; errors are ignored.
 */
package com.oblaren.reseller.prompt.mvp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.mvp.DrzAbsRemoteListener;
import com.oblaren.reseller.mvp.DrzMtopClient;
import com.oblaren.reseller.mvp.IDrzModel;
import com.oblaren.reseller.prompt.entity.SharePromptResponse;
import com.oblaren.reseller.prompt.entity.request.ShareRecommendSwitchRequest;
import com.oblaren.reseller.prompt.listener.OnGetShareProductListener;
import com.tencent.mmkv.MMKV;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class PromptShareModel implements IDrzModel {
    private DrzMtopClient userMtopClient;

    public PromptShareModel() {
        userMtopClient = new DrzMtopClient();
    }

    public void fetchShareProduct(OnGetShareProductListener listener) {
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.oblaren.reseller.shoppingguide.first.share.list");
        request.setVersion("1.0");
        userMtopClient.startRequest(request, false, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject dataJson) {
                // Loading ends before the outcome is delivered, on success and error alike.
                listener.onRequestTerminal();
                if (dataJson != null) {
                    // Re-serialises the JSONObject and parses it into the typed response.
                    SharePromptResponse response = JSON.parseObject(dataJson.toJSONString(), SharePromptResponse.class);
                    // An empty topList still counts as success here; the view decides what to do
                    // with it.
                    if (response != null && response.model != null && response.model.topList != null) {
                        listener.onGetProduct(response.model.topList);
                    } else {
                        listener.onError();
                    }
                } else {
                    listener.onError();
                }

            }

            @Override
            public void onResultError(MtopResponse mtopResponse, String message) {
                listener.onRequestTerminal();
                listener.onError();
            }
        });
    }

    public void closeShareSuggest() {
        ShareRecommendSwitchRequest request = new ShareRecommendSwitchRequest();
        request.onOff = 0;
        userMtopClient.startRequest(request, false, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject dataJson) {
                if (dataJson != null) {
                    // TextUtils.equals also copes with a missing result, which leaves the flag
                    // unset.
                    if (TextUtils.equals(dataJson.getString("result"), "true")) {
                        MMKV.defaultMMKV().putBoolean("key_close_share_pn", true);
                    }
                }
            }

            @Override
            public void onResultError(MtopResponse mtopResponse, String message) {

            }
        });
    }
}
