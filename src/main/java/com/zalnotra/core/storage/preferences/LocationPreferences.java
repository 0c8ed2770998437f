package com.zalnotra.core.storage.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.zalnotra.android.utils.SPUtils;
import com.zalnotra.core.utils.LazLog;

/**
 * Stores the customer's chosen location (province, area, district, sub district, ZIP) and a
 * highlight-viewed flag, all in the one "location_prefs" file. An id that was never saved reads as
 * -1, and a name reads as "".
 */
public class LocationPreferences {

    private static final String TAG = "LocationPreferences";

    /**
     * Fallback for any missing id key. A stored id of -1 therefore reads the same as "never set".
     */
    private static final int DEF_INT = -1;

    @NonNull
    private final Context context;

    public LocationPreferences(@NonNull Context context) {
        this.context = context;
    }
    /**
     * Get Province Id
     *
     * @return Province Id
     */
    public int getProvinceId() {
        return getInt("customer_location_province_id");
    }

    /**
     * Set Province Id
     *
     * @param provinceId {@link int}
     */
    public void setProvinceId(int provinceId) {
        saveInt("customer_location_province_id", provinceId);
    }

    /**
     * Returns customer's province name
     *
     * @return Province name
     */
    @NonNull
    public String getProvinceName() {
        return getString("customer_location_province_name");
    }

    /**
     * Sets province name
     *
     * @param provinceName Province name
     */
    public void setProvinceName(@NonNull String provinceName) {
        saveString("customer_location_province_name", provinceName);
    }

    /**
     * Returns customer's area id
     *
     * @return Area id
     */
    public int getAreaId() {
        return getInt("customer_location_area_id");
    }

    /**
     * Sets area id
     *
     * @param areaId Area id
     */
    public void setAreaId(int areaId) {
        saveInt("customer_location_area_id", areaId);
    }

    /**
     * Returns customer's area name
     *
     * @return Area Name
     */
    @NonNull
    public String getAreaName() {
        return getString("customer_location_area_name");
    }

    /**
     * Sets area name
     *
     * @param areaName Area Name
     */
    public void setAreaName(@NonNull String areaName) {
        saveString("customer_location_area_name", areaName);
    }

    /**
     * Returns customer's district id
     *
     * @return District id
     */
    public int getDistrictId() {
        return getInt("customer_location_district_id");
    }

    /**
     * Sets district id
     *
     * @param districtId District id
     */
    public void setDistrictId(int districtId) {
        saveInt("customer_location_district_id", districtId);
    }

    /**
     * Returns customer's district name
     *
     * @return District Name
     */
    @NonNull
    public String getDistrictName() {
        return getString("customer_location_district_name");
    }

    /**
     * Sets district name
     *
     * @param districtName District Name
     */
    public void setDistrictName(@NonNull String districtName) {
        saveString("customer_location_district_name", districtName);
    }

    /**
     * Returns customer's sub district id
     *
     * @return Sub district id
     */
    public int getSubDistrictId() {
        return getInt("customer_location_sub_district_id");
    }

    /**
     * Sets sub district id
     *
     * @param subDistrictId Sub district id
     */
    public void setSubDistrictId(int subDistrictId) {
        saveInt("customer_location_sub_district_id", subDistrictId);
    }

    /**
     * Returns customer's sub district name
     *
     * @return Sub district name
     */
    @NonNull
    public String getSubDistrictName() {
        return getString("customer_location_sub_district_name");
    }

    /**
     * Sets sub district name
     *
     * @param subDistrictName Sub district name
     */
    public void setSubDistrictName(@NonNull String subDistrictName) {
        saveString("customer_location_sub_district_name", subDistrictName);
    }

    /**
     * Returns customer's ZIP code
     *
     * @return ZIP code
     */
    public String getZipCode() {
        // Returns "" when no ZIP has been saved, because getString falls back to "".
        return getString("customer_location_zip_code");
    }

    /**
     * Set customer's ZIP code
     *
     * @param zipCode ZIP code
     */
    public void setZipCode(@NonNull String zipCode) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("customer_location_zip_code", zipCode);
        SPUtils.commit(editor);
    }

    /**
     * Clear saved customer location
     */
    public void clearLocation() {
        // Empties the whole file, including viewed_highlight_location. isViewedHighLightLocation
        // returns false again after this.
        LazLog.i(TAG, "Clear saved customer location");
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.clear();
        SPUtils.commit(editor);
    }

    private SharedPreferences getSharedPreferences() {
        // Every key of this class lives in this file, so clearLocation affects all of them.
        return context.getSharedPreferences("location_prefs", Context.MODE_PRIVATE);
    }

    @NonNull
    private String getString(@NonNull String key) {
        // A missing key yields "", so the name getters never return null.
        return getSharedPreferences().getString(key, "");
    }

    private void saveString(@NonNull String key, @NonNull String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        SPUtils.commit(editor);
    }

    private int getInt(@NonNull String key) {
        // SharedPreferences throws ClassCastException if the key holds a value that is not an int.
        return getSharedPreferences().getInt(key, DEF_INT);
    }

    private void saveInt(@NonNull String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(key, value);
        SPUtils.commit(editor);
    }

    /**
     * False until saveViewedHighLightLocation runs, and false again after clearLocation.
     */
    public boolean isViewedHighLightLocation() {
        return getSharedPreferences().getBoolean("viewed_highlight_location", false);
    }

    /**
     * Only ever writes true. The flag is reset only by clearLocation.
     */
    public void saveViewedHighLightLocation() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean("viewed_highlight_location", true);
        SPUtils.commit(editor);
    }
}
