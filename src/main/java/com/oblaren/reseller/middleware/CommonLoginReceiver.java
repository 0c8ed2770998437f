/*
 * Turns authentication broadcasts into calls on four abstract hooks. onReceive compares the intent
 * action against the four action constants and calls the matching handler, so a subclass only has
 * to implement what each event means.
 */
package com.oblaren.reseller.middleware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public abstract class CommonLoginReceiver extends BroadcastReceiver {
    private static final String TAG = "MiddlewareLoginReceiver";
    public static final String AUTH_STARTED = "com.oblaren.android.auth.AUTH_STARTED";
    public static final String AUTH_SUCCESS = "com.oblaren.android.auth.AUTH_SUCCESS";
    public static final String AUTH_ERROR = "com.oblaren.android.auth.AUTH_ERROR";
    public static final String SIGN_OUT = "com.oblaren.android.auth.AUTH_SIGN_OUT";
    private Context mContext;

    /**
     * TextUtils.equals tolerates a null action. An intent with any other action, or with no
     * action, falls through without calling a handler.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The context of the latest delivery replaces the previous one on every broadcast.
        mContext = context;
        String action = intent.getAction();
        if (TextUtils.equals(action, AUTH_SUCCESS)) {
            handleAuthSuccess();
        } else if (TextUtils.equals(action, AUTH_STARTED)) {
            handleAuthStarted();
        } else if (TextUtils.equals(action, AUTH_ERROR)) {
            handleAuthError();
        } else if (TextUtils.equals(action, SIGN_OUT)) {
            handleSignOut();
        }
    }

    public abstract void handleAuthStarted();
    public abstract void handleAuthSuccess();
    public abstract void handleAuthError();
    public abstract void handleSignOut();
}
