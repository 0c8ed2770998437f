/*
 * Provides a per-install device identifier. On first use it loads the id from "stats_data"; if
 * there is none, it builds one from ANDROID_ID plus a random UUID and stores it. The value is then
 * normalized to printable ASCII and cached in a static field for the rest of the process.
 * ContextProvider.INSTANCE must be set before the first call.
 */
package com.zalnotra.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.zalnotra.android.utils.SPUtils;

import java.util.UUID;

public class DeviceData {

    private static final String DEVICE_PREFS = "stats_data";

    private static final String DEVICE_ID = "id";

    /**
     * Synchronized so that concurrent first calls create and store at most one id per process.
     */
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = initId(ContextProvider.INSTANCE);
            // Only the cached copy is normalized; the stored raw value is re-normalized after each
            // process restart, so the result stays consistent across runs.
            deviceId = normalizeString(deviceId);
        }

        return deviceId;
    }

    /**
     * Replaces ASCII control characters and non-ASCII characters with 'x'.
     */
    static String normalizeString(String str) {
        final StringBuilder stringBuilder = new StringBuilder(str);
        for (int i = 0; i < stringBuilder.length(); i++) {
            char c = stringBuilder.charAt(i);
            // Keeps codes 32–126 only: a tab (9), DEL (127) or 'é' each become 'x', while a space
            // survives.
            if (c <= 31 || c >= 127) {
                stringBuilder.setCharAt(i, 'x');
            }
        }
        return stringBuilder.toString();
    }

    @Nullable
    private static String deviceId;

    @VisibleForTesting
    public static String initId(@NonNull Context context) {
        String deviceId = loadId(context);
        if (deviceId == null) {
            deviceId = createId(context);
            storeId(context, deviceId);
        }

        return deviceId;
    }

    @VisibleForTesting
    @Nullable
    static String loadId(Context context) {
        return context.getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE).getString(DEVICE_ID, null);
    }

    @VisibleForTesting
    @NonNull
    static String createId(@NonNull Context context) {
        // A null ANDROID_ID still concatenates, giving "null|" followed by the UUID, so the id is
        // never null.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "|" + UUID.randomUUID();
    }

    @VisibleForTesting
    static void storeId(Context context, String id) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(DEVICE_ID, id);
        SPUtils.commit(editor);
    }
}
