/*
 * Shared map helpers: zoom constants read by the country-based map defaults, checks for Huawei and
 * Google mobile services, and the stored default map provider. The provider choice is a string
 * kept in the app's default shared preferences. Also geocodes a place name into an Address and
 * reverses comma-separated address parts.
 */
package com.oblaren.reseller.location.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.utils.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DrzMapUtils {

    /**
     * Zoom levels chosen per country by MapUtils.getDefaultZoomValue.
     */
    public static float MAP_ZOOM_DEFAULT = 13.0f;
    public static float MAP_ZOOM_MAX = 40.0f;
    public static float MAP_ZOOM_MIN = 5.0f;
    public static float MAP_ZOOM_LK_DEFAULT = 5.0f;
    public static float MAP_ZOOM_NP_DEFAULT = 12.0f;

    /**
     * Preference key for the chosen map provider; the values compared against it are "GMS" and
     * "HMS".
     */
    public static String SAVE_KEY_PREFERENCE = "local_save_key";

    /**
     * Returns true only when the Huawei availability check reports ConnectionResult.SUCCESS; a
     * null context gives false.
     */
    public static boolean isHmsAvailable(Context context) {
        if (context == null){
            return false;
        }

        int errNo = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context);
        return errNo == ConnectionResult.SUCCESS;
    }

    /**
     * Same check against Google Play services; a null context gives false.
     */
    public static boolean isGmsAvailable(Context context) {
        if (context == null){
            return false;
        }

        int errNo = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return errNo == ConnectionResult.SUCCESS;
    }


    /**
     * True once any provider string has been stored, because getKeyDefault returns "" when the key
     * is unset.
     */
    public static boolean isDefault() {
        return !TextUtils.isEmpty(getKeyDefault());
    }

    /**
     * Needs both a stored "GMS" (any letter case) and Play services currently available.
     */
    public static boolean isGmsDefault(Context context){
        return ("GMS").equalsIgnoreCase(getKeyDefault()) && isGmsAvailable(context);
    }

    public static boolean isHmsDefault(Context context){
        return  ("HMS").equalsIgnoreCase(getKeyDefault()) && isHmsAvailable(context);
    }

    /**
     * Returns null for an empty name, for no match or on IOException. It returns a blank Address
     * for the default locale when no geocoder backend exists. Otherwise it returns the first match
     * with its first address line replaced by the query text.
     */
    public static Address getAddress(Context context, String locationName) {
        if (TextUtils.isEmpty(locationName)) {
            return null;
        }

        Geocoder geocoder = new Geocoder(context);
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = geocoder.getFromLocationName(locationName, 1);
                if (!addresses.isEmpty()) {
                    Address addressNew = addresses.get(0);
                    addressNew.setAddressLine(0, locationName);

                    return addressNew;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        } else {
            return new Address(Locale.getDefault());
        }
    }

    public static String getKeyDefault() {
        SharedPreferences defaultPreferences = PreferenceManager
                .getDefaultSharedPreferences(LazGlobal.sApplication);
        return defaultPreferences.getString(SAVE_KEY_PREFERENCE, "");
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * getKeyDefault sees the new value right away.
     */
    public static void setDefault(String value){
        SharedPreferences defaultPreferences = PreferenceManager
                .getDefaultSharedPreferences(LazGlobal.sApplication);
        SharedPreferences.Editor e = defaultPreferences.edit();
        e.putString(SAVE_KEY_PREFERENCE, value);
        e.apply();
    }

    /**
     * Splits on commas, reverses the parts, trims each and rejoins with ", ". For example "Road 5,
     * Gulshan, Dhaka" becomes "Dhaka, Gulshan, Road 5". Text without a comma is returned
     * unchanged.
     */
    public static String changeLocationResultOrder(String address) {
        if (!StringUtil.isEmpty(address) && address.contains(",")) {
            String[] parts = address.split(",");
            List<String> addrslists = new ArrayList<>(Arrays.asList(parts));
            Collections.reverse(addrslists);
            for (int i = 0; i < addrslists.size(); i++) {
                addrslists.set(i, addrslists.get(i).trim());
            }
            address = String.join(", ", addrslists);
        }
        return address;
    }
}
