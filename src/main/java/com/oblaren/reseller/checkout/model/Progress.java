/*
 * Wraps a progress JSON in which percent defaults to 0 and the bar color to null.
 */
package com.oblaren.reseller.checkout.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class Progress implements Serializable {

    private JSONObject data;

    public Progress(JSONObject jsonObject) {
        data = jsonObject;
    }

    public int getPercent() {
        if (data != null && data.containsKey("percent")) {
            return data.getIntValue("percent");
        }
        return 0;
    }

    /**
     * Reads the JSON key "color", returning null when the key or the object is missing.
     */
    public String getProgressColor() {
        if (data != null && data.containsKey("color")) {
            return data.getString("color");
        }
        return null;
    }

}
