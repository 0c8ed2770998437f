/*
 * Holds the system notification and power services in a lazily created singleton. On Android 8 and
 * later it registers the two channels that AgooNotification chooses between. sendNotify asks
 * NotificationFactory for the style object and runs its performNotify on the main thread.
 * cancelNotify removes one posted notification or all of them.
 */
package com.zalnotra.msg.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.notification.model.AgooPushMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于响应和显示PushNotification消息
 */
public class MsgNotificationManager {
    public static final String TAG = "NotificationManger";
    /**
     * Default channel id, used unless the message asks for the sound channel.
     */
    public static final String MESSAGE_CHANNEL_ID = "message channel 1";
    public static final String MESSAGE_CHANNEL_NAME = "message channel name";
    public static final String MESSAGE_CHANNEL_DESC = "message channel desc";
    public static final String MESSAGE_CHANNEL_SOUND_ID = "message channel sound";
    public static final String MESSAGE_CHANNEL_SOUND_NAME = "message channel with sound";
    public static final String MESSAGE_CHANNEL_SOUND_DESC = "message channel with sound";
    protected NotificationManager mNotifyManager;
    protected PowerManager mPowerManager;
    /**
     * Bound to the main looper, so performNotify and the image-load setup run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static MsgNotificationManager instance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is loaded on the first instance() call, so the services are fetched and the
     * channels created at that point, and only once.
     */
    private static class SingletonHolder {
        private static MsgNotificationManager instance = new MsgNotificationManager();
    }

    protected MsgNotificationManager() {
        // Requires LazGlobal.sApplication to be set before the first instance() call.
        mNotifyManager = (NotificationManager) LazGlobal.sApplication.getSystemService(Context.NOTIFICATION_SERVICE);
        mPowerManager = (PowerManager) LazGlobal.sApplication.getSystemService(Context.POWER_SERVICE);
        // Both channels use default importance.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            {
                NotificationChannel notificationChannel = new NotificationChannel(MESSAGE_CHANNEL_ID, MESSAGE_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(MESSAGE_CHANNEL_DESC);
                NotificationChannel soundNotificationChannel = new NotificationChannel(MESSAGE_CHANNEL_SOUND_ID, MESSAGE_CHANNEL_SOUND_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                soundNotificationChannel.setDescription(MESSAGE_CHANNEL_SOUND_DESC);
                List<NotificationChannel> notificationChannels = new ArrayList<>();
                notificationChannels.add(notificationChannel);
                notificationChannels.add(soundNotificationChannel);
                mNotifyManager.createNotificationChannels(notificationChannels);
            }
        }
    }

    public PowerManager getPowerManager() {
        return mPowerManager;
    }

    public NotificationManager getNotifyManager() {
        return mNotifyManager;
    }

    /**
     * 创建并展示通知栏消息
     */
    public boolean sendNotify(final Intent intent, final AgooPushMessage data, Context context) {
        // The application context is passed on, not the caller's context.
        final AgooNotification notification = NotificationFactory.createNotification(intent, data, context.getApplicationContext());
        if (notification == null) {
            return false;
        }
        // The work is posted rather than run inline, so sendNotify returns before anything is
        // shown.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    notification.performNotify();
                }catch (Throwable t){
                    LLog.e(TAG, "sendNotify is error,e="+t.toString());
                    LLog.e(TAG, Log.getStackTraceString(t));
                }
            }
        });
        // True means a notification object was created and queued, not that it was displayed.
        return true;
    }

    public void cancelNotify(int NotifyId) {
        LLog.d(TAG, "cancelNotify NotifyId=" + NotifyId+", mNotifyManager="+mNotifyManager);
        // Fetches the service again if the field is null.
        if(mNotifyManager==null){
            mNotifyManager = (NotificationManager) LazGlobal.sApplication.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        try {
            // Zero cancels every notification of the app. Ids from getRequestCode start at 1, so
            // they never fall into this case.
            if (NotifyId == 0) {
                mNotifyManager.cancelAll();
            } else {
                mNotifyManager.cancel(NotifyId);
            }
        } catch (Exception e) {
            LLog.e(TAG, "cacelNotify;" + e.getMessage());
        }

    }
}
