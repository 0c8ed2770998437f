/*
 * Gives the phone dialing prefix for the current country and the order detail URL for the stored
 * environment mode.
 */
package com.oblaren.reseller.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalnotra.android.i18n.Country;
import com.zalnotra.android.i18n.I18NMgt;
import com.tencent.mmkv.MMKV;

import mtopsdk.mtop.domain.EnvModeEnum;

public class DrzVentureProvider {

    /**
     * The four country codes that getCountryMobilePrefix also maps.
     */
    public static final String[] COUNTRY_CODES = new String[]{
            "np",
            "lk",
            "pk",
            "bd"
    };


    public static String getCountryMobilePrefix(@NonNull final Context context) {
        try {
            String country = I18NMgt.getInstance(context).getENVCountry().getCode();

            if(Country.PK.getCode().equals(country)){
                return "92";
            }else if(Country.NP.getCode().equals(country)){
                return "977";
            }else if(Country.LK.getCode().equals(country)){
                return "94";
            }else if(Country.BD.getCode().equals(country)){
                return "880";
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // An unmatched country or any failure while reading the locale falls back to "92", the
        // same as PK.
        return "92";
    }

    public static String getOrderDetailUrl(){
        // The mode is stored in MMKV under "app_env" as an enum ordinal, defaulting to ONLINE.
        // Only PREPARE selects the test URL; every other value uses the production URL.
        int evnMode = MMKV.defaultMMKV().getInt("app_env", EnvModeEnum.ONLINE.ordinal());
        if(evnMode == EnvModeEnum.PREPARE.ordinal()) {
            // Both URLs end with an empty tradeOrderId parameter, so the order id has to be
            // appended.
            return "https://my-p.shop.example/order-reseller-test/order-detail?wh_weex=true&tradeOrderId=";
        }
        return "http://my-m.shop.example/order-reseller/order-detail?wh_weex=true&tradeOrderId=";
    }

}
