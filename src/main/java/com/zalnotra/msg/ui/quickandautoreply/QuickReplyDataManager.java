/*
 * Holds the seller's quick-reply list as a process-wide singleton, filled either from a JSON
 * string cached in the key-value store or from a remote request. remoteGetQuickReplys uses the
 * cache when allowed and present; otherwise it sends the request. A 200 response with non-empty
 * responseData is parsed on a background task, cached, and handed to the listener on the main
 * thread. parseData also replaces the shared list that getQuickReplyInfos returns.
 */
package com.zalnotra.msg.ui.quickandautoreply;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalnotra.msg.ui.quickandautoreply.beans.SellerQuickReplyInfo;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.OpenKVStore;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickReplyDataManager {
    private static QuickReplyDataManager mInstance;
    /**
     * Copy-on-write, so UI readers can iterate while a background parse replaces the contents.
     */
    private List<SellerQuickReplyInfo> quickReplyInfos = new CopyOnWriteArrayList<SellerQuickReplyInfo>();
    /**
     * Bound to the main looper so listener callbacks run on the UI thread.
     */
    private Handler mainHandler;

    private QuickReplyDataManager(){
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static QuickReplyDataManager getInstance(){
        if(mInstance == null){
            synchronized (QuickReplyDataManager.class){
                mInstance = new QuickReplyDataManager();
            }
        }
        return mInstance;
    }

    public List<SellerQuickReplyInfo> getQuickReplyInfos() {
        return quickReplyInfos;
    }

    public void remoteGetQuickReplys(final OnCallBackListner listener , boolean isUseLocaCache){
        String value = OpenKVStore.getStringKV("quickreply_item_clicked_value_new");
        // The cache is used only when isUseLocaCache is true, the stored value is non-empty and a
        // listener exists; otherwise the network is queried.
        if(!TextUtils.isEmpty(value) && listener != null && isUseLocaCache){
            parseJsonOnThread(listener , value , false);
            return;
        }

        Map data = new HashMap<String, Object>();
        Map remoteApis = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis();
        // Remote configuration may override the API name, with a built-in default when it is
        // absent or empty.
        String quickReplyRemoteApi = (String) remoteApis.get("chatting_bottom_quick_reply_api_key");
        if(TextUtils.isEmpty(quickReplyRemoteApi)){
            quickReplyRemoteApi = "mtop.global.im.app.seller.quickreply.get";
        }
        data.put("apiName", quickReplyRemoteApi);
        data.put("apiVersion", "1.0");
        data.put("needEcode", true);
        data.put("needSession", true);
        JSONObject requestData = new JSONObject();
        try {
            // The request always asks for group 0.
            requestData.put("groupId", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        data.put("requestData", requestData.toString());

        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(data, new IResultListener() {

            @Override
            public void onResult(int code, Map<String, Object> result) {
                List<SellerQuickReplyInfo> localInfos = new ArrayList<>();
                // A non-200 code, an empty result, empty responseData or unparsable JSON ends here
                // without calling the listener.
                if (200 == code && result != null && !result.isEmpty()) {
                    String jsonString = (String)result.get("responseData");
                    if (!TextUtils.isEmpty(jsonString)) {
                        try {
                            JSONObject json = new JSONObject(jsonString);
                            // Parsing to a JSONObject first ensures only well-formed JSON reaches
                            // the cache and the parser.
                            parseJsonOnThread(listener , json.toString() , true);
                        }catch(JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
    /**
     * Empty JSON clears the list at once with no callback. Otherwise the work runs in the
     * background and caches only network data, so cache-sourced reads are not rewritten.
     */
    private void parseJsonOnThread(final OnCallBackListner listener ,final String json , final boolean isSaveLocal){
        if(TextUtils.isEmpty(json)){
            quickReplyInfos.clear();
        }else{
            Coordinator.doBackGroundTask(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    if(isSaveLocal){
                        OpenKVStore.addStringKV("quickreply_item_clicked_value_new", json);
                    }
                    final List<SellerQuickReplyInfo> localInfos = parseData(json);
                    if(listener != null){
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDataBack(localInfos);
                            }
                        });

                    }
                }
            });

        }
    }
    /**
     * Reads the array under "model", falling back to "result". Entries whose value is empty are
     * skipped, so [{"id":"1","value":"Hi"},{"id":"2","value":""}] yields one item. On a
     * JSONException the shared list keeps its old contents and whatever was collected so far is
     * returned.
     */
    private List<SellerQuickReplyInfo> parseData(String json){
        if (TextUtils.isEmpty(json)) {
            quickReplyInfos.clear();
            return null;
        } else {
            List<SellerQuickReplyInfo> localInfos = new ArrayList<>();
            try {
                JSONObject object = new JSONObject(json);
                JSONArray jsonArray = object.optJSONArray("model");
                if(jsonArray == null){
                    jsonArray = object.getJSONArray("result");
                }
                if(jsonArray != null){
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject data = jsonArray.optJSONObject(i);
                        SellerQuickReplyInfo sellerQuickReplyInfo = new SellerQuickReplyInfo();
                        sellerQuickReplyInfo.id = data.optString("id");
                        sellerQuickReplyInfo.value = data.optString("value");
                        if(!TextUtils.isEmpty(sellerQuickReplyInfo.value)){
                            localInfos.add(sellerQuickReplyInfo);
                        }
                    }
                }

                // The shared list takes the parsed items only after the whole array has been read.
                quickReplyInfos.clear();
                quickReplyInfos.addAll(localInfos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return localInfos;
        }
    }
    public interface OnCallBackListner{
        void onDataBack(List<SellerQuickReplyInfo> quickReplyInfos);
    }
}
