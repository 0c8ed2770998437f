/*
 * Models one named feature switch with an on/off flag, which defaults to on, and a list of
 * FeatureRestrictCondition entries. Instances come either from a JSON array of conditions through
 * load, or from compact "country-language" strings through create. They can then be extended
 * fluently with addCondition and setSwitchOn.
 */
package com.zalnotra.globalconfigs.bean;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class FeatureSwitchBean {

    private static final String TAG = "FeatureSwitchBean";
    /**
     * Sentinel returned when load gets empty input or JSON it cannot parse.
     */
    public static FeatureSwitchBean NULL_VALUE = new FeatureSwitchBean();

    public String featureName;
    public List<FeatureRestrictCondition> conditions = new ArrayList<>();
    public boolean isSwitchOn = true;

    public static FeatureSwitchBean load(String featureName, String jsonStr){
        if (TextUtils.isEmpty(featureName) || TextUtils.isEmpty(jsonStr)) return NULL_VALUE;

        try {
            // The JSON must be an array of objects keyed CNY and LNG; a null result keeps the
            // empty default list.
            List<FeatureRestrictCondition> conditionList = JSON.parseObject(jsonStr, new TypeReference<List<FeatureRestrictCondition>>() {}.getType());
            FeatureSwitchBean switchBean = new FeatureSwitchBean();
            switchBean.featureName = featureName;
            if (conditionList != null) {
                switchBean.conditions = conditionList;
            }
            return switchBean;
        } catch (Exception e) {
            Log.e(TAG, "parse error:", e);
        }
        return NULL_VALUE;
    }

    /**
     * Each item is "country-language" or just "country". "XX-en" adds (XX, en), "XX" adds (XX,
     * null), and "-en" adds ("", en), which matches any country. Empty items are skipped.
     */
    public static FeatureSwitchBean create(String featureName, boolean isOn, String... matchMetadata) {
        FeatureSwitchBean featureSwitchBean = new FeatureSwitchBean();
        featureSwitchBean.featureName = featureName;
        featureSwitchBean.isSwitchOn = isOn;
        for (int i = 0; i < matchMetadata.length; i++) {
            String item = matchMetadata[i];
            if(TextUtils.isEmpty(item)) {
                continue;
            }
            if(item.contains("-")) {
                String[] segs = item.split("-");
                // Items that do not split into exactly two parts are dropped. Examples are
                // "a-b-c", and also "XX-", which split shortens to one part by removing the
                // trailing empty string.
                if(segs!=null && segs.length == 2) {
                    featureSwitchBean.conditions.add(FeatureRestrictCondition.create(segs[0], segs[1]));
                }
            }else {
                featureSwitchBean.conditions.add(FeatureRestrictCondition.create(item, null));
            }
        }

        return featureSwitchBean;
    }

    public static FeatureSwitchBean create(String featureName, String... matchMetadata) {
        return create(featureName, true, matchMetadata);
    }

    public FeatureSwitchBean addCondition(String country, String lng) {
        this.conditions.add(FeatureRestrictCondition.create(country, lng));
        return this;
    }

    public FeatureSwitchBean setSwitchOn(boolean isOn) {
        this.isSwitchOn = isOn;
        return this;
    }

    public boolean isSwitchOn() {
        return this.isSwitchOn;
    }

}
