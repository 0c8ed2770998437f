/*
 * Posts a push notification whose expanded view is a banner image loaded from the first image URL
 * in the message content, and falls back to a plain big-text notification. performNotify records a
 * start time and starts the image load. The Phenix success or fail callback then builds either the
 * banner or the plain notification on the shared mBuilder inherited from AgooNotification. Every
 * path that cannot produce a banner ends in showNotification: an empty URL, a device below API 21,
 * a null drawable, a failed load, or an exception while loading or building. Both display paths
 * attach click parameters, set icons, post through MsgNotificationManager under getRequestCode and
 * then call reportNotify.
 */
package com.zalnotra.msg.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.zalnotra.msg.notification.utils.BitmapUtils;
import com.zalnotra.msg.notification.utils.NotificationUtil;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

public class AgooBannerImageNotification extends AgooNotification {
    public static final String TYPE = "2";
    /**
     * Wall-clock time, in epoch milliseconds, at which performNotify began.
     */
    private long startTime;

    /**
     * mMsgData, mOriginalParams, mBuilder and mContext used below come from AgooNotification; this
     * constructor adds no state of its own.
     */
    public AgooBannerImageNotification(Context context, AgooPushMessage data, Intent intent) {
        super(context, data, intent);
    }

    @Override
    public void performNotify() {
        try {
            startTime = System.currentTimeMillis();
            // 下载图片，转成大图通知图片
            downloadBannerImage();
        } catch (Throwable t) {
            // 异常处理
            LLog.e("AgooNotification", "onNotification error,t=" + t);
            LLog.e("AgooNotification", Log.getStackTraceString(t));
        }
    }

