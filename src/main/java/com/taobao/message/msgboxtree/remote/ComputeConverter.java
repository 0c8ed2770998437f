/*
 * Turns a JSON object string whose values are objects into a map from key to Computed, keeping
 * each key and converting each value with fastjson's toJavaObject.
 */
package com.taobao.message.msgboxtree.remote;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.msgboxtree.tree.Computed;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ComputeConverter {

    public static Map<String, Computed> convert(String json) {
        return convert(JSON.parseObject(json, Map.class));
    }

    /**
     * A null map yields null rather than an empty map, so missing input stays null for the caller.
     * The result is sized to the entry count.
     */
    private static Map<String, Computed> convert(@Nullable Map<String, JSONObject> computed) {
        if (null == computed) {
            return null;
        }
        Map<String, Computed> computedMap = new HashMap<>(computed.size());
        Set<Entry<String, JSONObject>> entries = computed.entrySet();
        for (Entry<String, JSONObject> entry : entries) {
            computedMap.put(entry.getKey(), convertComputed(entry.getValue()));
        }
        return computedMap;
    }

    private static Computed convertComputed(JSONObject jsonObject) {
        return jsonObject.toJavaObject(Computed.class);
    }
}
