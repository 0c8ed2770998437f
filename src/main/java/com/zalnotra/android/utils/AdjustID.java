/*
 * Returns the Adjust SDK's device identifier through a static pass-through call.
 */
package com.zalnotra.android.utils;

import com.adjust.sdk.Adjust;

public class AdjustID {
    public static String getAdid() {
        return Adjust.getAdid();
    }
}
