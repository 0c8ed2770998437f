/*
 * Supplies two layout facts for immersive scan screens: the system status bar height in pixels,
 * and whether the current device is on a fixed allow-list of manufacturer/model pairs. The
 * allow-list is consulted only on Lollipop and later.
 */
package com.oblaren.reseller.middleware.scanqrcode.util;

import android.content.Context;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

public class ImmersionUtils {


    public static final String TAG = "ImmersionUtils";

    private static Set<String> deviceSet = new HashSet<>();


    public static final String KEY_SUPPORT_IMMERSION = "scan_support_immersion";

    // Devices known to support immersive mode, keyed as "MANUFACTURER/MODEL"
    static {
        deviceSet.add("HUAWEI/CLT-TL01");
        deviceSet.add("HUAWEI/COL-AL10");
        deviceSet.add("Xiaomi/MI 8 SE");
        deviceSet.add("Xiaomi/MIX 2S");
        deviceSet.add("vivo/vivo NEX A");
        deviceSet.add("vivo/vivo Y83");
        deviceSet.add("HUAWEI/KNT-UL10");
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's own status_bar_height dimension by name; an id of 0 means it was
        // not found, and the method then returns 0 instead of throwing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean isSupportImmersion() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        // Builds the same form as the set entries: Xiaomi and MIX 2S give Xiaomi/MIX 2S. Matching
        // is exact and case-sensitive.
        String device = Build.MANUFACTURER + "/" + Build.MODEL;

        if (deviceSet.contains(device)) {
            return true;
        }

        return false;
    }
}
