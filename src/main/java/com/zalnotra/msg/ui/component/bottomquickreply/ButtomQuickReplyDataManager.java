/*
 * Fetches the quick reply strings for the bottom panel. Any JSON cached in OpenKVStore is parsed
 * and delivered first, then an async request is sent, and its result is delivered to the same
 * listener. A successful response replaces the cached JSON. parseData turns either form into a
 * list of each entry's "value" string.
 */
package com.zalnotra.msg.ui.component.bottomquickreply;

import android.text.TextUtils;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.OpenKVStore;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ButtomQuickReplyDataManager {
    private static ButtomQuickReplyDataManager mInstance;

    private ButtomQuickReplyDataManager(){

    }

    public static ButtomQuickReplyDataManager getInstance(){
        if(mInstance == null){
            synchronized (ButtomQuickReplyDataManager.class){
                mInstance = new ButtomQuickReplyDataManager();
            }
        }

        return mInstance;
    }

    /**
     * The listener can be called twice, first synchronously from the cache and then from the
     * network callback; with nothing cached, only the network result reports.
     */
    public void remoteGetQuickReplys(final OnCallBackListner listener, boolean onlyLocal){
        String result = OpenKVStore.getStringKV("quickreply_item_clicked_value_new");
        if(!TextUtils.isEmpty(result) && listener != null){
            listener.onDataBack(parseData(result));
        }

        Map<String,Object> request = new HashMap<String, Object>();
        // The API name comes from the environment's remote API map, and a missing or empty entry
        // falls back to the built-in default name.
        String apiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("chatting_bottom_quick_reply_api_key");

        request.put("apiName", (TextUtils.isEmpty(apiName)?"mtop.lazada.lsms.im.quickreply.get":apiName));
        request.put("apiVersion", "1.0");
        request.put("needEcode",true);
        request.put("needSession",true);

        JSONObject requestData = new JSONObject();
        try {
            // JSONObject.put declares JSONException, so the body of groupId 0 must sit in a try
            // block even though this call does not fail.
            requestData.put("groupId",0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.put("requestData",requestData.toString());

        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(request, new IResultListener() {
            @Override
            public void onResult(int i, Map<String, Object> data) {
                List<String> datas = new ArrayList<>();

                // A non-200 code, a null or empty map, or unparsable responseData leaves datas
                // empty, so the listener then gets an empty list.
                if(200 == i && data != null && !data.isEmpty()){
                    String result = (String)data.get("responseData");
                    if(!TextUtils.isEmpty(result)){
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The response is stored under the same key read at the start, so the
                            // next call delivers it immediately.
                            OpenKVStore.addStringKV("quickreply_item_clicked_value_new",jsonObject.toString());
                            datas.addAll(parseData(jsonObject.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if(listener != null) {
                    listener.onDataBack(datas);
                }
            }
        });
    }

    private List<String> parseData(String result){
        // Both callers pass non-empty text (a JSONObject serializes to at least "{}"), so they
        // always get a list back.
        if(TextUtils.isEmpty(result)){
            return null;
        }

        List<String> datas = new ArrayList<>();
        try{
            JSONObject jsonObject = new JSONObject(result);
            // "model" is tried first, then "result". For example, {"result":[{"value":"Hi"}]}
            // yields ["Hi"], and an entry without "value" adds "".
            JSONArray arrays = jsonObject.optJSONArray("model");
            if(arrays == null){
                arrays = jsonObject.optJSONArray("result");
            }

            if(arrays != null){
                for(int i = 0; i < arrays.length(); i++){
                    JSONObject object = arrays.optJSONObject(i);
                    datas.add(object.optString("value"));
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }

        return datas;
    }

    public interface OnCallBackListner{
         void onDataBack(List<String> datas);
    }
}
