/*
 * Posts the standard push notification and uses the message's image as the large icon when it
 * loads. performNotify starts one Phenix download of the body's img URL. Success, a null drawable,
 * failure, an empty URL and an exception each lead to showNotification, with the bitmap or with
 * null. showNotification fills the builder with the body's title and text, sets the icon, posts
 * the notification under a random id and reports the display.
 */
package com.zalnotra.msg.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.oblaren.reseller.R;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.android.utils.LazDeviceUtil;
import com.zalnotra.msg.notification.model.AgooPushMessage;
import com.zalnotra.msg.notification.monitor.AgooNotifyReporter;
import com.zalnotra.msg.notification.receiver.PNDelegateActivity;
import com.zalnotra.msg.notification.utils.NotificationUtil;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

/**
 * @Description 实现常规通知的通知栏消息
 */

public class AgooSystemNotification extends AgooNotification {
    /**
     * Style type value mapped here by NotificationFactory; this class is also used for empty or
     * unknown types.
     */
    public static final String TYPE = "1";
    private long startTime;

    public AgooSystemNotification(Context context, AgooPushMessage msgData, Intent intent) {
        super(context, msgData, intent);
    }

    @Override
    public void performNotify() {
        // Errors that escape downloadImageIcon are only logged; that method already falls back on
        // its own errors.
        try {
            startTime = System.currentTimeMillis();
            downloadImageIcon();
        } catch (Throwable t){
            LLog.e(TAG, "onNotification error,t="+t);
            LLog.e(TAG, Log.getStackTraceString(t));
        }

    }

    /**
     * 下载通知图标
     */
    private void downloadImageIcon() {
        try {
            String url = mMsgData.getBody().getImg();
            // Without an image URL the notification is posted at once with the app icon.
            if(TextUtils.isEmpty(url)){
                showNotification(null);
                return;
            }
            // The icon is requested at no more than 80 dp square, converted to pixels.
            int size = LazDeviceUtil.dp2px(mContext, 80);
            Phenix.instance().load(url).skipCache().limitSize(null, size, size).succListener(new IPhenixListener<SuccPhenixEvent>() {
                @Override
                public boolean onHappen(SuccPhenixEvent event) {
                    BitmapDrawable bitmapDrawable = event.getDrawable();
                    // Intermediate results are ignored because the final event follows. A null
                    // final drawable posts the notification with the app icon.
                    if (event.isIntermediate()) {
                        return false;
                    }
                    if (null != bitmapDrawable) {
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        showNotification(bitmap);
                    } else {
                        showNotification(null);
                    }
                    return false;
                }
            }).failListener(new IPhenixListener<FailPhenixEvent>() {
                @Override
                public boolean onHappen(FailPhenixEvent event) {
                    // A failed download still posts the notification, only without the image.
                    showNotification(null);
                    return false;
                }
            }).fetch();
        } catch (Throwable throwable) {
            // If reading the message or starting the load throws, the notification is posted
            // without the image.
            showNotification(null);
            throwable.printStackTrace();
        }
    }

    /**
     * 普通通知的展示
     */
    private void showNotification(Bitmap image) {
        // Builds and posts the notification. Errors are logged, nothing is posted, and there is no
        // further fallback.
        try {
            int requestCode = getRequestCode();
            LLog.d(TAG, "onNotification clickIntent=message_readed");
            // Click parameters are filled into mOriginalParams before assembleUserCommand reads
            // its extras.
            PNDelegateActivity.assembleActionParams(mMsgData, mOriginalParams);
            AgooNotifyReporter.assembleUserCommand(mBuilder, mContext, mOriginalParams.getExtras(), requestCode);

            setIcon(image);
            mBuilder.setContentTitle(mMsgData.getBody().getTitle()).setContentText(mMsgData.getBody().getText())
                    .setTicker(mMsgData.getBody().getTitle()).setAutoCancel(true);
            Notification notification = null;
            // Below Jelly Bean the plain builder output is used; later versions expand the text
            // with BigTextStyle.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                notification = mBuilder.build();
            } else {
                notification = new NotificationCompat.BigTextStyle(mBuilder).bigText(mMsgData.getBody().getText()).build();
            }
            MsgNotificationManager.instance().getNotifyManager().notify(requestCode, notification);
            reportNotify();
        } catch (Throwable t) {
            LLog.e(TAG, "showNotification error" + t.getMessage());
        }

    }

    /**
     * With a null image the app icon becomes the large icon, and it is skipped if it can't be
     * converted to a bitmap.
     */
    private void setIcon(Bitmap image) {
        mBuilder.setSmallIcon(NotificationUtil.getSmallIconId(mContext)).setColor(mContext.getResources().getColor(R.color.msg_daz_new_orange));
        if(image == null){
            Drawable appIcon = NotificationUtil.getApplicationIcon(mContext);
            Bitmap iconBitmap = NotificationUtil.drawableToBitmap(appIcon);
            if (iconBitmap != null) {
                mBuilder.setLargeIcon(iconBitmap);
                LLog.e(TAG, "setIcon: iconBitmap=" + iconBitmap);
            }
        } else {
            mBuilder.setLargeIcon(image);
        }
    }
}
