/*
 * Produces a per-install device identifier and caches it in a static field. getDeviceId calls
 * initId once, which reads the id from the private "stats_data" preferences. If none is stored, it
 * builds one from ANDROID_ID and a random UUID and saves it. The cached copy is then passed
 * through normalizeString.
 */
package com.zalnotra.android.videosdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.UUID;

public class DeviceDatatils {

    private static final String DEVICE_PREFS = "stats_data";
    private static final String DEVICE_ID = "id";
    private static String deviceId;

    public synchronized static String getDeviceId(Context context) {
        if (deviceId == null) {
            deviceId = initId(context);
            deviceId = normalizeString(deviceId);
        }
        return deviceId;
    }


    /**
     * Replaces every char outside printable ASCII 32..126 with 'x', keeping the length, so "a\tb"
     * becomes "axb"; only the cached copy is normalized, not the stored one.
     */
    static String normalizeString(String str) {
        StringBuilder sb = new StringBuilder( str );
        for( int i = 0; i < sb.length(); ++i ) {
            char c = sb.charAt( i );
            if( c > 31 && c < 127 ) {
                continue;
            }

            sb.setCharAt( i, 'x' );
        }
        return sb.toString();
    }

    @VisibleForTesting
    public static String initId(@NonNull Context context) {
        String id = loadId( context );
        if( id == null ) {
            id = createId(context);
            storeId( context, id );
        }

        return id;
    }

    @VisibleForTesting
    static String loadId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences( DEVICE_PREFS, Context.MODE_PRIVATE);
        return prefs.getString( DEVICE_ID, null );
    }

    @VisibleForTesting
    static String createId(@NonNull Context context) {
        // A null ANDROID_ID is concatenated as the text "null"; the UUID makes each newly created
        // id distinct.
        return  Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "|" + UUID.randomUUID();
    }

    @VisibleForTesting
    static void storeId(Context context, String id) {
        SharedPreferences prefs = context.getSharedPreferences( DEVICE_PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString( DEVICE_ID, id ).apply();

    }
}
