/*
 * Reads shop feature switches from the Orange "lazada_shop" namespace, where most values are JSON
 * objects mapping lowercase country codes to booleans. getCountryCode supplies the key from the
 * current environment country, and each switch method parses the JSON and looks up that country,
 * falling back to a default when parsing or lookup fails. getFollowTipsPeriod instead reads a
 * plain integer.
 */
package com.zalnotra.android.orange;

import android.text.TextUtils;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.utils.ConfigHelper;
import com.taobao.orange.OrangeConfig;

import org.json.JSONObject;

/**
 * shop 配置。
 */
public class ShopConfig {

    public static final String LAZ_SHOP_ORANGE_GROUP = "lazada_shop";

    /**
     * 按国家配置 true / false，是否支持 mtop
     */
    public static final String MTOP_SUPPORIT_INFO = "mtopSupportInfo";

    public static boolean isSupportMtop(){

        // With the check disabled every country is treated as supporting mtop.
        if(!ConfigHelper.isEnableShopConfigCheck){
            return true;
        }

        String countryCode =  getCountryCode();
        // Fallback when the JSON is missing, invalid or lacks the country: only "sg" supports
        // mtop. E.g. config {"my":true} read in sg throws on getBoolean("sg"), so the result stays
        // true.
        boolean isSupport =  TextUtils.equals("sg", countryCode);
        try {
            String mtopSupportInfo = OrangeConfig.getInstance().getConfig(LAZ_SHOP_ORANGE_GROUP, MTOP_SUPPORIT_INFO, "");
            JSONObject jsonObject = new JSONObject(mtopSupportInfo);
            isSupport  = jsonObject.getBoolean(countryCode);
        }catch (Throwable e){
            e.printStackTrace();
        }


        return isSupport;
    }


    public static boolean isSwitch(String key){
        // Returns false on any parse or lookup failure, including an empty country code.
        String countryCode =  getCountryCode();

        try {
            String switchString = OrangeConfig.getInstance().getConfig(LAZ_SHOP_ORANGE_GROUP, key, "");
            JSONObject jsonObject = new JSONObject(switchString);
            return jsonObject.getBoolean(countryCode);
        }catch (Throwable e){
            e.printStackTrace();
        }

        return false;
    }




    /**
     * Returns "" if the country lookup throws.
     */
    public static String getCountryCode(){
        try {
            return I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode().toLowerCase();
        }catch (Throwable e){
            e.printStackTrace();
        }
        return "";
    }

    public static final String IS_SHOW_SHOP_STREET = "isShowShopStreet";

    /**
     * 展示店铺首页
     */
    public static boolean isShowShopStreet(){
        String countryCode =  getCountryCode();

        try {
            // The default "false" is not a JSON object, so a missing config lands in the catch and
            // returns false.
            String isShowShopStreet = OrangeConfig.getInstance().getConfig(LAZ_SHOP_ORANGE_GROUP, IS_SHOW_SHOP_STREET, "false");
            JSONObject jsonObject = new JSONObject(isShowShopStreet);
            return jsonObject.getBoolean(countryCode);
        }catch (Throwable e){
            e.printStackTrace();
        }

        return false;

    }

    public static final String FOLLOW_TIPS_PERIOD = "followTipPeriod";

    /**
     * 店铺关注配置间隔时间
     */
    public static int getFollowTipsPeriod(){
        int followTipPeriod = 0;
        try {
            String  followTipPeriodStr = OrangeConfig.getInstance().getConfig(LAZ_SHOP_ORANGE_GROUP, FOLLOW_TIPS_PERIOD, "0");

            // Non-numeric text throws NumberFormatException, caught so the period stays 0.
            followTipPeriod = Integer.valueOf(followTipPeriodStr);
        }catch (Exception e){
            e.printStackTrace();
        }

        return followTipPeriod;

    }

}
