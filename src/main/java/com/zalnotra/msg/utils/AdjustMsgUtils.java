/*
 * Reads the Google advertising id through the Adjust SDK and stores it as the global tracker
 * property "gps_adid" once the SDK's callback delivers it.
 */
package com.zalnotra.msg.utils;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnDeviceIdsRead;
import com.ut.mini.UTTracker;

public class AdjustMsgUtils {

    public static void getGoogleId(Context application, final UTTracker tracker) {
        // The id arrives later through this callback, so the tracker property is not set when
        // getGoogleId returns.
        Adjust.getGoogleAdId(application, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                tracker.setGlobalProperty("gps_adid", googleAdId);
            }
        });
    }
}
