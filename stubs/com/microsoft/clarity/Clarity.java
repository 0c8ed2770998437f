// Stand-in for the Clarity session-recording SDK: keeps the config and user id; records and sends nothing.
package com.microsoft.clarity;

import android.content.Context;
import android.util.Log;

public class Clarity {

    private static volatile ClarityConfig config;
    private static volatile String customUserId;

    public static boolean initialize(Context context, ClarityConfig clarityConfig) {
        config = clarityConfig;
        Log.i("Clarity", "initialize project=" + (clarityConfig == null ? null : clarityConfig.projectId)
                + " user=" + customUserId + ": no session recording in this build");
        return true;
    }

    public static boolean setCustomUserId(String userId) {
        customUserId = userId;
        return true;
    }
}
