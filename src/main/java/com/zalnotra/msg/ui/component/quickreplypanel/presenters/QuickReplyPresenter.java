/*
 * Loads the quick-reply buttons for a chat partner and carries out the button the user taps.
 * remoteGetDatas builds a session request with the language, target account and fromCode, and
 * sends it asynchronously. On a 200 result it turns the responseData's "result" array into
 * QuickReplyInfo beans and hands them to the view registered with setView.
 * remoteOnQuickReplyClicked either opens the button's href through the given PageHandler, or posts
 * the button's action code to a second API and ignores the reply. setView must come before results
 * arrive, because while the view is null the fetched buttons are dropped.
 */
package com.zalnotra.msg.ui.component.quickreplypanel.presenters;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zalnotra.msg.ui.ConfigManager;
import com.zalnotra.msg.ui.component.quickreplypanel.QuickReplyInterface;
import com.zalnotra.msg.ui.component.quickreplypanel.beans.QuickReplyInfo;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.opensdk.util.DrzIMApiOrangeSwitch;
import com.taobao.message.uicommon.model.PageHandler;
import com.taobao.message.uicommon.model.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickReplyPresenter implements QuickReplyInterface.IQuickReplyPresener {

    private Context mContext;
    /**
     * Read only inside the result callback; while it is null, a successful response is discarded
     * without any call.
     */
    private QuickReplyInterface.IQuickReplyView mView;

    public QuickReplyPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void setView(QuickReplyInterface.IQuickReplyView view) {
        mView = view;
    }

    @Override
    public void remoteGetDatas(String targetAccountId, String fromCode) {

        // Filled only in the callback. It stays empty when the response has no "result" array, and
        // the view then receives an empty list.
        final List<QuickReplyInfo> dataBeans = new ArrayList<>();

        Map<String, Object> request = new HashMap<>();
        request.put("apiName", DrzIMApiOrangeSwitch.getApi("button_get", "mtop.global.im.app.buyer.button.get"));
        request.put("apiVersion", "1.0");
        request.put("needEcode", true);
        request.put("needSession", true);

        JSONObject param = new JSONObject();
        // A JSONException is only logged. The request is still sent, with whatever fields were set
        // before the failure.
        try {
            param.put("lang", I18NUtil.getCurrentLanguage().getCode());
            param.put("targetAccountId", targetAccountId);
            param.put("fromCode", fromCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The parameters travel as a single JSON string under requestData, not as separate map
        // entries.
        request.put("requestData", param.toString());

        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(request, new IResultListener() {
            @Override
            public void onResult(int i, Map<String, Object> map) {
                // The buttons come in the "result" array of the responseData string.
                if (200 == i && map != null && map.get("responseData") instanceof String && mView != null) {
                    // Parsed with fastjson, although the request was built with org.json;
                    // toJavaList maps each array element onto a QuickReplyInfo bean.
                    JSONArray result = JSON.parseObject((String) map.get("responseData")).getJSONArray("result");
                    if (result != null) {
                        dataBeans.addAll(result.toJavaList(QuickReplyInfo.class));
                    }
                    // Called even when the result array is missing, so the view is told to show an
                    // empty list.
                    mView.refreshListView(dataBeans);
                }
            }
        });
    }

    @Override
    public void remoteOnQuickReplyClicked(PageHandler pageHandler, QuickReplyInfo quickReplyInfo, String targetAccountId) {
        if (quickReplyInfo == null) {
            return;
        }
        final String key = quickReplyInfo.getActionCode();
        // Href actions, matched in any letter case, never reach the server. They open locally and
        // then return, even when pageHandler is null and nothing opens.
        if ("href".equalsIgnoreCase(quickReplyInfo.getActionType())) {
            if (pageHandler != null) {
                PageInfo pageInfo = new PageInfo(Uri.parse(quickReplyInfo.getHref()), null);
                pageHandler.open(pageInfo, null);
            }
            return;
        }
        Map<String, Object> request = new HashMap<>();
        request.put("apiName", DrzIMApiOrangeSwitch.getApi("buyer_action", "mtop.global.im.app.buyer.action"));
        request.put("apiVersion", "1.0");
        request.put("needEcode", true);
        request.put("needSession", true);

        JSONObject param = new JSONObject();
        try {
            param.put("actionCode", key);
            param.put("targetAccountId", targetAccountId);
            param.put("lang", I18NUtil.getCurrentLanguage().getCode());

            // Seller app: loginAccountType 2 and targetAccountType 1; any other app: 1 and 2. The
            // two values are therefore always opposite.
            if (ConfigManager.getInstance().isSellerApp()) {
                param.put("loginAccountType", 2);
            } else {
                param.put("loginAccountType", 1);
            }

            if (ConfigManager.getInstance().isSellerApp()) {
                param.put("targetAccountType", 1);
            } else {
                param.put("targetAccountType", 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("requestData", param.toString());

        // The reply is ignored, so the view never learns whether the action succeeded.
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(request, new IResultListener() {
            @Override
            public void onResult(int i, Map<String, Object> map) {

            }
        });
    }
}
