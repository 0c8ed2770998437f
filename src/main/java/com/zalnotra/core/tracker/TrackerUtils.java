/*
 * Reports whether a user is logged in, asking the user service or AuthToken depending on the
 * isVoyagerV2 setting.
 */
package com.zalnotra.core.tracker;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.network.auth.AuthToken;
import com.zalnotra.core.setting.LazadaSettings;

public class TrackerUtils {
    private TrackerUtils() {
    }

    static boolean isUserLogedIn() {
        boolean isAuthorized = false;
        // Any Throwable, errors included, is logged and leaves the answer false, so callers never
        // see an exception from this check.
        try {
            if (LazadaSettings.isVoyagerV2()) {
                isAuthorized = CoreInjector.from(LazGlobal.sApplication).getUserService().isLoggedIn();
            } else {
                isAuthorized = AuthToken.isAuthorized();
            }
        } catch (Throwable t) {
            LLog.e("TrackerUtils", "check logged in error", t);
        }

        return isAuthorized;
    }
}
