// Stand-in for the Orange remote-config SDK: shows what OrangeConfig holds, as JSON.
package com.taobao.orange;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ConfigCenter {

    private static final ConfigCenter INSTANCE = new ConfigCenter();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    /** {"index": [namespace names], "configs": {namespace: {key: value}}}. */
    public JSONObject getIndexAndConfigs() {
        JSONObject result = new JSONObject();
        try {
            Map<String, Map<String, String>> all = OrangeConfig.getInstance().snapshot();
            JSONObject configs = new JSONObject();
            for (Map.Entry<String, Map<String, String>> e : all.entrySet()) {
                configs.put(e.getKey(), new JSONObject(e.getValue()));
            }
            result.put("index", new org.json.JSONArray(all.keySet()));
            result.put("configs", configs);
        } catch (JSONException e) {
            // a map of strings always converts
        }
        return result;
    }
}
