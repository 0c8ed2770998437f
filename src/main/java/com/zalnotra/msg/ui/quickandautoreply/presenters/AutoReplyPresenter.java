/*
 * Loads and saves the seller's auto-reply settings over the network and reports back to the view
 * set with setView. Each call reads the seller id from the login adapter and an API name from the
 * remote API config, falling back to a built-in name. It then sends an asynchronous request on
 * connection 1, with the arguments as JSON text under "requestData". The get path parses the reply
 * into AutoReplyInfo and calls refreshView, while the save path calls onSaveSuccess or onSaveFail
 * based on the status. The callbacks use mView without checking it, so setView has to run before
 * any response arrives.
 */
package com.zalnotra.msg.ui.quickandautoreply.presenters;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalnotra.msg.ui.quickandautoreply.beans.AutoReplyInfo;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoReplyPresenter implements IAutoReply.IAutoReplyPresenter {
    IAutoReply.IAutoReplyView mView;

    @Override
    public void setView(IAutoReply.IAutoReplyView view) {
        mView = view;
    }

    @Override
    public void remoteGetAutoReply() {
        try {
            // Without a seller id nothing is sent and the view gets no callback.
            String sellerId = ConfigManager.getInstance().getLoginAdapter().getSellerId("");
            if (TextUtils.isEmpty(sellerId)){
                return;
            }
            Map<String, Object> data = new HashMap<>();

            // A config entry under this key replaces the built-in API name below.
            String apiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("chatting_auto_reply_get_api_key");
            if (TextUtils.isEmpty(apiName)){
                apiName = "mtop.global.im.app.seller.autoreply.get";
            }

            data.put("apiName", apiName);
            data.put("apiVersion", "1.0");
            data.put("needEcode", true);
            data.put("needSession", true);
            // org.json's put can throw JSONException; the outer catch swallows it, along with any
            // config lookup error, again with no view callback.
            JSONObject requestData = new JSONObject();
            requestData.put("groupId", 0);
            requestData.put("sellerId", sellerId);
            data.put("requestData", requestData.toString());

            ConnectionAdapterManager.instance().getConnection(1).asyncRequest(data, new IResultListener() {
                @Override
                public void onResult(int status, Map<String, Object> map) {
                    // Anything short of status 200 with a non-empty map, a non-empty responseData
                    // string and a "result" object ends silently, so the view keeps what it showed
                    // before.
                    if (200 == status && null != map && !map.isEmpty()) {
                        String result = (String) map.get("responseData");
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject object = new JSONObject(result);
                                JSONObject jsonArray = object.optJSONObject("result");
                                if (jsonArray != null){
                                    // The org.json object is turned back into text so that
                                    // fastjson can map its keys onto the AutoReplyInfo setters.
                                    AutoReplyInfo info = JSON.parseObject(jsonArray.toString(),AutoReplyInfo.class);
                                    if(info != null){
                                        mView.refreshView(info);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            });
        }catch (Exception exception){

        }
    }

    @Override
    public void remoteSaveAutoReply(AutoReplyInfo info) {
        try {
            String sellerId = ConfigManager.getInstance().getLoginAdapter().getSellerId("");
            if(TextUtils.isEmpty(sellerId)){
                return;
            }
            Map<String, Object> data = new HashMap<>();
            String apiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("chatting_auto_reply_save_api_key");
            if (TextUtils.isEmpty(apiName)){
                apiName = "mtop.global.im.app.seller.autoreply.save";
            }

            data.put("apiName",apiName);
            data.put("apiVersion", "1.0");
            data.put("needEcode", true);
            data.put("needSession", true);
            JSONObject requestData = new JSONObject();
            requestData.put("groupId", 0);
            requestData.put("sellerId", sellerId);
            // The settings are serialized to a JSON string and stored as one string field, so
            // requestData ends up as JSON text that holds another JSON text.
            requestData.put("jsonValue", JSON.toJSONString(info));
            data.put("requestData", requestData.toString());

            ConnectionAdapterManager.instance().getConnection(1).asyncRequest(data, new IResultListener() {
                @Override
                public void onResult(int status, Map<String, Object> map) {
                    // Only the status decides the outcome; the response map is not read.
                    if (200 == status) {
                        mView.onSaveSuccess();
                    } else {
                        mView.onSaveFail();
                    }
                }
            });
        }catch (Exception exception){

        }
    }

}
