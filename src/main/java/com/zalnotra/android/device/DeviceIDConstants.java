/*
 * Holds the key under which DeviceIDTools sets the advertising ID as a UT analytics global
 * property.
 */
package com.zalnotra.android.device;

public class DeviceIDConstants {
    public static final String GP_ADID = "gps_adid";
}
