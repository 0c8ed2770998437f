// Stand-in for the UT analytics SDK: side services (server-time sync, exposure tracking); logs only.
package com.ut.mini.internal;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class UTTeamWork {

    private static final UTTeamWork INSTANCE = new UTTeamWork();

    public static UTTeamWork getInstance() {
        return INSTANCE;
    }

    public void setHost4TimeAdjustService(Context context, String host) {
        Log.i("UTTeamWork", "setHost4TimeAdjustService " + host);
    }

    public void startExpoTrack(Activity activity) {
        Log.i("UTTeamWork", "startExpoTrack " + (activity == null ? null : activity.getClass().getName()));
    }
}
