/*
 * Wraps a payment method's JSON for title, subtitle, note and ext text, TextAttr-wrapped extras
 * for subtitle and note, and the selected and enabled flags. Text fields default to "", while ext
 * and the TextAttr getters default to null.
 */
package com.oblaren.reseller.checkout.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class PaymentMethod implements Serializable {
    /**
     * Public and unchecked by every getter, so it must stay non-null; the no-arg constructor
     * supplies an empty object.
     */
    public JSONObject jsonObject;

    public PaymentMethod() {
        jsonObject = new JSONObject();
    }

    public PaymentMethod(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public String getTitle() {
        if (jsonObject.containsKey("title")) {
            return jsonObject.getString("title");
        }
        return "";
    }

    public String getSubTitle() {
        if (jsonObject.containsKey("subTitle")) {
            return jsonObject.getString("subTitle");
        }
        return "";
    }

    /**
     * Builds a new TextAttr from the subTitleExt object on each call, or returns null when the key
     * is missing.
     */
    public TextAttr getSubTitleExt() {
        if (jsonObject.containsKey("subTitleExt")) {
            return new TextAttr(jsonObject.getJSONObject("subTitleExt"));
        }
        return null;
    }

    public String getNote() {
        if (jsonObject.containsKey("note")) {
            return jsonObject.getString("note");
        }
        return "";
    }

    public TextAttr getNoteExt() {
        if (jsonObject.containsKey("noteExt")) {
            return new TextAttr(jsonObject.getJSONObject("noteExt"));
        }
        return null;
    }

    public String getExt() {
        if (jsonObject.containsKey("ext")) {
            return jsonObject.getString("ext");
        }
        return null;
    }

    public boolean isSelected() {
        if (jsonObject.containsKey("selected")) {
            return jsonObject.getBoolean("selected");
        }
        return false;
    }

    /**
     * Defaults to true when missing, while isSelected defaults to false.
     */
    public boolean isEnabled() {
        if (jsonObject.containsKey("enabled")) {
            return jsonObject.getBoolean("enabled");
        }
        return true;
    }
}
