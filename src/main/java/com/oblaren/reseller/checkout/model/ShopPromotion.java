/*
 * Wraps a shop promotion JSON block: background colour, type icon, styled text runs, recommended
 * item images, an action button and business flags. Every getter reads the wrapped object on each
 * call. The two list getters convert through JSON text and swallow any failure, returning null, so
 * callers must handle null rather than exceptions.
 */
package com.oblaren.reseller.checkout.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class ShopPromotion implements Serializable {
    private JSONObject data;

    public ShopPromotion(JSONObject data) {
        this.data = data;
    }

    public String getBgColor() {
        if (data != null && data.containsKey("bgColor")) {
            return data.getString("bgColor");
        } else {
            return null;
        }
    }

    public String getIcon() {
        // The icon comes from the promotionTypeImg key, not from a key named icon.
        if (data != null && data.containsKey("promotionTypeImg")) {
            return data.getString("promotionTypeImg");
        } else {
            return null;
        }
    }

    public List<StyleableText> getText() {
        if (data != null && data.containsKey("texts")) {
            // Catching Throwable covers a texts value that is not an array and a null value, whose
            // toJSONString call would throw. Both cases fall through to the null return below.
            try {
                JSONArray array = data.getJSONArray("texts");
                return JSON.parseArray(array.toJSONString(), StyleableText.class);
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    public List<String> getRecommendItemImages() {
        if (data != null && data.containsKey("promotionRecommendImgs")) {
            try {
                JSONArray promotionRecommendImgs = data.getJSONArray("promotionRecommendImgs");
                // Uses the same round-trip as getText but binds each element to String. Any
                // failure falls through to null.
                return JSON.parseArray(promotionRecommendImgs.toJSONString(), String.class);
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    public ActionButton getButton() {
        if (data != null && data.containsKey("button")) {
            JSONObject button = data.getJSONObject("button");
            return button != null ? new ActionButton(button) : null;
        } else {
            return null;
        }
    }

    public boolean isEnjoy() {
        if (data != null && data.containsKey("enjoy")) {
            return data.getBooleanValue("enjoy");
        } else {
            return false;
        }
    }

    public String getBizType() {
        if (data != null && data.containsKey("bizType")) {
            return data.getString("bizType");
        } else {
            return null;
        }
    }

    public String getBizStatus() {
        if (data != null && data.containsKey("bizStatus")) {
            return data.getString("bizStatus");
        } else {
            return null;
        }
    }
}
