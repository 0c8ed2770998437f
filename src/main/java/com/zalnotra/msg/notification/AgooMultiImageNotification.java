/*
 * Posts a push notification whose expanded view is one strip built from three square thumbnails,
 * and falls back to the plain text notification when it can't. performNotify checks the image list
 * and starts three Phenix loads. The final success or failure of each load bumps a shared counter,
 * and the call that brings it to three merges the stored bitmaps side by side and posts them as a
 * big picture. The bitmaps sit in drawableMap keyed by slot 0 to 2, and mergeBitmap empties that
 * map whatever the outcome. Every failure path ends in showSystemNotification.
 */
package com.zalnotra.msg.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSONArray;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @Description 实现三张小图模式下的通知栏消息
 */

public class AgooMultiImageNotification extends AgooNotification {
    /**
     * Style type value that NotificationFactory maps to this class.
     */
    public static final String TYPE = "3";
    /**
     * Gap between thumbnails in dp; it is converted to pixels each time it is used.
     */
    private static final int gapWidth = 5;
    /**
     * Counts finished loads, whether they succeeded or failed; only the value 3 leads to a
     * notification being posted.
     */
    private AtomicInteger downloadCount = new AtomicInteger(0);
    /**
     * Processed thumbnails keyed by slot (0, 1, 2). A failed load leaves its slot empty, which
     * sends showNotification to the fallback.
     */
    private Map<Integer, Bitmap> drawableMap = new HashMap<>();
    /**
     * Side of each thumbnail in pixels: the screen width minus two gaps, split three ways. With a
     * 1080 px screen and dp2px(5) returning 15, this is (1080 - 30) / 3 = 350. mContext is already
     * set here because field initializers run after the super constructor.
     */
    private final int bitmapSize = (LazDeviceUtil.getScreenWidth() - 2 * LazDeviceUtil.dp2px(mContext, gapWidth)) / 3;
    private long startTime;

    public AgooMultiImageNotification(Context context, AgooPushMessage msgData, Intent intent) {
        super(context, msgData, intent);
    }

    @Override
    public void performNotify() {
        // Errors that escape downloadMultiImages are only logged; that method already handles its
        // own errors with the plain fallback.
        try {
            startTime = System.currentTimeMillis();
            downloadMultiImages();
        } catch (Throwable t){
            LLog.e(TAG, "onNotification error,t="+t);
            LLog.e(TAG, Log.getStackTraceString(t));
        }

    }

