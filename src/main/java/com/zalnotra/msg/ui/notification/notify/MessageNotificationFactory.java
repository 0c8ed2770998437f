/*
 * Creates message notifications and owns the shared NotificationManager. createNotification
 * chooses the delegate or the default notification type on each call and hands both the lazily
 * obtained manager. On Android O and later, obtaining the manager also registers the channel the
 * notifications post to. cancelAll removes this app's active notifications except those with id 1.
 */
package com.zalnotra.msg.ui.notification.notify;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.zalnotra.msg.ui.notification.PushClickDelegateNotification;
import com.zalnotra.msg.ui.util.OrangeUtils;
import com.taobao.message.common.code.Code;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ripple.datasource.dataobject.Message;

/**
 * factory to create the message notification
 *
 */
public class MessageNotificationFactory {

    private static String TAG = "MessageNotificationFactory";

    /**
     * Filled by the first getNotifyManager call; until then cancelAll does nothing.
     */
    private static NotificationManager mNotifyManager = null;

    public static final String MESSAGE_CHANNEL_ID = "message channel";//消息的channelId

    public static final String MESSAGE_CHANNEL_NAME = "Chat";//消息channel名字

    /**
     * Synchronized so that concurrent first calls create the manager and channel only once. A
     * channel failure is logged and the manager is still returned; the channel is not retried
     * because the field is already set.
     */
    private synchronized static NotificationManager getNotifyManager(Application application) {

        if (mNotifyManager == null) {
            mNotifyManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            try{
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    // The channel is created with default importance, then raised to high before
                    // registration; it shows badges and keeps lock-screen content private.
                    NotificationChannel notificationChannel = new NotificationChannel(MESSAGE_CHANNEL_ID,
                            MESSAGE_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

                    //设置其它的属性(可选)

                    notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setShowBadge(true);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

                    //创建通知渠道
                    mNotifyManager.createNotificationChannel(notificationChannel);
                }
            }catch (Exception e){
                MessageLog.e(TAG, e);
            }

        }

        return mNotifyManager;
    }

    /**
     * create the notification
     */
    public static IMessageNotification createNotification( Code conversationCode, Message message, String identifier) {
        Application application = com.taobao.message.kit.util.Env.getApplication();
        // The switch is read on every call, so a change affects the next notification created.
        if (usePushDelegateNotification()) {
            // getNotifyManager runs before the constructor, so on Android O and later the channel
            // exists by the time the builder names it.
            return new PushClickDelegateNotification( conversationCode,message,getNotifyManager(application), identifier);
        } else {
            return new DefaultMessageNotification(conversationCode,message,getNotifyManager(application), identifier);
        }
    }

    private static boolean usePushDelegateNotification() {
        return OrangeUtils.useChatPushDelegatePage();
    }


    /**
     * Clear all the notifications of the Message
     */
    public static void cancelAll() {
        NotificationManager mnm = mNotifyManager;
        // getActiveNotifications needs Android M; on older versions nothing is cancelled.
        if (mnm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarNotification[] tmp = mnm.getActiveNotifications();
            if (tmp != null) {
                int lenOfActiveNotifi = tmp.length;
                if (lenOfActiveNotifi > 0) {
                    for (int i = 0; i < lenOfActiveNotifi; i++) {
                        int id = tmp[i].getId();//当前的
                        // Notifications with id 1 are kept and every other active one is
                        // cancelled; for example, ids 1, 7 and 42 leave only 1.
                        if (1 != id) {
                            mNotifyManager.cancel(id); //!< 清除的不是1
                        }
                    }
                }
            }
        }
    }
}
