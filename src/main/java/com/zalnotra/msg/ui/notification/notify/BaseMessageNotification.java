/*
 * Posts one system notification through a template. The constructor prepares a NotificationCompat
 * builder. showNotification runs a fixed sequence of assemble steps that each configure that
 * builder, and doNotification builds and posts the result. Subclasses supply the notification id
 * and the extras of the tap intent, and may override any step; a later step can overwrite what an
 * earlier one set. Icons and sound come from the message notification manager's data provider.
 */
package com.zalnotra.msg.ui.notification.notify;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zalnotra.msg.ui.notification.MessageNotificationManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.Random;

/**
 * @Description: notification base
 */
public abstract class BaseMessageNotification implements IMessageNotification {
    private static final String TAG = "MsgCenterNotification";
    protected static final int RANDOM_MAX = 1000000;
    /**
     * Shared by every assemble step; settings from one showNotification call stay on it for the
     * next one on the same instance.
     */
    protected NotificationCompat.Builder mBuilder;
    protected NotificationManager mNotificationManager;
    protected String mIdentifier;

    protected static Random notificationRandom = new Random();

    public BaseMessageNotification(NotificationManager notificationManager, String identifier) {
        mNotificationManager = notificationManager;
        mIdentifier = identifier;
        // From Android O, notifications need a channel, so the builder is tied to
        // MESSAGE_CHANNEL_ID, which MessageNotificationFactory registers when it first obtains the
        // manager.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            mBuilder = new NotificationCompat.Builder(com.taobao.message.kit.util.Env.getApplication(), MessageNotificationFactory.MESSAGE_CHANNEL_ID);
        }else{
            mBuilder = new NotificationCompat.Builder(Env.getApplication());
        }
    }


    protected void assembleSmallAndLargeIcon() {
        MessageNotificationManager.getInstance().getMessageNotificationDataProvider().assembleSmallAndLargeIcon(mBuilder);
    }

    protected void assembleVibrate(){

    }
    protected void assembleSound(){

    }
    protected void assembleAutoCancel(){
        mBuilder.setAutoCancel(true);
    }
    /**
     * Default texts that remain when a subclass supplies nothing better;
     * DefaultMessageNotification calls this first and then replaces them.
     */
    protected void assembleTickerAndContent(){
        mBuilder.setTicker("您有新消息");
        mBuilder.setContentText("您有新消息");
        mBuilder.setContentTitle("消息");
    }

    protected void assembleContentIntent() {
        Application application = com.taobao.message.kit.util.Env.getApplication();

        Intent intentSend = new Intent();
        intentSend.setAction(Intent.ACTION_VIEW);
        intentSend.setPackage(application.getApplicationInfo().packageName);
        putIntentSendParam(intentSend);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intentSend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = null;
        // From Android R the PendingIntent is also marked immutable.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // nextInt gives 0..999999, and adding 999900 yields request codes from 999900 to
            // 1999899. Distinct request codes keep each notification's PendingIntent separate;
            // with FLAG_UPDATE_CURRENT, a matching code would replace the extras of an earlier
            // notification.
            pendingIntent =  PendingIntent.getActivity(com.taobao.message.kit.util.Env.getApplication(), notificationRandom.nextInt(RANDOM_MAX) + 999900, intentSend, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent =  PendingIntent.getActivity(com.taobao.message.kit.util.Env.getApplication(), notificationRandom.nextInt(RANDOM_MAX) + 999900, intentSend, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        mBuilder.setContentIntent(pendingIntent);
    }
    protected void assembleExtsJson(){

    }
    protected void doNotification(){
        final int generateNotifyId = generateNotifyId();
        try {
            final Notification notification = mBuilder.build();
            // Sound is applied to the built Notification, not to the builder, so this step must
            // follow build().
            MessageNotificationManager.getInstance().getMessageNotificationDataProvider().assembleSound(notification);
            mNotificationManager.notify(generateNotifyId, notification);
        } catch (Exception e) {
            MessageLog.e(TAG, e, "msgNotifyError:");
        }
    }
    /**
     * generate notify id
     */
    protected abstract int generateNotifyId();

    /**
     * put intent send param
     */
    protected abstract void putIntentSendParam(Intent intentSend);



    /**
     * Steps run in this fixed order, so an override of a later step can replace values set
     * earlier; putIntentSendParam is reached through assembleContentIntent in step 6.
     */
    @Override
    public void showNotification(Message message) {

        //1. Visual
        assembleSmallAndLargeIcon();
        //2. Autocancel
        assembleAutoCancel();
        //3. Vibrate
        assembleVibrate();
        //4. Sound
        assembleSound();

        //5. Assemble the ticker and text
        assembleTickerAndContent();

        //6. the jump to conversation
        assembleContentIntent();

        //7. extras json
        assembleExtsJson();

        doNotification();
    }

}
