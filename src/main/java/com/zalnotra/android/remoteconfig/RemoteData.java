/*
 * Wraps one config value as an Object and converts it to a string, boolean, fastjson object or
 * string list. Each conversion logs and falls back instead of throwing. No member uses the type
 * parameter T.
 */
package com.zalnotra.android.remoteconfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.zalnotra.android.utils.LLog;

import java.util.ArrayList;
import java.util.List;

public class RemoteData<T> {
    private static final String TAG = "RemoteData";
    public Object data;

    public String getDataString() {
        // A null value becomes "" rather than "null".
        return data != null ? data.toString() : "";
    }

    public boolean getDataBoolean() {
        try{
            // parseBoolean returns true only for "true", ignoring case; anything else, including
            // "", gives false.
            return Boolean.parseBoolean(getDataString());
        }catch (Throwable e) {
            LLog.e(TAG, "data parse boolean error:", e);
            return false;
        }
    }

    public JSONObject getDataJsonObj() {
        try{
            // A null data throws NullPointerException here, which the catch turns into an empty
            // JSONObject, the same as a parse error.
            return JSON.parseObject(data.toString());
        }catch (Exception e) {
            LLog.e(TAG, "parse json error:", e);
            return new JSONObject();
        }
    }

    public List<String> getDataStringList() {
        List<String> vList = null;
        if(data != null && data.toString() != "") {
            try {
                vList = JSON.parseObject(data.toString(), new TypeReference<List<String>>() {}.getType());
            }catch (Exception e) {
                LLog.e(TAG, "getDataStringList error:", e);
            }
        }
        // A null value and a failed parse both end in an empty list, so callers never get null.
        if(vList == null) {
            vList = new ArrayList<>();
        }

        return vList;
    }
}
