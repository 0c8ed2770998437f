/*
 * Keeps one process-wide adjustTrackingEnabled flag, fed by an Orange remote config namespace and
 * kept across launches in shared preferences. The constructor seeds the flag from preferences and
 * defaults to true. registerOrange subscribes once, asks Orange to check for updates and reads the
 * current value. Each onConfigUpdate callback reads the value again and writes it to preferences.
 * When the remote entry is missing or unreadable, the last known value is kept.
 */
package com.zalnotra.core.tracker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.android.utils.SharedPrefUtil;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;

import org.json.JSONObject;

public class TrackingOrangeConfig implements OrangeConfigListenerV1 {

    private final static String ORANGE_ADJUST_GA_NAME_SPACE = "adjust_ga_analytics_switch";
    private final static String ORANGE_ADJUST_GA_TRACKING_PATH = "trackingState";
    private final static String ORANGE_JSON_ADJUST = "adjustTrackingEnabled";
    private static final String TRACKING_PREFS = "TRACKING_PREFS";

    private boolean isAdjustTrackingEnabled;
    private boolean isRegistered = false;
    private static TrackingOrangeConfig INSTANCE = null;
    private SharedPrefUtil prefsUtil;

    /**
     * Lazy singleton guarded by the class lock. The context is used only on the first call; later
     * calls ignore it.
     */
    public static synchronized TrackingOrangeConfig getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new TrackingOrangeConfig(context);
        }
        return INSTANCE;
    }

    private TrackingOrangeConfig(Context context) {
        this.prefsUtil = new SharedPrefUtil(context, TRACKING_PREFS);
        this.isAdjustTrackingEnabled = prefsUtil.getBoolean(ORANGE_JSON_ADJUST, true);
    }

    /**
     * The isRegistered check turns repeated calls into no-ops. The value read here is not saved;
     * only onConfigUpdate writes it to preferences.
     */
    public void registerOrange() {
        if (!isRegistered) {
            OrangeConfig.getInstance().registerListener(new String[] { ORANGE_ADJUST_GA_NAME_SPACE }, this);
            OrangeConfig.getInstance().forceCheckUpdate();
            getConfigs();
            isRegistered = true;
        }
    }

    /**
     * Parses configJson and compares the boolean under flag with activeStringValue. For example,
     * {"adjustTrackingEnabled":false} with activeStringValue true gives false. A null string,
     * malformed JSON, a missing key or a non-boolean value each return defaultValue.
     */
    private static boolean isConfigEnabled(@NonNull String flag, @Nullable String configJson, boolean activeStringValue, boolean defaultValue) {
        try {
            if (configJson != null) {
                JSONObject configJsonObject = new JSONObject(configJson);
                boolean configValue = configJsonObject.getBoolean(flag);
                return configValue == activeStringValue;
            }
        } catch (Throwable t) {
            return defaultValue;
        }
        return defaultValue;
    }

    public boolean isAdjustTrackingEnabled(){
        return isAdjustTrackingEnabled;
    }

    private void getConfigs() {
        // Passing the current value as the fallback means a missing or broken remote entry leaves
        // the flag unchanged.
        isAdjustTrackingEnabled = isConfigEnabled(
                ORANGE_JSON_ADJUST,
                OrangeConfig.getInstance().getConfig(ORANGE_ADJUST_GA_NAME_SPACE, ORANGE_ADJUST_GA_TRACKING_PATH, null),
                true, isAdjustTrackingEnabled);
    }

    @Override
    public void onConfigUpdate(String namespace, boolean cacheFirst) {
        getConfigs();
        saveToSharedPrefs();
    }

    private void saveToSharedPrefs() {
        prefsUtil.putBoolean(ORANGE_JSON_ADJUST, isAdjustTrackingEnabled);
    }

}
