/*
 * Process-wide singleton that saves location name, type and coordinates, plus a reset timestamp
 * and a tutorial flag, in the LazSecurityComponent key-value store. Name, type and coordinate keys
 * get "_" plus the current country code appended, so each country keeps separate values. The
 * reset-date and tutorial keys have no suffix and are shared across countries. Setters skip writes
 * for empty or invalid input and leave the earlier value in place.
 */
package com.oblaren.reseller.location.store;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oblaren.reseller.location.bean.LocationType;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.provider.login.LazSecurityComponent;
import com.zalnotra.android.utils.LLog;

import java.util.Calendar;

public class DrzLocationStorage {
    /**
     * Used only by getVenture to look up the current country.
     */
    private Context context;
    private static DrzLocationStorage localStorage;
    private final LazSecurityComponent dynamicDataStoreComponent;
    public static final String USER_LOCATION_ID = "user_location_id";
    public static final String USER_LOCATION_NAME = "user_location_Name";
    public static final String USER_LOCATION_TYPE = "user_location_type";
    public static final String USER_LOCATION_RESET_DATE = "date_reset";
    public static final String USER_LOCATION_TUTORIAL = "hasTutorial";

    /**
     * Double-checked creation; only the first caller's context is kept, and later contexts are
     * ignored.
     */
    public static DrzLocationStorage getStorage(Context context) {
        if (null == localStorage) {
            synchronized (DrzLocationStorage.class) {
                if (null == localStorage) {
                    localStorage = new DrzLocationStorage(context);
                }
            }
        }
        return localStorage;
    }

    private DrzLocationStorage(Context context) {
        this.context = context;
        this.dynamicDataStoreComponent = LazSecurityComponent.getInstance();
    }

    /**
     * Stores the position as "latitude_longitude" when both values are positive.
     */
    public void setLocationId(String longValue, String latValue) {
        // Saves "latitude_longitude", with latitude first although the parameters arrive as
        // longitude then latitude: longValue "90.4" and latValue "23.8" store "23.8_90.4". Null or
        // non-numeric input throws inside the try and is logged, so nothing is stored. Zero or
        // negative values skip the write and keep the old entry.
        try {
            float latitude = Float.parseFloat(latValue);
            float longitude = Float.parseFloat(longValue);
            if (latitude > 0.0f && longitude > 0.0f) {
                dynamicDataStoreComponent.putString(saveLocationIdWithVenture(), latitude + "_" + longitude);
            }
        } catch (Exception e) {
            LLog.e("location", e.getMessage());
        }
    }

    public void removeLocationId() {
        dynamicDataStoreComponent.removeString(saveLocationIdWithVenture());
    }


    public void setLocationName(String locationName) {
        // An empty or null name is ignored, keeping the saved one.
        if (!TextUtils.isEmpty(locationName)) {
            dynamicDataStoreComponent.putString(saveLocationNameWithVenture(), locationName);
        }
    }

    public void setLocationType(LocationType locationType) {
        // Writes nothing when the type's value is empty.
        if (!TextUtils.isEmpty(locationType.getValue())) {
            dynamicDataStoreComponent.putString(saveLocationTypeWithVenture(), locationType.getValue());
        }
    }

    public LocationType getLocationType() {
        return LocationType.fromId(dynamicDataStoreComponent.getString(saveLocationTypeWithVenture()));
    }

    public String getLocationName() {
        String string = dynamicDataStoreComponent.getString(saveLocationNameWithVenture());
        // A missing name is normalized to "" so callers never receive null.
        if(TextUtils.isEmpty(string)) return "";
        return string;
    }

    public void removeLocationName() {
        dynamicDataStoreComponent.removeString(saveLocationNameWithVenture());
    }

    public void removeLocationType() {
        dynamicDataStoreComponent.removeString(saveLocationTypeWithVenture());
    }

    public String saveLocationTypeWithVenture() {
        return USER_LOCATION_TYPE + getVenture();
    }

    public String saveLocationNameWithVenture() {
        return USER_LOCATION_NAME + getVenture();
    }

    public String saveLocationIdWithVenture() {
        return USER_LOCATION_ID + getVenture();
    }

    public String getVenture() {
        // Country code "BD" gives "_BD", making keys such as "user_location_Name_BD".
        String country = I18NMgt.getInstance(context).getENVCountry().getCode() ;
        return "_"+country ;
    }

    @NonNull
    public float getLastLocationOfLat() {
        String defaultLoadPositionData = dynamicDataStoreComponent.getString(saveLocationIdWithVenture());
        if (TextUtils.isEmpty(defaultLoadPositionData)) {
            return 0.0f;
        }
        try {
            // Parses the text before "_": "23.8_90.4" gives 23.8. Without "_", indexOf returns -1,
            // substring throws, and the result is 0.
            return Float.parseFloat(defaultLoadPositionData.substring(0, defaultLoadPositionData.indexOf("_")));
        } catch (Exception e) {
            LLog.e("HyLocation", e.getMessage());
            return 0.0f;
        }
    }

    @NonNull
    public Float getLastLocationOfLong() {
        String defaultLoadPositionData = dynamicDataStoreComponent.getString(saveLocationIdWithVenture());
        if (TextUtils.isEmpty(defaultLoadPositionData)) {
            return 0.0f;
        }
        try {
            // Parses the text after "_": "23.8_90.4" gives 90.4. Without "_", indexOf + 1 is 0, so
            // the whole string is parsed.
            return Float.parseFloat(defaultLoadPositionData.substring(defaultLoadPositionData.indexOf("_") + 1));
        } catch (Exception e) {
            LLog.e("HyLocation", e.getMessage());
            return 0.0f;
        }
    }

    /**
     * Each setter validates its own input, so one field can be saved while another is skipped.
     */
    public void store(LocationType locationType, String longValue, String latValue, String locationName) {
        setLocationName(locationName);
        setLocationId(longValue, latValue);
        setLocationType(locationType);
    }

    public void clearAll() {
        removeLocationId();
        removeLocationName();
        removeLocationType();
        // The reset date is left untouched, so the 24-hour reset window survives clearAll.
        dynamicDataStoreComponent.putBoolean(USER_LOCATION_TUTORIAL, false);
    }

    /**
     * True once 24 hours have passed since the last stored reset time.
     */
    public boolean needResetDate() {
        // Compares now with the stored time plus 24 hours: a reset stored at 10:00 gives false
        // until 10:00 the next day, then true. Any exception is logged and gives false.
        try {
            long now = Calendar.getInstance().getTime().getTime();
            final Calendar dateBefore = Calendar.getInstance();
            dateBefore.setTimeInMillis(dynamicDataStoreComponent.getLong(USER_LOCATION_RESET_DATE));
            dateBefore.add(Calendar.HOUR, 24);
            long dateBeforeValue = dateBefore.getTime().getTime();
            if (now < dateBeforeValue) return false;
        } catch (Exception e) {
            LLog.e("Location", e.getMessage());
            return false;
        }
        return true;
    }

    public void setResetDate() {
        long nowValue = Calendar.getInstance().getTime().getTime();
        dynamicDataStoreComponent.putLong(USER_LOCATION_RESET_DATE, nowValue);
    }

    public boolean hasTutorial() {
        // True after skipTutorial and false after clearAll.
        return dynamicDataStoreComponent.getBoolean(USER_LOCATION_TUTORIAL);
    }

    public void skipTutorial() {
        dynamicDataStoreComponent.putBoolean(USER_LOCATION_TUTORIAL, true);
    }
}
