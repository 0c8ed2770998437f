/*
 * Wraps an item promotion's JSON for the icon, text and text color, each null when missing.
 */
package com.oblaren.reseller.checkout.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ItemPromotion implements Serializable {

    private JSONObject data;

    public ItemPromotion(JSONObject jsonObject) {
        data = jsonObject;
    }

    public String getIcon() {
        if (data != null && data.containsKey("icon")) {
            return data.getString("icon");
        }
        return null;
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

    /**
     * Empty when there is no object, or when both the icon and the text are null or empty. Text
     * color alone is ignored, so an entry with only an icon counts as non-empty.
     */
    public boolean isEmpty() {
        if (data == null) {
            return true;
        }
        if (TextUtils.isEmpty(getIcon()) && TextUtils.isEmpty(getText())) {
            return true;
        }
        return false;
    }
}
