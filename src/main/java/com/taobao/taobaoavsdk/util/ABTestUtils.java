/*
 * Looks up one experiment value through UTABTest by activating the variation set for a page and
 * group, then reading the variation stored under the given key as a string.
 */
package com.taobao.taobaoavsdk.util;

import android.util.Log;

import com.alibaba.ut.abtest.UTABTest;
import com.alibaba.ut.abtest.Variation;
import com.alibaba.ut.abtest.VariationSet;

public class ABTestUtils {

    public static String getVariant(String pageName, String group, String key) {
        try {
            VariationSet vs = null;
            vs = UTABTest.activate(pageName, group);
            if (vs != null) {
                if (vs.size() > 0) {
                    Variation variation = vs.getVariation(key);
                    if (variation != null) {
                        return variation.getValueAsString(key);
                    }
                }
            }
        } catch (Throwable th) {
            Log.e("ABTestUtils", "ABTestAdapter get VariationSet Failed");
            th.printStackTrace();
        }
        // An empty result covers a null or empty set, a missing variation and any thrown error
        // alike.
        return "";
    }
}
