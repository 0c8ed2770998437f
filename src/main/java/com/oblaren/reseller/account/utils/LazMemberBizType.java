/*
 * Builds the member business-type string from the stored environment mode and the current country
 * code. Online and prepare environments get a per-country pattern, and every other mode gets one
 * fixed staging value.
 */
package com.oblaren.reseller.account.utils;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.I18NMgt;
import com.tencent.mmkv.MMKV;

import mtopsdk.mtop.domain.EnvModeEnum;

public class LazMemberBizType {

    public static final String ONLINE_PATTERN = "lzd-live-%s-member";
    public static final String DAILY_BIZ_TYPE = "lzd-staging-sg-member";

    public static String getBizType() {
        String countryCode = getCountryCode();
        MMKV mmkv = MMKV.defaultMMKV();
        // The mode is stored as an enum ordinal, so the stored int matches only while EnvModeEnum
        // keeps its order. With no stored value the default is online.
        int envMode = mmkv.getInt("app_env", EnvModeEnum.ONLINE.ordinal());
        if (envMode == EnvModeEnum.ONLINE.ordinal()
                || envMode == EnvModeEnum.PREPARE.ordinal()) {
            return String.format(ONLINE_PATTERN, countryCode);
        } else {
            return DAILY_BIZ_TYPE;
        }
    }

    private static String getCountryCode() {
        String country;
        try {
            country = I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode();
        } catch (Throwable tr) {
            country = "";
        }
        return country;
    }


}
