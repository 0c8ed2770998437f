/*
 * Wraps one card-brand JSON entry, returning the icon and the name, or "" when the object or the
 * key is missing.
 */
package com.oblaren.reseller.checkout.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class CardBrand implements Serializable {

    private JSONObject jsonObject;

    public CardBrand(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }


    public String getIcon() {
        if (jsonObject != null && jsonObject.containsKey("icon")) {
            return jsonObject.getString("icon");
        }
        return "";
    }


    /**
     * The "" fallback lets getCardBrandListToString in AddCard lowercase a missing name without a
     * null check.
     */
    public String getName() {
        if (jsonObject != null && jsonObject.containsKey("name")) {
            return jsonObject.getString("name");
        }
        return "";
    }
}
