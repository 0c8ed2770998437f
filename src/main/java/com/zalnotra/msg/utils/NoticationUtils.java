package com.zalnotra.msg.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;
import com.taobao.message.kit.util.Env;

import java.util.List;

/**
 * The push banner of the message center: whether notifications reach the user (the app's "all"
 * push switch and the system setting) and when the user last closed the banner.
 */
public class NoticationUtils {

    private static final String SP_NAME = "laz_msg_notify";
    private static final String KEY_NOTIFY_SWITCH = "notify_switch";
    private static final String KEY_CLOSE_TIME = "TIMESTAMP_KEY";
    private static final String ALL_SWITCH_TYPE = "all";
    /** A closed banner stays away this long. */
    private static final long CLOSE_RANGE = 7L * 24 * 60 * 60 * 1000;

    private static SharedPreferences sp() {
        return Env.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Shown while pushes are off (in the app or in the system) and not closed in the last 7 days. */
    public static boolean isShowPushPop(Context context) {
        if (context == null) {
            return false;
        }
        boolean pushOn = getNotifySwitchPreference() && isNotificationEnabled(context);
        if (pushOn) {
            return false;
        }
        long closed = sp().getLong(KEY_CLOSE_TIME, 0L);
        return System.currentTimeMillis() - closed >= CLOSE_RANGE;
    }

    /** Opens the system page of this app's notification settings. */
    public static void goToSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(details);
        }
    }

    /** The app's "all" push switch as last saved; on until a setting list says otherwise. */
    public static boolean getNotifySwitchPreference() {
        return sp().getBoolean(KEY_NOTIFY_SWITCH, true);
    }

    /** Saves the push status of the "all" switch from a setting list; a list without it changes nothing. */
    public static void saveNotifySwitchPreference(List<MessageSettingDO> datas) {
        if (datas == null) {
            return;
        }
        for (MessageSettingDO settingDO : datas) {
            if (settingDO != null && ALL_SWITCH_TYPE.equals(settingDO.switchType)) {
                sp().edit().putBoolean(KEY_NOTIFY_SWITCH, settingDO.pushStatus).apply();
                return;
            }
        }
    }

    public static void saveTimeRangePreference(String key, long time) {
        sp().edit().putLong(key, time).apply();
    }
}
