package com.zalnotra.core.utils;

import android.util.Pair;

/**
 * Read-only device and app queries. Implementations decide units, formats and what to return when
 * a value is unavailable.
 */
public interface AppUtils {

    /**
     * Returns app version
     *
     * @return String
     */
    String getAppVersion();
    int getDeviceWidth();
    String getDeviceCpuType();
    String getScreenType();
    double getScreenSize();
    String getDeviceModel();
    String getLocalIpAddress();
    String getDeviceName();
    boolean isTablet();
    String getUserPhoneCountry();
    String getDeviceImei();

    /**
     * Returns device's id
     *
     * @return String
     */
    String getDeviceId();

    boolean isLowMemory();

    /**
     * Returns customer's email
     *
     * @return String
     */
    @Deprecated
    String getCustomerEmail();

    /**
     * Returns app version code
     *
     * @return int
     */
    int getAppVersionCode();
    String getManufacturer();
    boolean isSystemApplication();
    Pair<String, String> getLocation();

    /**
     * get Google play services id
     *
     * @return String
     */
    String getGoogleAdId();

}
