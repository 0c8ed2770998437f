/*
 * Action-name strings for auth success, start, error and sign-out; interface fields like these are
 * implicitly public static final.
 */
package com.zalnotra.core.service.auth.event;

public interface LocalBroadcastAuthEvents {

    String ACTION_AUTH_SUCCESS = "com.zalnotra.android.auth.AUTH_SUCCESS";
    String ACTION_AUTH_STARTED = "com.zalnotra.android.auth.AUTH_STARTED";
    String ACTION_AUTH_ERROR = "com.zalnotra.android.auth.AUTH_ERROR";
    String ACTION_AUTH_SIGN_OUT = "com.zalnotra.android.auth.AUTH_SIGN_OUT";
}
