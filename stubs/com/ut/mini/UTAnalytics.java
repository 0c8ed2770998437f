// Stand-in for the UT analytics SDK entry point: keeps the app, user and session properties, logs events; no network.
package com.ut.mini;

import android.app.Application;
import android.util.Log;

import com.ut.mini.module.appstatus.UTAppStatusRegHelper;

import java.util.HashMap;
import java.util.Map;

public class UTAnalytics {

    static final String TAG = "UTAnalytics";

    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker defaultTracker = new UTTracker();
    private final Map<String, String> sessionProperties = new HashMap<>();
    private IUTApplication utApplication;
    private Application lifecycleSource;
    private String userNick;
    private String userId;

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }

    public synchronized void setAppApplicationInstance(Application application, IUTApplication utApplication) {
        this.utApplication = utApplication;
        Log.i(TAG, "setAppApplicationInstance version=" + (utApplication == null ? null : utApplication.getUTAppVersion())
                + " channel=" + (utApplication == null ? null : utApplication.getUTChannel()));
        if (application != null && application != lifecycleSource) {
            lifecycleSource = application;
            application.registerActivityLifecycleCallbacks(UTAppStatusRegHelper.dispatcher());
        }
    }

    public void turnOffAutoPageTrack() {
        Log.i(TAG, "turnOffAutoPageTrack");
    }

    public synchronized void updateSessionProperties(Map<String, String> properties) {
        if (properties != null) {
            sessionProperties.putAll(properties);
        }
        Log.i(TAG, "updateSessionProperties " + properties);
    }

    /** Session properties and the user account, added to every event that UTTracker sends. */
    synchronized Map<String, String> sessionRecord() {
        Map<String, String> record = new HashMap<>(sessionProperties);
        if (userId != null) {
            record.put("_user_id", userId);
        }
        if (userNick != null) {
            record.put("_user_nick", userNick);
        }
        return record;
    }

    public synchronized void updateUserAccount(String nick, String userId) {
        this.userNick = nick;
        this.userId = userId;
        Log.i(TAG, "updateUserAccount nick=" + nick + " id=" + userId);
    }
}
