/*
 * Merges A/B feature flags into one bitmask and publishes it as the GlobalABParamConst.KEY global
 * tracking property.
 */
package com.zalnotra.android.compat.usertrack;

import android.util.Log;

import com.ut.mini.UTAnalytics;

public class UTABFeatureParamSetter {
    private final static String TAG = "UTABFeatureParamSetter";
    public static long currentValue;

    public static void addValue(long addition){
        try {
            // Example: mask 1 with addition 2 gives 3 and is sent. Adding 1 again leaves 3, so
            // nothing is sent.
            long newValue = currentValue | addition;
            if(newValue != currentValue) {
                UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(
                        GlobalABParamConst.KEY, String.valueOf(newValue));
                // Updated only after the tracker call returns, so if that call throws, the old
                // mask stays.
                currentValue = newValue;
            }
        }catch (Throwable e){
            Log.e(TAG,"set value failed:",e);
        }
    }
}
