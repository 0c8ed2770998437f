/*
 * Wraps one saved-fee JSON entry and exposes its fields through getters that check for each key. A
 * missing key or a null object gives null, false or the voucher type instead. TotalPayment builds
 * these objects from its savedFees array.
 */
package com.oblaren.reseller.checkout.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SavedFee implements Serializable {
    /**
     * These are type codes matched against getType. An entry without a type key reads as
     * SAVED_TYPE_VOUCHER, so it counts as a voucher.
     */
    public static final int SAVED_TYPE_VOUCHER = 0;
    public static final int SAVED_TYPE_SHIPPING = 1;

    /**
     * These are the expected trend values. getTrend returns the raw string and does not check it
     * against them.
     */
    public static final String TREND_DOWN = "down";
    public static final String TREND_UP = "up";

    private JSONObject data;

    public SavedFee(JSONObject data) {
        this.data = data;
    }

    public String getTitle() {
        if (data != null && data.containsKey("title")) {
            return data.getString("title");
        } else {
            return null;
        }
    }

    public String getValue() {
        if (data != null && data.containsKey("value")) {
            return data.getString("value");
        } else {
            return null;
        }
    }

    public String getOrigin() {
        if (data != null && data.containsKey("origin")) {
            return data.getString("origin");
        } else {
            return null;
        }
    }

    public int getType() {
        if (data != null && data.containsKey("type")) {
            return data.getIntValue("type");
        } else {
            return SAVED_TYPE_VOUCHER;
        }
    }

    public String getLink() {
        if (data != null && data.containsKey("link")) {
            return data.getString("link");
        } else {
            return null;
        }
    }

    public String getTrend() {
        if (data != null && data.containsKey("trend")) {
            return data.getString("trend");
        } else {
            return null;
        }
    }

    public boolean showRedDot() {
        if (data != null && data.containsKey("showRedDot")) {
            return data.getBooleanValue("showRedDot");
        } else {
            return false;
        }
    }
}
