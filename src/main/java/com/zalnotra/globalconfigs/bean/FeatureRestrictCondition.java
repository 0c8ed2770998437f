/*
 * Describes one country/language restriction, serialized under the JSON keys CNY and LNG, and
 * tests whether a given country and language satisfy it.
 */
package com.zalnotra.globalconfigs.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class FeatureRestrictCondition {

    @JSONField(name = "CNY")
    public String countryCode;
    @JSONField(name = "LNG")
    public String lngCode;

    FeatureRestrictCondition(String country, String lng) {
        this.countryCode = country;
        this.lngCode = lng;
    }

    public static FeatureRestrictCondition create(String country, String lng) {
        return new FeatureRestrictCondition(country, lng);
    }

    /**
     * Each non-empty field must equal its current value, and an empty field matches anything. For
     * example ("XX", null) matches country XX in any language, and two empty fields match
     * everything.
     */
    public boolean isMatch(String currentCountrycode, String currentLng) {
        if (TextUtils.isEmpty(this.countryCode) && TextUtils.isEmpty(this.lngCode)) {
            return true;
        }
        if (!TextUtils.isEmpty(this.countryCode) && !this.countryCode.equals(currentCountrycode)) {
            return false;
        }
        if (!TextUtils.isEmpty(this.lngCode) && !this.lngCode.equals(currentLng)) {
            return false;
        }
        return true;
    }

}
