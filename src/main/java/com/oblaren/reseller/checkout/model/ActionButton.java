/*
 * Read-only wrapper over a button's JSON that looks up the text, text color and action URL,
 * returning null when the object or the key is absent.
 */
package com.oblaren.reseller.checkout.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ActionButton implements Serializable {

    private JSONObject data;

    public ActionButton(JSONObject jsonObject) {
        data = jsonObject;
    }

    public String getText() {
        if (data != null && data.containsKey("text")) {
            return data.getString("text");
        }
        return null;
    }

    public String getTextColor() {
        if (data != null && data.containsKey("textColor")) {
            return data.getString("textColor");
        }
        return null;
    }


    public String getActionUrl() {
        if (data != null && data.containsKey("actionUrl")) {
            return data.getString("actionUrl");
        }
        return null;
    }

    /**
     * Unlike the string getters, a missing key or a null object yields true, so a button is
     * enabled unless the JSON says otherwise.
     */
    public boolean isEnable() {
        if (data != null && data.containsKey("enable")) {
            return data.getBoolean("enable");
        }
        return true;
    }
}
