/*
 * Base for the push notification styles. The constructor stores the context, message and intent,
 * picks one of two channels from the message's sound field, and creates the builder that
 * subclasses fill in. Subclasses take notification ids from getRequestCode and call reportNotify
 * after posting. The screen wake lock is a static field, so every instance shares it.
 */
package com.zalnotra.msg.notification;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.notification.model.AgooPushMessage;
import com.zalnotra.msg.notification.monitor.AgooNotifyReporter;
import com.zalnotra.msg.notification.monitor.LazMsgMonitor;

import java.util.Random;

/**
 * PushNotification通知栏消息基类类
 */
public abstract class AgooNotification implements INotification {
    public static final String TAG = "AgooNotification";

    protected Context mContext;
    protected AgooPushMessage mMsgData;
    protected NotificationCompat.Builder mBuilder;
    protected Intent mOriginalParams;
    protected final String mChannelId;

    protected static Random notificationRandom = new Random();

    protected static long[] VIBRATE = new long[]{0, 140, 80, 140};

    private static PowerManager.WakeLock wakeLock = null;

    protected AgooNotification(Context context, AgooPushMessage msgData, Intent intent){
        mContext = context;
        mMsgData = msgData;
        mOriginalParams = intent;
        // Only the exact value laz_msg_sound selects the sound channel; null or anything else
        // gives the default channel.
        if (TextUtils.equals("laz_msg_sound", msgData.getBody().getSound())) {
            mChannelId = MsgNotificationManager.MESSAGE_CHANNEL_SOUND_ID;
        } else {
            mChannelId = MsgNotificationManager.MESSAGE_CHANNEL_ID;
        }
        // The builder is bound to the chosen channel id, which on Android 8 and later must match a
        // channel created in MsgNotificationManager.
        mBuilder = new NotificationCompat.Builder(context.getApplicationContext(), mChannelId);
    }

    protected void reportNotify() {
        AgooNotifyReporter.reportAction(mOriginalParams.getExtras(), "agoo_notify");
        LazMsgMonitor.reportPushMonitor(mOriginalParams.getExtras(), "agoo_notify");
    }

    protected int getRequestCode() {
        // nextInt(1000000) gives 0 to 999999, so ids run from 1 to 1000000 and are never 0, the
        // value that cancelNotify treats as cancel all.
        return notificationRandom.nextInt(1000000) + 1;
    }

    protected void AcquireWakeLock(long time) {
        LLog.i(TAG, "---------------------------------开始点亮");
        // Acquires only when no held lock exists; calls made while one is held are ignored,
        // whatever the time.
        if (wakeLock == null || !wakeLock.isHeld()) {
            PowerManager mPowerManager = MsgNotificationManager.instance().getPowerManager();
            wakeLock = mPowerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, TAG);
            // time is the timeout in milliseconds after which the lock is released automatically.
            wakeLock.acquire(time);
        }
    }

    protected void ReleaseWakeLock() {
        LLog.i(TAG, "---------------------------------取消点亮");
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            // Clearing the reference lets the next AcquireWakeLock create a fresh lock.
            wakeLock = null;
        }
    }
}
