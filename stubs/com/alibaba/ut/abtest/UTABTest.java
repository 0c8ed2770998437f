// Stand-in for the UT A/B test SDK: no experiment service here, so every activation yields an empty set
// (callers fall back to their defaults).
package com.alibaba.ut.abtest;

import android.util.Log;

public class UTABTest {

    public static VariationSet activate(String component, String module) {
        Log.d("UTABTest", "activate " + component + "/" + module + ": no experiments");
        return new VariationSet();
    }
}
