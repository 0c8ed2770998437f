/*
 * Decides whether the user-location map is enabled for the current country by reading two remote
 * config values. A switch string must be exactly "true", and the country list must contain the
 * app's environment country code in upper case. Any other switch value, an empty list or an
 * exception yields false.
 */
package com.oblaren.reseller.location.utils;

import android.text.TextUtils;

import com.oblaren.reseller.pdp.constant.PDPConstant;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.utils.LLog;
import com.taobao.orange.OrangeConfig;

public class DrzMapOrangeConfig {

    private static final String TAG = "DrzMapOrangeConfig";

    /**
     * Reads both config values up front, with defaults of "true" and "BD" when the keys are
     * absent.
     */
    public static boolean isVentureEnableGPS() {
        String openEditMapSwitch = OrangeConfig.getInstance().getConfig(
                PDPConstant.PDP_ORANGE_NAMESPACE, PDPConstant.OPEN_USER_LOCATION_MAP, "true");
        String countryCodes = OrangeConfig.getInstance().getConfig(
                PDPConstant.PDP_ORANGE_NAMESPACE, PDPConstant.OPEN_USER_LOCATION_COUNTRY_MAP, "BD");
        LLog.d(TAG, "openEditMapSwicth config----" + openEditMapSwitch);
        if (!TextUtils.isEmpty(openEditMapSwitch)) {
            try {
                if ("true".equals(openEditMapSwitch)) {
                    if (!TextUtils.isEmpty(countryCodes)) {
                        // This is a substring test on the raw list, so "BD,PK" matches an
                        // environment code "pk" after upper-casing; the list itself is not
                        // upper-cased.
                        return countryCodes.contains(I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode().toUpperCase());
                    }

                    return false;
                } else {
                    return false;
                }
            } catch (Exception e) {
                LLog.e(TAG, "parse getMapEnable Exception--" + e.getMessage());
            }
        }

        return false;
    }
}
