/*
 * Holds a customer location mapped by Gson: a group id, ids and names for province, district,
 * subdistrict and area, and a zipcode. Ids are boxed Integers, so fields absent from the JSON stay
 * null, and the int getters report null as -1. equals, hashCode, isEmpty and toString look only at
 * the province and area fields and the zipcode; group, district and subdistrict are ignored.
 * asAddressString joins the non-empty zipcode, province name and area name with ", ".
 */
package com.zalnotra.core.network.auth;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerLocation implements Serializable {

    /**
     * Sentinel that the id getters return when the id is null.
     */
    private static final int UNKNOWN = -1;

    /**
     * This field has no setter in this class, so only deserialization fills it.
     */
    @SerializedName("group_id")
    private Integer groupId;

    @SerializedName("province_id")
    private Integer provinceId;

    @SerializedName("province_name")
    private String provinceName;

    @SerializedName("district_id")
    private Integer districtId;

    @SerializedName("district_name")
    private String districtName;

    @SerializedName("subdistrict_id")
    private Integer subDistrictId;

    @SerializedName("subdistrict_name")
    private String subDistrictName;

    @SerializedName("area_id")
    private Integer areaId;

    @SerializedName("area_name")
    private String areaName;

    @SerializedName("zipcode")
    private String zipcode;

    /**
     * The no-argument constructor leaves every field null, which makes isEmpty true.
     */
    public CustomerLocation() {}

    public Integer getGroupId() {
        return groupId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    /**
     * Unboxes when set; for example, a null id gives -1 and 7 gives 7.
     */
    public int getProvinceId() {
        return provinceId == null ? UNKNOWN : provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    /**
     * Takes a primitive int that is autoboxed, so this setter can never put the id back to null.
     */
    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getDistrictId() {
        return districtId == null ? UNKNOWN : districtId;
    }

    public void setDistrictName(@NonNull String districtName) {
        this.districtName = districtName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public int getSubDistrictId() {
        return subDistrictId == null ? UNKNOWN : subDistrictId;
    }

    public void setSubDistrictId(int subDistrictId) {
        this.subDistrictId = subDistrictId;
    }

    public void setSubDistrictName(@NonNull String subDistrictName) {
        this.subDistrictName = subDistrictName;
    }

    public String getSubDistrictName() {
        return subDistrictName;
    }

    public int getAreaId() {
        return areaId == null ? UNKNOWN : areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public String toString() {
        // Null fields print as "null"; for example "null, null; 5, Central; 10110".
        return provinceId + ", " + provinceName + "; " + areaId + ", " + areaName + "; " + zipcode;
    }


    /**
     * Two locations that differ only in group, district or subdistrict compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CustomerLocation)) return false;

        CustomerLocation that = (CustomerLocation) o;

        if (provinceId != null ? !provinceId.equals(that.provinceId) : that.provinceId != null)
            return false;
        if (provinceName != null ? !provinceName.equals(that.provinceName) : that.provinceName != null)
            return false;
        if (areaId != null ? !areaId.equals(that.areaId) : that.areaId != null)
            return false;
        if (areaName != null ? !areaName.equals(that.areaName) : that.areaName != null)
            return false;
        return zipcode != null ? zipcode.equals(that.zipcode) : that.zipcode == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same five fields as equals, so equal locations get equal hashes.
        int result = provinceId != null ? provinceId.hashCode() : 0;
        result = 31 * result + (provinceName != null ? provinceName.hashCode() : 0);
        result = 31 * result + (areaId != null ? areaId.hashCode() : 0);
        result = 31 * result + (areaName != null ? areaName.hashCode() : 0);
        result = 31 * result + (zipcode != null ? zipcode.hashCode() : 0);
        return result;
    }

    public boolean isEmpty() {
        // An empty string counts as present here, although asAddressString skips empty strings;
        // district, subdistrict and group are not checked.
        return provinceId == null && provinceName == null && areaId == null && areaName == null && zipcode == null;
    }

    @NonNull
    public String asAddressString() {
        StringBuilder stringBuilder = new StringBuilder();

        // For zipcode "10110", a null province and area "Central", the result is "10110, Central";
        // with nothing set it is "".
        if (!TextUtils.isEmpty(zipcode)) {
            stringBuilder.append(zipcode);
        }

        if (!TextUtils.isEmpty(provinceName)) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(", ");
            }

            stringBuilder.append(provinceName);
        }

        if (!TextUtils.isEmpty(areaName)) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(", ");
            }

            stringBuilder.append(areaName);
        }

        return stringBuilder.toString();
    }
}
