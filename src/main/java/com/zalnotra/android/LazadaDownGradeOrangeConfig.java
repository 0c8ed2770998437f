/*
 * Reads per-country switches from OrangeConfig: downgrade values from one group and the
 * message-tab flag from another. Each getter fetches a JSON string under a fixed key, parses it as
 * an object keyed by the lowercase country code from getCountryCode, and returns that country's
 * entry. A missing config, a parse error or an absent country key all end in a fallback value. The
 * fallback is null for the PDP object, an empty string for cart, checkout and home page, and true
 * for the message tab.
 */
package com.zalnotra.android;

import android.text.TextUtils;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.I18NMgt;
import com.taobao.orange.OrangeConfig;

import org.json.JSONObject;

public class LazadaDownGradeOrangeConfig {
    public static final String LAZADA_ORANGE_GROUP = "trade_core_downgrade_h5";

    public static final String LAZADA_DOWNGRADE_KEY = "downgrade";
    public static final String LAZADA_DOWNGRADE_DOMAIN = "domain";
    public static final String LAZADA_PDP_DOWNGRADE = "pdp";
    public static final String LAZADA_CHECKOUT_DOWNGRADE = "checkout";
    public static final String LAZADA_CART_DOWNGRADE = "cart";
    public static final String LAZADA_CHECKOUT_HOMEPAGE = "homePage";

    public static final String LAZADA_MESSAGE_KEY = "messageSwitch";
    public static final String LAZADA_ORANGE_MESSAGE_GROUP = "laz_message_group";

    /**
     * Example: with the config {"th":{...}} and country code "th", the inner "th" object is
     * returned; getJSONObject throws when the key is absent or not an object, and the catch turns
     * that into null.
     */
    public static JSONObject getPdpDowngrade() {
        try {
            final String config = OrangeConfig.getInstance().getConfig(LAZADA_ORANGE_GROUP, LAZADA_PDP_DOWNGRADE, "");
            // An empty config skips parsing and falls through to the final null rather than
            // throwing.
            if (!TextUtils.isEmpty(config)) {
                JSONObject downgradeObj = new JSONObject(config);
                return downgradeObj.getJSONObject(getCountryCode());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    public static String getCart() {
        try {
            final String config = OrangeConfig.getInstance().getConfig(LAZADA_ORANGE_GROUP, LAZADA_CART_DOWNGRADE, "");
            if (!TextUtils.isEmpty(config)) {
                JSONObject obj = new JSONObject(config);
                // getString throws for a missing key, so a country absent from the config yields
                // "" through the catch, not null.
                return obj.getString(getCountryCode());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }

    public static String getCheckout() {
        try {
            // Same lookup as getCart, but under the checkout key of the same group.
            final String config = OrangeConfig.getInstance().getConfig(LAZADA_ORANGE_GROUP, LAZADA_CHECKOUT_DOWNGRADE, "");
            if (!TextUtils.isEmpty(config)) {
                JSONObject obj = new JSONObject(config);
                return obj.getString(getCountryCode());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }

    public static String getHomePage() {
        try {
            // Same lookup again under the homePage key; callers get "" whenever no entry exists
            // for the current country.
            final String config = OrangeConfig.getInstance().getConfig(LAZADA_ORANGE_GROUP, LAZADA_CHECKOUT_HOMEPAGE, "");
            if (!TextUtils.isEmpty(config)) {
                JSONObject obj = new JSONObject(config);
                return obj.getString(getCountryCode());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }

    /**
     * The code is lowercased so it matches the config keys; any exception along the lookup chain
     * returns "" instead.
     */
    public static String getCountryCode() {
        try {
            return I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode().toLowerCase();
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 是否打开新的Message中心，默认所有国家打开
     */
    public static boolean isOpenMessageTab() {
        try {
            // The default is "{}" rather than "" so the JSONObject constructor still gets valid
            // JSON when the key is unset. optBoolean then returns true for a country that is not
            // listed or whose value can't be read as a boolean.
            final String config = OrangeConfig.getInstance().getConfig(LAZADA_ORANGE_MESSAGE_GROUP, LAZADA_MESSAGE_KEY, "{}");
            JSONObject obj = new JSONObject(config);
            return obj.optBoolean(getCountryCode(), true);
        } catch (Throwable e) {
            e.printStackTrace();
            return true;
        }
    }

}
