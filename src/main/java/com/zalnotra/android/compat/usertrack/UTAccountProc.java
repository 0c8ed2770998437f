/*
 * Copies the customer id and email from the SecurityGuard dynamic data store into UT analytics as
 * the user account. The store component is fetched once under the instance lock and then reused.
 */
package com.zalnotra.android.compat.usertrack;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;
import com.ut.mini.UTAnalytics;

/**
 * Manage UT userInfo。
 */

public class UTAccountProc {

    private final static String TAG = "UTAccountProc";
    private IDynamicDataStoreComponent mStoreComp;

    public static UTAccountProc getInstance() {

        return SINGLE_HOLDER.sInstance;
    }

    public void updateAccount(Context context) {
        synchronized (this) {
            // If the fetch throws, the field stays null, so the next call tries again. Reads below
            // are skipped for this call.
            if (mStoreComp == null) {
                try {
                    mStoreComp = SecurityGuardManager.getInstance(context).getDynamicDataStoreComp();
                } catch (Exception e) {
                    Log.e(TAG, "SecurityGuard:::" + e.getMessage());
                }
            }
        }
        try {
            if (mStoreComp != null) {
                String id = mStoreComp.getString("customer_id");
                String email = mStoreComp.getString("customer_email");
                // Nothing is sent without an id. A null email is sent as an empty string.
                if (!TextUtils.isEmpty(id)) {
                    if(email == null)
                        email = "";
                    UTAnalytics.getInstance().updateUserAccount(email, id);
                }
            }
        } catch (Exception e) {
            Log.e(TAG,"getinfo failed:",e);
        }
    }

    private static final class SINGLE_HOLDER {
        public static final UTAccountProc sInstance = new UTAccountProc();
    }
}