    /**
     * 下载三张小图标
     */
    private void downloadMultiImages() {
        try {
            final JSONArray images = mMsgData.getBody().getContent().getImages();
            // Image loading needs exactly three distinct non-empty URLs; anything else skips it.
            if(isIllegalUrl(images)){
                showSystemNotification();
                return;
            }
            // Below Lollipop the three-image layout is not attempted.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                showSystemNotification();
                return ;
            }
            // Only the three distinct non-empty URLs are loaded. Each callback captures its own index.
            final List<String> urls = new ArrayList<>();
            for(int i=0; i<images.size(); i++) {
                String candidate = (String) images.get(i);
                if(!TextUtils.isEmpty(candidate) && !urls.contains(candidate)) {
                    urls.add(candidate);
                }
            }
            // isIllegalUrl has already ensured that urls holds exactly three entries, so get(i)
            // stays in range. For [a, a, b, c] the list becomes [a, b, c].
            for(int i=0; i<3; i++) {
                final String url = urls.get(i);
                final int index = i;
                // Each image is fetched without the cache and limited to the thumbnail square.
                Phenix.instance().load(url).skipCache().limitSize(null, bitmapSize, bitmapSize).succListener(new IPhenixListener<SuccPhenixEvent>() {
                    @Override
                    public boolean onHappen(SuccPhenixEvent event) {
                        BitmapDrawable bitmapDrawable = event.getDrawable();
                        // Intermediate results are ignored because the final event follows. Only a
                        // non-null drawable is stored, but every final event still advances the count.
                        if (event.isIntermediate()) {
                            return false;
                        }
                        if (null != bitmapDrawable) {
                            // Centre-cropped to a square, then scaled to bitmapSize, so getSrcRect
                            // later covers the whole bitmap.
                            Bitmap bitmap = Bitmap.createScaledBitmap(getSquareBitmap(bitmapDrawable.getBitmap(), true), bitmapSize, bitmapSize, true);
                            drawableMap.put(index, bitmap);
                        }
                        showNotification(downloadCount.incrementAndGet());

                        return false;
                    }
                }).failListener(new IPhenixListener<FailPhenixEvent>() {
                    @Override
                    public boolean onHappen(FailPhenixEvent event) {
                        // A failure also counts as a completion, so the third completion still
                        // arrives and the fallback gets posted.
                        showNotification(downloadCount.incrementAndGet());
                        return false;
                    }
                }).fetch();
            }
        }catch (Throwable throwable){
            // If reading the message or starting a load throws, the plain notification is posted
            // instead.
            showSystemNotification();
            throwable.printStackTrace();
        }

    }

    /**
     * Returns true unless the array has at least three entries with exactly three distinct
     * non-empty strings among them. [a, b, c] passes; [a, b, b] and [a, b, c, d] fail. Elements
     * are cast to String, so a non-string entry throws, and the caller's catch turns that into the
     * plain notification.
     */
    private boolean isIllegalUrl(JSONArray images) {

        if(images.size() < 3) {
            return true;
        }

        boolean isIllegal = true;
        int size = images.size();
        HashSet<String> urlSet = new HashSet<>();
        for(int i=0; i<size; i++) {
            String url = (String) images.get(i);
            if(TextUtils.isEmpty(url)) {
                continue;
            } else{
                urlSet.add(url);
            }
        }
        if(urlSet.size() == 3) {
            isIllegal = false;
        }
        return isIllegal;
    }

    /**
     * Synchronized so that the check and the merge run under one lock. The argument is the counter
     * value, not a slot, and any value other than 3 returns at once. With all three bitmaps
     * present the merged strip is posted; otherwise the plain notification is.
     */
    private synchronized void showNotification(int index) {
        if(index != 3){
            return ;
        }
        if(drawableMap.size() == 3) {
            Bitmap bitmap = mergeBitmap();
            if(bitmap != null) {
                showMultiImageNotification(bitmap);
                return ;
            }
        }
        showSystemNotification();
    }

    /**
     * 三张小图通知的展示
     */
    private void showMultiImageNotification(Bitmap image) {
        try {
            // The big picture's title and summary come from the content block, not from the body's
            // own title and text that the fallback uses.
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(mMsgData.getBody().getContent().getTitle());
            bigPictureStyle.setSummaryText(mMsgData.getBody().getContent().getBody());
            bigPictureStyle.bigPicture(image);

            // A random id from 1 to 1000000 is used both as the notification id and as the request
            // code for the click action.
            int requestCode = getRequestCode();
            LLog.d(TAG, "onNotification clickIntent=message_readed");
            // Click parameters are filled into mOriginalParams before assembleUserCommand reads
            // its extras.
            PNDelegateActivity.assembleActionParams(mMsgData, mOriginalParams);
            AgooNotifyReporter.assembleUserCommand(mBuilder, mContext, mOriginalParams.getExtras(), requestCode);

            Notification notification = null;
            // Below Jelly Bean no style is applied, so only the title, text and ticker are set.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                setIcon();
                mBuilder.setContentTitle(mMsgData.getBody().getContent().getTitle()).setContentText(mMsgData.getBody().getContent().getBody())
                        .setTicker(mMsgData.getBody().getContent().getTitle()).setAutoCancel(true);
                notification = mBuilder.build();
            } else {
                mBuilder.setAutoCancel(true);
                setIcon();
                mBuilder.setContentTitle(mMsgData.getBody().getContent().getTitle());
                mBuilder.setContentText(mMsgData.getBody().getContent().getBody());
                mBuilder.setStyle(bigPictureStyle);
                notification = mBuilder.build();
            }
            // reportNotify runs only after notify returns without throwing.
            MsgNotificationManager.instance().getNotifyManager().notify(requestCode, notification);
            reportNotify();
        } catch (Throwable t) {
            // Errors are logged and the plain notification is posted instead.
            LLog.e(TAG, "showNotification error" + t.getMessage());
            showSystemNotification();
        }

    }

    /**
     * 合成三张图片为一张
     */
    private Bitmap mergeBitmap() {
        // Draws the three stored bitmaps onto one canvas that is the full screen width wide and
        // bitmapSize tall, each at its slot's offset. Returns null if any step throws.
        Bitmap result = null;
        try {
            Bitmap bitmap1 = drawableMap.get(0);
            Bitmap bitmap2 = drawableMap.get(1);
            Bitmap bitmap3 = drawableMap.get(2);

            // ARGB_8888 uses 4 bytes per pixel, so a 1080 × 350 strip takes 1,512,000 bytes, the
            // figure logged below.
            result = Bitmap.createBitmap(LazDeviceUtil.getScreenWidth(), bitmapSize,  Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);

            Rect bitmap1SrcRect = getSrcRect(bitmap1, true);
            Rect bitmap1DestRect = getDestRect(bitmapSize, 0);
            canvas.drawBitmap(bitmap1, bitmap1SrcRect, bitmap1DestRect, null);

            Rect bitmap2SrcRect = getSrcRect(bitmap2, true);
            Rect bitmap2DestRect = getDestRect(bitmapSize, 1);
            canvas.drawBitmap(bitmap2, bitmap2SrcRect, bitmap2DestRect, null);

            Rect bitmap3SrcRect = getSrcRect(bitmap3, true);
            Rect bitmap3DestRect = getDestRect(bitmapSize,2);
            canvas.drawBitmap(bitmap3, bitmap3SrcRect, bitmap3DestRect, null);
            Log.d(TAG, "byteCount: " + result.getByteCount());
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        } finally {
            // Clearing here drops the thumbnails whether or not the merge worked.
            if (null != drawableMap && drawableMap.size() > 0) {
                drawableMap.clear();
            }
        }
        return result;
    }

    /**
     * Returns the largest centred square when needHandler is true, or the top-left square
     * otherwise. The stored bitmaps are already bitmapSize squares, so the result covers the whole
     * bitmap.
     */
    private Rect getSrcRect(Bitmap bitmap, boolean needHandler) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int length = Math.min(bitmapWidth, bitmapHeight);

        int startX = 0;
        int startY = 0;
        if (needHandler) {
            startX = (bitmapWidth - length)/2;
            startY = (bitmapHeight - length)/2;
        }
        Rect src = new Rect(startX, startY, startX + length, startY + length);
        return src;
    }

    /**
     * Each slot is shifted by one thumbnail plus one gap. With 350 px thumbnails and a 15 px gap,
     * the slots start at 0, 365 and 730, and the last one ends at 1080.
     */
    private Rect getDestRect(int bitmapSize, int index) {
        int offsetX = (bitmapSize + LazDeviceUtil.dp2px(mContext,gapWidth)) * index;
        Rect dest = new Rect(offsetX, 0, bitmapSize + offsetX, bitmapSize);
        return dest;
    }

    /**
     * 取正方形区域,needHandler为true时取中间部分
     */
    private Bitmap getSquareBitmap(Bitmap bitmap, boolean needHandler) {
        // The square's side is the shorter edge. For a 400 × 300 bitmap it is 300, with startX
        // (400 - 300) / 2 = 50 and startY 0, and createBitmap copies that region.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int length = Math.min(bitmapWidth, bitmapHeight);

        int startX = 0;
        int startY = 0;
        if (needHandler) {
            startX = (bitmapWidth - length)/2;
            startY = (bitmapHeight - length)/2;
        }

        return Bitmap.createBitmap(bitmap, startX, startY, length, length);
    }

    /**
     * 普通通知的展示
     */
    private void showSystemNotification() {
        // Reads the body's own title and text rather than the content block, and on Jelly Bean and
        // later expands the text with BigTextStyle. Errors here are only logged, so nothing is
        // posted in that case.
        try {
            int requestCode = getRequestCode();
            LLog.d(TAG, "onNotification clickIntent=message_readed");
            PNDelegateActivity.assembleActionParams(mMsgData, mOriginalParams);
            AgooNotifyReporter.assembleUserCommand(mBuilder, mContext, mOriginalParams.getExtras(), requestCode);

            setIcon();
            mBuilder.setContentTitle(mMsgData.getBody().getTitle()).setContentText(mMsgData.getBody().getText())
                    .setTicker(mMsgData.getBody().getTitle()).setAutoCancel(true);
            Notification notification = null;
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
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
     * Sets the small icon and accent colour, and uses the app icon as the large icon when it
     * converts to a bitmap.
     */
    private void setIcon() {
        mBuilder.setSmallIcon(NotificationUtil.getSmallIconId(mContext)).setColor(mContext.getResources().getColor(R.color.msg_daz_new_orange));
        Drawable appIcon = NotificationUtil.getApplicationIcon(mContext);
        Bitmap iconBitmap = NotificationUtil.drawableToBitmap(appIcon);
        if (iconBitmap != null) {
            mBuilder.setLargeIcon(iconBitmap);
            LLog.e(TAG, "setIcon: iconBitmap=" + iconBitmap);
        }
    }
}
