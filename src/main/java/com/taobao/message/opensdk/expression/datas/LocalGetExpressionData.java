/*
 * Parses the JSON string given at construction into expression tabs and hands them to the listener
 * on the calling thread. Each element of the top-level "result" array is mapped to an
 * ExpressionTab by fastjson.
 */
package com.taobao.message.opensdk.expression.datas;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.opensdk.expression.beans.ExpressionTab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalGetExpressionData implements IGetExpressionData {

    private String localConfig;

    public LocalGetExpressionData(final String defExpressions){
        this.localConfig = defExpressions;
    }

    @Override
    public void getExpressionDatas(OnExpressionResult listener) {

        parseLocalConfig(listener);
    }

    private void parseLocalConfig(OnExpressionResult listener){
        List<ExpressionTab> expressionTabs = new ArrayList<>();
        // An empty or null config gives the listener an empty list, never null.
        if(TextUtils.isEmpty(localConfig)){
            if(listener != null) {
                listener.onDataResult(expressionTabs);
            }
            return;
        }
        // If the string is not valid JSON, the constructor throws JSONException, and the finally
        // block still passes the empty list to the listener.
        try {
            JSONObject jsonObject = new JSONObject(localConfig);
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
        } finally {
            // The listener is called exactly once per request, from the finally block, after
            // parsing or a caught JSONException.
            if(listener != null) {
                listener.onDataResult(expressionTabs);
            }
        }
    }
}
