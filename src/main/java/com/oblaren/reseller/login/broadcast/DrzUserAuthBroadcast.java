package com.oblaren.reseller.login.broadcast;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalnotra.android.common.LazGlobal;

/**
 * Auth state actions go through LocalBroadcastManager, so only receivers registered in this
 * process get them.
 */
public class DrzUserAuthBroadcast {

    // *********************************** Broadcast Action ***********************************
    public static final String ACTION_AUTH_STARTED = "com.oblaren.android.auth.AUTH_STARTED";
    public static final String ACTION_AUTH_CANCEL = "com.oblaren.android.auth.AUTH_CANCEL";
    public static final String ACTION_AUTH_SUCCESS = "com.oblaren.android.auth.AUTH_SUCCESS";
    public static final String ACTION_AUTH_ERROR = "com.oblaren.android.auth.AUTH_ERROR";
    public static final String ACTION_AUTH_SIGN_OUT = "com.oblaren.android.auth.AUTH_SIGN_OUT";



    // *********************************** Public API ***********************************



    public static void broadcastAuthSuccess() {
        // The success broadcast carries an empty Bundle, so receivers can rely on the action
        // alone.
        Bundle bundle = new Bundle();

        sendLocalBroadcastWithExtras(ACTION_AUTH_SUCCESS, bundle);
    }

    /**
     * Sends a local broadcast with the given action and extras.
     *
     * @param intentAction Custom defined action
     * @param extras       Additional params to be passed into the broadcast receiver
     */
    public static void sendLocalBroadcastWithExtras(String intentAction, Bundle extras) {
        Intent localIntent = new Intent(intentAction);
        localIntent.putExtras(extras);
        // The context comes from LazGlobal.sApplication, so callers need no Context of their own.
        LocalBroadcastManager.getInstance(LazGlobal.sApplication).sendBroadcast(localIntent);
    }
}
