// Stand-in for the Adjust attribution SDK: keeps session parameters and the push token and writes
// each event to android.util.Log; no network, so no Adjust id and no advertising id (both null).
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Adjust {

    private static final String TAG = "Adjust";
    private static final Map<String, String> SESSION_CALLBACK_PARAMETERS = new ConcurrentHashMap<>();
    private static final Map<String, String> SESSION_PARTNER_PARAMETERS = new ConcurrentHashMap<>();
    private static volatile String pushToken;

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent " + event + " session callback=" + SESSION_CALLBACK_PARAMETERS + " partner="
                + SESSION_PARTNER_PARAMETERS);
    }

    /** The id the attribution server assigns; none without the server. */
    public static String getAdid() {
        return null;
    }

    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdsRead) {
        if (onDeviceIdsRead != null) {
            onDeviceIdsRead.onGoogleAdIdRead(null);
        }
    }

    public static void addSessionCallbackParameter(String key, String value) {
        if (key != null && value != null) {
            SESSION_CALLBACK_PARAMETERS.put(key, value);
        }
    }

    public static void addSessionPartnerParameter(String key, String value) {
        if (key != null && value != null) {
            SESSION_PARTNER_PARAMETERS.put(key, value);
        }
    }

    public static void removeSessionCallbackParameter(String key) {
        if (key != null) {
            SESSION_CALLBACK_PARAMETERS.remove(key);
        }
    }

    public static void removeSessionPartnerParameter(String key) {
        if (key != null) {
            SESSION_PARTNER_PARAMETERS.remove(key);
        }
    }

    public static void setPushToken(String token) {
        pushToken = token;
        Log.i(TAG, "setPushToken");
    }
}
