/*
 * Wraps a clickable button's JSON for its type, text and status, plus an ext object whose cpnt
 * entry carries add-card data.
 */
package com.oblaren.reseller.checkout.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ClickButton implements Serializable {

    /**
     * None of the methods null-check this field, so the constructor needs a non-null object.
     */
    private JSONObject data;

    public ClickButton(JSONObject jsonObject) {
        data = jsonObject;
    }

    public JSONObject getExt() {
        if (data.containsKey("ext")) {
            return data.getJSONObject("ext");
        }
        return null;
    }

    /**
     * Returns ext.cpnt, or null when either ext or cpnt is missing.
     */
    public JSONObject getAddCardData() {
        JSONObject object = getExt();
        if (object != null && object.containsKey("cpnt")) {
            return object.getJSONObject("cpnt");
        }
        return null;
    }

    /**
     * True only when type is 3; a missing type reads as -1, which gives false.
     */
    public boolean hasCard() {
        return getType() == 3;
    }

    public int getType() {
        if (data.containsKey("type")) {
            return data.getIntValue("type");
        }
        return -1;
    }

    public String getTypeToString() {
        return getType() + "";
    }

    public String getText() {
        if (data.containsKey("text")) {
            return data.getString("text");
        }
        return "";
    }

    public int getStatus() {
        if (data.containsKey("status")) {
            return data.getIntValue("status");
        }
        return -1;
    }

    /**
     * Sets status to 1 in the wrapped JSON, so getStatus then returns 1.
     */
    public void updateStatus() {
        data.put("status", 1);
    }
}
