/*
 * Delivers expression tabs in up to two rounds. First, synchronously, it uses the cached remote
 * config, or else the default JSON passed in. Then, unless ExpressionManagerUtil reports that the
 * cached config is still usable, it sends a network request. A successful response is saved along
 * with its request time, parsed, and sent to the listener again. Parsing maps each element of the
 * "result" array to an ExpressionTab.
 */
package com.taobao.message.opensdk.expression.datas;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.expression.beans.ExpressionTab;
import com.taobao.message.opensdk.expression.mtop.RemoteExpressionRequest;
import com.taobao.message.opensdk.expression.utils.ExpressionManagerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteGetExpressionData implements IGetExpressionData{
    private String localConfig;

    public RemoteGetExpressionData(final String defExpressions){
        this.localConfig = defExpressions;
    }
    @Override
    public void getExpressionDatas(OnExpressionResult listener) {
        remoteGetExpressionDatas(listener);
    }

    private void remoteGetExpressionDatas(final OnExpressionResult listener){
        if(listener != null) {
            // The first round can deliver null when both the cached and the default config are
            // empty, since parseConfig returns null for empty input.
            listener.onDataResult(parseLocalConfig());
        }
        // When this reports true, the first-round tabs are final and no request is sent.
        if(ExpressionManagerUtil.isCurLocalConfigAvailable()){
            return;
        }
        // Any exception while building or sending the request is swallowed, leaving the listener
        // with only the first-round tabs.
        try {
            RemoteExpressionRequest expressionRequest = new RemoteExpressionRequest();
            expressionRequest.setAccessKey(Env.getMtopAccessKey());
            expressionRequest.setAccessToken(Env.getMtopAccessToken());
            // The API name is looked up in the remote API map under "get_expression_list_api_key".
            expressionRequest.setAPI_NAME(ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("get_expression_list_api_key"));
            ConnectionAdapterManager.instance().getConnection(1).asyncRequest(expressionRequest.toRequestMap(), new IResultListener() {
                @Override
                public void onResult(int code, Map<String, Object> resultInfo) {
                    // Only code 200 with a non-empty "responseData" string is used; any other
                    // result leaves the cache, the request time and the listener untouched.
                    if (200 == code && resultInfo != null) {
                        String resultData = (String) resultInfo.get("responseData"); // remote返回的数据
                        if(!TextUtils.isEmpty(resultData)){
                            // The response is saved before it is parsed, so a response that fails
                            // to parse still replaces the cache and updates the request time.
                            ExpressionManagerUtil.saveRemoteExpressionConfig(resultData);
                            ExpressionManagerUtil.saveRequestTime();
                            List<ExpressionTab> expressionTabList = parseConfig(resultData);
                            // parseConfig only returns null for empty input, which was ruled out
                            // above, so a malformed response reaches the listener as an empty
                            // list.
                            if(expressionTabList != null){
                                if(listener != null) {
                                    listener.onDataResult(expressionTabList);
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Prefers the cached remote config and falls back to the default string only when nothing is
     * cached.
     */
    private List<ExpressionTab> parseLocalConfig(){
        String config = ExpressionManagerUtil.getRemoteExpressionConfig();
        if(!TextUtils.isEmpty(config)){
            return parseConfig(config);
        }
        return parseConfig(localConfig);
    }

    /**
     * Returns null for empty input and a list otherwise; the list is created before parsing, so
     * malformed JSON yields an empty list. For {"result":[{…},{…}]} it returns two tabs.
     */
    private List<ExpressionTab> parseConfig(String config){
        List<ExpressionTab> expressionTabs = new ArrayList<>();
        if(TextUtils.isEmpty(config)){
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            JSONArray tabArray = jsonObject.optJSONArray("result");
            if(tabArray != null && tabArray.length() > 0) {
                for (int i = 0; i < tabArray.length(); i++) {
                    JSONObject tabJsonObject = tabArray.optJSONObject(i);
                    ExpressionTab expressionTab = JSON.parseObject(tabJsonObject.toString(), ExpressionTab.class);
                    if (expressionTab != null) {
                        expressionTabs.add(expressionTab);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return expressionTabs;
    }
}
