/*
 * Maps a push message to the notification object for its style type. A null intent or a missing
 * body yields null, which sendNotify returns as false. Arrival is reported before the body is
 * checked, so a message with no body still counts as arrived.
 */
package com.zalnotra.msg.notification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.notification.model.AgooPushMessage;
import com.zalnotra.msg.notification.model.AgooPushMessageBody;
import com.zalnotra.msg.notification.monitor.AgooNotifyReporter;

public class NotificationFactory {
    public static final String TAG = "NotificationFactory";

    public static AgooNotification createNotification(Intent intent, AgooPushMessage data, Context context)  {
        AgooNotification notification = null;
        if (intent == null) {
            LLog.i(TAG, "showNotificationMsg intent==null");
            return notification;
        }
        AgooPushMessageBody messageBody = data.getBody();
        AgooNotifyReporter.reportAction(intent.getExtras(), "agoo_arrive");

        if(messageBody == null){
            return null;
        }
        //如果没有样式字段,都走正常展示,只弹通知栏
        try {
            LLog.i(TAG, "createNotification getTemplateType=" + messageBody.getStyleType());
            if (TextUtils.isEmpty(messageBody.getStyleType())) {
                notification = new AgooSystemNotification(context, data, intent);
                return notification;
            }
            // The String switch compares with equals; the values 1 and 3 come from the classes'
            // TYPE constants.
            switch (messageBody.getStyleType()){
                case AgooSystemNotification.TYPE:
                    //系统默认风格消息
                    LLog.d(TAG, "系统默认通知...");
                    notification = new AgooSystemNotification(context, data, intent);
                    break;
                case "2":
                    //banner图
                    LLog.d(TAG, "banner图模板...");
                    notification = new AgooBannerImageNotification(context, data, intent);
                    break;
                case AgooMultiImageNotification.TYPE:
                    //三张小图
                    LLog.d(TAG, "三张小图模板...");
                    notification = new AgooMultiImageNotification(context, data, intent);
                    break;
                case "4":
                    //单张小图
                    notification = new DrzSingleImageNotification(context, data, intent);
                    break;
                case "5":
                    //轮播图
                    notification = new DrzCarouselNotification(context, data, intent);
                    break;
                default:
                    //默认为普通模板
                    notification = new AgooSystemNotification(context, data, intent);
                    break;
            }
        } catch (Throwable t){
            LLog.e(TAG, "createNotification error,e="+t.toString());
            LLog.e(TAG, Log.getStackTraceString(t));
        }

        return notification;
    }
}
