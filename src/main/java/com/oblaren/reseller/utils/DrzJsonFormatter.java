/*
 * Copies chosen fields from a fastjson JSONObject into a new JSONObject or a string map,
 * optionally removing substrings from each value. Maker holds the substrings to remove. The map
 * variants also add an "eagleeyeId" entry from their first argument when it is not empty.
 * Exceptions are caught and swallowed, so callers get whatever was collected before the failure.
 */
package com.oblaren.reseller.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DrzJsonFormatter {

    /**
     * Holds literal substrings to strip from values; String.replace treats them literally, so "."
     * removes only dots.
     */
    public static class Maker {

        public ArrayList<String> make;

        public Maker(String... keys) {
            make = new ArrayList<>();
            make.addAll(Arrays.asList(keys));
        }

        public static Maker setKey(String... keys) {
            return new Maker(keys);
        }

        public ArrayList<String> getMake() {
            return make;
        }

        public boolean isNoEmpty() {
            return make.size() > 0;
        }
    }

    /**
     * Keys missing from the source are skipped and values are copied as strings. A null source
     * throws on containsKey, and the empty object is returned after the catch.
     */
    public static JSONObject getFromJsonByKeys(JSONObject jsonObject, @NonNull String... keys) {
        JSONObject jsonObject_new = new JSONObject();
        try {
            for (String key : keys) {
                if (jsonObject.containsKey(key)) {
                    String value = jsonObject.getString(key);
                    jsonObject_new.put(key, value);
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return jsonObject_new;
    }

    public static Map<String, String> getFromJsonByKeysToMap(String result_eagle, @Nullable JSONObject jsonObject, Maker maker, @NonNull String... keys) {

        Map<String, String> linkedMap = new HashMap<>();
        // eagleeyeId goes in first, so a JSON field with the same key overwrites it.
        if (!TextUtils.isEmpty(result_eagle)) {
            linkedMap.put("eagleeyeId", result_eagle);
        }
        try {
            if (jsonObject != null) {
                // With no keys given, every field of the object is copied.
                if (keys.length > 0) {
                    for (String key : keys) {
                        if (jsonObject.containsKey(key)) {
                            // getString can give null for a null JSON value; with a non-empty
                            // Maker the replace then throws, and the catch ends the whole copy.
                            String value = jsonObject.getString(key);
                            if (maker != null && maker.isNoEmpty()) {
                                for (String regex : maker.getMake()) {
                                    // Substrings are removed in list order: "Rs. 1,200" with
                                    // Maker(",", "Rs. ") becomes "Rs. 1200", then "1200".
                                    value = value.replace(regex, "");
                                }
                            }
                            linkedMap.put(key, value);
                        }
                    }
                } else {
                    Set<String> keySet = jsonObject.keySet();
                    for (String key : keySet) {
                        String value = jsonObject.getString(key);
                        if (maker != null && maker.isNoEmpty()) {
                            for (String regex : maker.getMake()) {
                                value = value.replace(regex, "");
                            }
                        }
                        linkedMap.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return linkedMap;
    }

    /**
     * With no JSON object, the map holds at most the eagleeyeId entry.
     */
    public static Map<String, String> getFromJsonByKeysToMap(String result_eagle, @NonNull String... keys) {
        return getFromJsonByKeysToMap(result_eagle, null, new Maker(), keys);
    }

    /**
     * Passes an empty Maker, so values are copied unchanged.
     */
    public static Map<String, String> getFromJsonByKeysToMap(String result_eagle, @Nullable JSONObject jsonObject, @NonNull String... keys) {
        return getFromJsonByKeysToMap(result_eagle, jsonObject, new Maker(), keys);
    }


}
