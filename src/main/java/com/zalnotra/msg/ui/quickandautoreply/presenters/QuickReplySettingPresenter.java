/*
 * Manages the seller's quick-reply list for the settings screen. Loading goes through
 * QuickReplyDataManager. Delete and save build their own requests, take an API name from the
 * remote config or a built-in fallback, and send them on connection 1. After a delete succeeds the
 * view removes that id itself. After a save succeeds the whole list is reloaded, which resets the
 * empty view and the add button too.
 */
package com.zalnotra.msg.ui.quickandautoreply.presenters;

import android.text.TextUtils;

import com.zalnotra.msg.ui.quickandautoreply.QuickReplyDataManager;
import com.zalnotra.msg.ui.quickandautoreply.beans.SellerQuickReplyInfo;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickReplySettingPresenter implements IQuickReply.IQuickReplyPresenter {
    IQuickReply.IQuickReplyView mView;

    @Override
    public void setView(IQuickReply.IQuickReplyView view) {
        mView = view;
    }

    @Override
    public void remoteGetQuickReplyList() {
        QuickReplyDataManager.getInstance().remoteGetQuickReplys(new QuickReplyDataManager.OnCallBackListner() {
            @Override
            public void onDataBack(List<SellerQuickReplyInfo> data) {
                // With no view attached the loaded data is dropped.
                if(mView == null){
                    return;
                }
                if (data == null || data.isEmpty()) {
                    mView.showEmptyView(true);
                    mView.onAddMessageEnable(true);
                } else {
                    mView.showQuickList(data);

                    // at most 20 quick replies can be added
                    if (data.size() >= 20) {
                        mView.onAddMessageEnable(false);
                    } else {
                        mView.onAddMessageEnable(true);
                    }
                    mView.showEmptyView(false);
                }
            }
        },false);
    }

    /**
     * Sends the single id. On status 200 the view drops that entry and adding is enabled again
     * without recounting the remaining replies; any other status leaves the view unchanged.
     */
    @Override
    public void remoteDeleteQuickReply(String id) {
        Map<String, Object> data = new HashMap<>();
        String apiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("chatting_quick_reply_delete_api_key");
        if(TextUtils.isEmpty(apiName)){
            apiName = "mtop.global.im.app.seller.quickreply.del";
        }

        data.put("apiName",apiName);
        data.put("apiVersion", "1.0");
        data.put("needEcode", true);
        data.put("needSession", true);
        JSONObject requestData = new JSONObject();

        // If put fails, the stack trace is printed and the request still goes out with whatever
        // requestData holds.
        try {
            requestData.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data.put("requestData", requestData.toString());
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(data, new IResultListener() {
            @Override
            public void onResult(int status, Map<String, Object> map) {

                List<String> quickReplyList = new ArrayList<>();
                if (200 == status) {
                    mView.onDeleteSuccess(id);
                    mView.onAddMessageEnable(true);
                }
            }
        });
    }

    @Override
    public void remoteSaveQuickReply(List<String> keyWorks) {
        Map<String, Object> data = new HashMap<>();

        String apiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("chatting_quick_reply_save_api_key");
        if(TextUtils.isEmpty(apiName)){
            apiName = "mtop.global.im.app.seller.quickreply.save";
        }
        data.put("apiName",apiName);

        data.put("apiVersion", "1.0");
        data.put("needEcode", true);
        data.put("needSession", true);
        JSONObject requestData = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            if (keyWorks != null) {
                for(int i = 0; i < keyWorks.size(); i++){
                    jsonArray.put(keyWorks.get(i));
                }
            }
            requestData.put("groupId", 0);
            requestData.put("values", jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        data.put("requestData", requestData.toString());

        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(data, new IResultListener() {
            @Override
            public void onResult(int status, Map<String, Object> map) {

                List<String> quickReplyList = new ArrayList<>();
                // Reloading through remoteGetQuickReplyList refreshes the list, the empty view and
                // the add button in one pass; a failed save changes nothing on screen.
                if (200 == status) {
                    remoteGetQuickReplyList();
                }
            }
        });
    }
}