    /**
     * 下载大图
     */
    private void downloadBannerImage() {
        try {
            // 下载图片
            final String imageUrl = mMsgData.getBody().getContent().getImages().getString(0);
            if (TextUtils.isEmpty(imageUrl)) {
                showNotification();

                return;
            }
            
            // Below API 21 the plain notification is shown instead of the banner
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                showNotification();

                return;
            }
            // Example: a 1080-pixel-wide screen limits the load to 1080 by 360, because
            // screenWidth / 3 uses integer division.
            int screenWidth = LazDeviceUtil.getScreenWidth();
            // The result arrives through one of the two listeners below, so nothing after fetch()
            // may assume a notification has been posted yet.
            Phenix.instance().load(imageUrl)
                    .skipCache()
                    .limitSize(null, screenWidth,  screenWidth / 3)
                    .succListener(new IPhenixListener<SuccPhenixEvent>() {
                        @Override
                        public boolean onHappen(SuccPhenixEvent event) {
                            BitmapDrawable drawable = event.getDrawable();
                            // Intermediate results are ignored because the final event follows.
                            // Only a final, non-null drawable becomes the banner. A null final
                            // drawable shows the plain notification instead.
                            if (event.isIntermediate()) {
                                return false;
                            }
                            if(drawable != null){
                                Bitmap bitmap = drawable.getBitmap();
                                // The decoded bitmap is scaled to the same screenWidth and
                                // screenWidth / 3 that were passed to limitSize.
                                Bitmap bitmapZoom = BitmapUtils.createScaleBitmap(bitmap, screenWidth, screenWidth / 3);
                                showBannerNotification(bitmapZoom);
                            }else{
                                showNotification();
                            }
                            return false;
                        }
                    })
                    .failListener(new IPhenixListener<FailPhenixEvent>() {
                        @Override
                        public boolean onHappen(FailPhenixEvent event) {
                            // A failed load still produces a notification, in the plain text form.
                            showNotification();
                            return false;
                        }
                    }).fetch();

        } catch (Throwable t) {
            // Covers a throw from reading the image URL, from building the request or from fetch
            // itself.
            showNotification();
            t.printStackTrace();
        }

    }

    /*
     * 显示大图样式
     */
    private void showBannerNotification(Bitmap bitmap) {

        Notification notification;

        try {
            // 大图部分
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();  // 该style只能用于android 4.1及其以上版本
            // The banner's text comes from body.content title and body, while showNotification
            // reads body title and text instead.
            bigPictureStyle.setBigContentTitle(mMsgData.getBody().getContent().getTitle())
                    .setSummaryText(mMsgData.getBody().getContent().getBody());
            bigPictureStyle.bigPicture(bitmap);
            
            // The same request code becomes the notification id and is passed to
            // assembleUserCommand, so the click handling and the posted notification share one id.
            int notificationId = getRequestCode();

            LLog.d("AgooNotification", "onNotification clickIntent=message_readed");

            // Runs with mOriginalParams before the next line reads its extras.
            PNDelegateActivity.assembleActionParams(mMsgData, mOriginalParams);
            AgooNotifyReporter.assembleUserCommand(mBuilder, mContext, mOriginalParams.getExtras(), notificationId);


            // 主要构建
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            	setIcon();
                mBuilder.setContentTitle(mMsgData.getBody().getContent().getTitle())
                        .setContentText(mMsgData.getBody().getContent().getBody())
                        .setTicker(mMsgData.getBody().getContent().getTitle())
                        .setAutoCancel(true);

                // 兼容<16
                notification = mBuilder.build();


            } else {
            	// On API 16 and up the builder also gets the BigPictureStyle, and no ticker is set
            	// on this path.
            	mBuilder.setAutoCancel(true);

                // Notification对象内容
            	setIcon();
            	

                mBuilder.setContentTitle(mMsgData.getBody().getContent().getTitle());
                mBuilder.setContentText(mMsgData.getBody().getContent().getBody());
                mBuilder.setStyle(bigPictureStyle);

                // 构建
                notification = mBuilder.build();

            }

            // 通知
            MsgNotificationManager.instance().getNotifyManager().notify(notificationId, notification);

            // Runs only when notify returned without throwing.
            reportNotify();

        } catch (Throwable e) {
            // A failure while building or posting the banner retries as the plain notification,
            // which repeats the click setup and icons on the same mBuilder.
            LLog.e("AgooNotification", "showNotification error" + e.getMessage());
            showNotification();
        }

    }

    /**
     * Plain form: title and text from the message body, expanded with BigTextStyle on API 16 and
     * up. Its own failures are only logged, so a throw here leaves no notification posted.
     */
    private void showNotification() {

        Notification notification;

        try {
            int notificationId = getRequestCode();
            LLog.d("AgooNotification", "onNotification clickIntent=message_readed");
            PNDelegateActivity.assembleActionParams(mMsgData, mOriginalParams);
            AgooNotifyReporter.assembleUserCommand(mBuilder, mContext, mOriginalParams.getExtras(), notificationId);

            setIcon();

            mBuilder.setContentTitle(mMsgData.getBody().getTitle())
                    .setContentText(mMsgData.getBody().getText())
                    .setTicker(mMsgData.getBody().getTitle())
                    .setAutoCancel(true);


            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                notification = mBuilder.build();// 兼容<16
            } else {
                // BigTextStyle is built on mBuilder, so build() here produces the notification
                // from the builder already filled above.
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(mBuilder).bigText(mMsgData.getBody().getText());  // 该style只能用于android 4.1及其以上版本
                notification = bigTextStyle.build();
            }

            // 通知
            MsgNotificationManager.instance().getNotifyManager().notify(notificationId, notification);
            reportNotify();
        } catch (Throwable e) {
            LLog.e("AgooNotification", "showNotification error" + e.getMessage());
        }


    }
    
    /**
     * Sets the small icon and the accent color. The large icon is set only when the app icon
     * converts to a non-null bitmap; otherwise it stays unset.
     */
    private void setIcon() {
    	mBuilder.setSmallIcon(NotificationUtil.getSmallIconId(mContext))
        .setColor(mContext.getResources().getColor(R.color.msg_daz_new_orange));//지정 아이콘을 표시한다

    	Bitmap iconBitmap= NotificationUtil.drawableToBitmap(NotificationUtil.getApplicationIcon(mContext));
        if (iconBitmap != null) {
            mBuilder.setLargeIcon(iconBitmap);// app icon as large icon
         LLog.e("AgooNotification", "setIcon: iconBitmap=" + iconBitmap);
        }
    }

}
