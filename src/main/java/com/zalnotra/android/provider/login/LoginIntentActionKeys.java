/*
 * Defines intent action strings for authentication events: started, success, cancel, error and
 * sign-out. Senders and receivers must use the same constant for an event to match.
 */
package com.zalnotra.android.provider.login;

public class LoginIntentActionKeys {
    public static final String ACTION_AUTH_STARTED = "com.zalnotra.android.auth.AUTH_STARTED";
    public static final String ACTION_AUTH_SUCCESS = "com.zalnotra.android.auth.AUTH_SUCCESS";
    public static final String ACTION_AUTH_CANCEL = "com.zalnotra.android.auth.AUTH_CANCEL";
    public static final String ACTION_AUTH_ERROR = "com.zalnotra.android.auth.AUTH_ERROR";
    public static final String ACTION_AUTH_SIGN_OUT = "com.zalnotra.android.auth.AUTH_SIGN_OUT";
}
