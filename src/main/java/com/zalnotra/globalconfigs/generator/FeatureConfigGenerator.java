/*
 * Accumulates feature definitions into one JSON object keyed by feature name. Each value holds an
 * enable flag stored as 1 or 0 and a conditions array of strings. make serializes the current
 * state and can be called repeatedly.
 */
package com.zalnotra.globalconfigs.generator;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.globalconfigs.constants.JsonKeyConst;

public class FeatureConfigGenerator {

    protected JSONObject mSource;

    public FeatureConfigGenerator() {
        mSource = new JSONObject();
    }

    public String make() {
        return mSource.toJSONString();
    }

    public void addFeature(String featureKey, String... supportConditions) {
        addFeature(featureKey, true, supportConditions);
    }

    public void addFeature(String featureKey, boolean isEnable, String... supportConditions) {
        // A call with no conditions adds nothing, while conditions that are all empty still add
        // the feature with an empty array.
        if(TextUtils.isEmpty(featureKey) || supportConditions.length==0) {
            return;
        }

        JSONObject featureObj = new JSONObject();
        featureObj.put(JsonKeyConst.KEY_FTE_ENABLE, isEnable?1:0);

        JSONArray conditionsArr = new JSONArray();
        for (int i = 0; i < supportConditions.length; i++) {
            String condition = supportConditions[i];
            if(TextUtils.isEmpty(condition)) continue;

            conditionsArr.add(condition);
        }

        featureObj.put(JsonKeyConst.KEY_FTE_CONDITION, conditionsArr);

        // A repeated featureKey replaces the earlier entry.
        mSource.put(featureKey, featureObj);
    }


}
