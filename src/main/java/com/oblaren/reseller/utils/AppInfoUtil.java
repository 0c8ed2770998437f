/*
 * Returns the app's version name and keeps it in a static field after the first non-empty lookup.
 */
package com.oblaren.reseller.utils;

import android.content.Context;
import android.text.TextUtils;

public class AppInfoUtil {

    private static String sVersion;

    public static String getAppVersion(Context context) {
        if (TextUtils.isEmpty(sVersion)) {
            String version = "0";
            try {
                sVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                if (!TextUtils.isEmpty(sVersion)) {
                    version = sVersion;
                }
            } catch ( Throwable ex) {
                // fall back to "0"
            }
            // A failed lookup or an empty name returns "0" without caching a usable value, so the
            // next call tries the package manager again.
            return version;
        }

        return sVersion;
    }
}
