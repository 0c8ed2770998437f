/*
 * Fetches the Google advertising ID in a posted background task, caches it in a static field and
 * sets it as a UT analytics global property. getGoogleAdid returns the cached value, or an empty
 * string until a fetch has succeeded. tryGetGoogleID posts a new fetch only while nothing is
 * cached and no fetch is marked as running.
 */
package com.zalnotra.android.device;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.threadpool.TaskExecutor;
import com.zalnotra.android.utils.LLog;
import com.ut.mini.UTAnalytics;

public class DeviceIDTools {
    private static final String TAG = "DeviceIDTools";
    private static String sGoogleAdid = "";
    /**
     * Volatile so the value written inside the posted task is visible to callers on other threads;
     * it is cleared after every fetch, whether it found an ID, found none or threw, so a later
     * call can try again.
     */
    private static volatile boolean sFetchingAdid;

    public static String getGoogleAdid() {

        if (sGoogleAdid == null) {
            return "";
        }
        return sGoogleAdid;
    }

    /**
     * 尝试去获取google id
     */
    public static void tryGetGoogleID() {
        tryGetGoogleID(null);
    }

    public static void tryGetGoogleID(final GoogleAdidListener listener) {
        if (TextUtils.isEmpty(sGoogleAdid)) {
            if (sFetchingAdid) {
                Log.d(TAG, "fetching adid........");
                return;
            }
            sFetchingAdid = true;
            TaskExecutor.post(TAG, new Runnable() {
                @Override
                public void run() {
                    try {
                        AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(LazGlobal.sApplication);
                        if (null != idInfo && !TextUtils.isEmpty(idInfo.getId())) {
                            // Only a non-empty ID replaces the cache, so after a failed fetch the
                            // next tryGetGoogleID call starts over.
                            sGoogleAdid = idInfo.getId();
                            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(DeviceIDConstants.GP_ADID, sGoogleAdid);
                            Log.d(TAG, "get did success:" + sGoogleAdid);
                        }
                    } catch (Throwable e) {
                        LLog.e(TAG, "get adid failed:", e);
                    }
                    sFetchingAdid = false;
                }
            });
        }
    }

    public interface GoogleAdidListener {
        void onReceiveAdid(boolean success, String adid);
    }
}
