package com.oblaren.reseller.location.utils;

import android.content.Context;
import android.location.LocationManager;

import java.util.List;

/**
 * Location capabilities of the device.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * True when the device has a GPS or network location provider, switched on or not.
     */
    public static boolean hasLocationProvider(Context context) {
        LocationManager lm = getLocationManager(context);
        if (lm == null) {
            return false;
        }
        List<String> providers = lm.getAllProviders();
        return providers != null && (providers.contains(LocationManager.GPS_PROVIDER) || providers.contains(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * True when the user has location switched on (GPS or network provider enabled).
     */
    public static boolean hasLocationSet(Context context) {
        LocationManager lm = getLocationManager(context);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private static LocationManager getLocationManager(Context context) {
        if (context == null) {
            return null;
        }
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
