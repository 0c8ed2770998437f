/*
 * Builds and posts system notifications for push message items, loading an optional banner image
 * or icon first. doNotification checks a stored switch, tracks exposure, and hands the item to
 * downloadBannerImage, downloadImageIcon or showSystemTextNotification. The downloads post from
 * their Phenix listeners and fall back from banner to icon to plain text when an image is absent
 * or fails to load. Both show methods share one lazily created NotificationCompat.Builder and a
 * static id counter. They pick title and text by the language stored in MMKV and attach a
 * PendingIntent that broadcasts the item's URL to NotificationReceiver.
 */
package com.oblaren.reseller.messages.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.oblaren.reseller.R;
import com.oblaren.reseller.messages.constant.MessageConstant;
import com.oblaren.reseller.messages.data.PushMessageItem;
import com.oblaren.reseller.messages.push.NotificationReceiver;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.zalnotra.android.utils.LazDeviceUtil;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

public class NotificationCenter {

    private static NotificationCenter instance;
    /**
     * Serves as both the notification id and the PendingIntent request code. It is incremented
     * after each post, so successive notifications get 222111, 222112 and so on, and do not
     * replace one another.
     */
    static int notificationId = 222111;
    /**
     * Shared by both show methods, which create it on first use; each call sets title, text,
     * content intent, time and icons on it before building.
     */
    public volatile NotificationCompat.Builder builder;

    /**
     * Lazily creates the single instance; the method is synchronized, so concurrent first calls
     * get the same object.
     */
    public synchronized static NotificationCenter getInstance() {
        if (instance == null) {
            instance = new NotificationCenter();
        }
        return instance;
    }

    /**
     * On Android O and later a notification must belong to a channel, so the high-importance
     * channel is registered before the builder is bound to the same channel ID; registering an
     * existing ID again creates no duplicate.
     */
    public void createNotificationBuilder(Context context) {
        NotificationManager systemService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("com.example.reseller_PN", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            systemService.createNotificationChannel(mChannel);
        }
        builder = new NotificationCompat.Builder(context, "com.example.reseller_PN");
    }

    /**
     * Posts a text notification, using bitmap as the large icon, or the app icon when bitmap is
     * null.
     */
    public void showSystemTextNotification(Context context, final PushMessageItem item, Bitmap bitmap) {
        if (item == null) {
            return;
        }
        if (builder == null) {
            createNotificationBuilder(context);
        }
        NotificationManager systemService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A tap is delivered as a broadcast to NotificationReceiver; without item.url the extra is
        // left out and the receiver falls back to its main tab.
        Intent intent = new Intent(context, NotificationReceiver.class);
        if (!TextUtils.isEmpty(item.url)) {
            intent.putExtra(NotificationReceiver.NOTIFY_CONTENT_TARGET_URL_KEY, item.url);
        }
        PendingIntent pendingIntent = null;
        // API 31+ requires an explicit mutability flag on a PendingIntent; the request code is the
        // notification id, so the tap opens this push's own link.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The stored language is upper-cased before matching, so "bn-bd" selects the localized
        // title and content from exts, each only when non-empty. For example, an empty
        // contentLocal keeps item.text while titleLocal still replaces the title. Any other value
        // keeps the default fields.
        String selectedLang = MMKV.defaultMMKV().getString("language", "EN-BD").toUpperCase();
        String title = item.title;
        String text = item.text;
        switch (selectedLang) {
            case "BN-BD":
                if (item.exts != null && !TextUtils.isEmpty(item.exts.titleLocal)) {
                    title = item.exts.titleLocal;
                }
                if (item.exts != null && !TextUtils.isEmpty(item.exts.contentLocal)) {
                    text = item.exts.contentLocal;
                }
                break;
            case "EN-BD":
            default:
                title = item.title;
                text = item.text;
        }
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(text);
        bigTextStyle.setBigContentTitle(title);
        builder.setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis());
        // setIcon changes the shared builder, so it must run before build.
        setIcon(bitmap, context);
        Notification build = null;
        // Below Jelly Bean the plain builder is built; otherwise BigTextStyle wraps the builder,
        // so the expanded view shows the whole text instead of one truncated line.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            build = builder.build();
        } else {
            build = new NotificationCompat.BigTextStyle(builder)
                    .bigText(text)
                    .setBigContentTitle(title)
                    .build();
        }
        if (build == null) {
            return;
        }
        // The current id is used and then incremented, which matches the request code given to
        // this notification's PendingIntent.
        systemService.notify(notificationId++, build);
    }

    /**
     * Posts a notification with bitmap as the expanded picture; the same bitmap also goes to
     * setIcon as the large icon.
     */
    public void showBigImageNotification(Context context, final PushMessageItem item, Bitmap bitmap) {
        if (item == null) {
            return;
        }
        if (builder == null) {
            createNotificationBuilder(context);
        }
        NotificationManager systemService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, NotificationReceiver.class);
        if (!TextUtils.isEmpty(item.url)) {
            intent.putExtra(NotificationReceiver.NOTIFY_CONTENT_TARGET_URL_KEY, item.url);
        }
        PendingIntent pendingIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
        String selectedLang = MMKV.defaultMMKV().getString("language", "EN-BD").toUpperCase();
        String title = item.title;
        String text = item.text;
        switch (selectedLang) {
            case "BN-BD":
                if (item.exts != null && !TextUtils.isEmpty(item.exts.titleLocal)) {
                    title = item.exts.titleLocal;
                }
                if (item.exts != null && !TextUtils.isEmpty(item.exts.contentLocal)) {
                    text = item.exts.contentLocal;
                }
                break;
            case "EN-BD":
            default:
                title = item.title;
                text = item.text;
        }

        // The chosen text becomes the summary line under the picture, and the title becomes the
        // expanded title.
        bigStyle.setBigContentTitle(title);
        bigStyle.setSummaryText(text);
        bigStyle.bigPicture(bitmap);
        builder.setStyle(bigStyle)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(System.currentTimeMillis());
        setIcon(bitmap, context);
        Notification build = builder.build();
        if (build == null) {
            return;
        }
        systemService.notify(notificationId++, build);
    }

    /**
     * Fetches the icon within a square bound of wh per side, with skipCache set, and posts a text
     * notification with it. A blank icon URL, a failed or empty load, and a null exts, whose
     * NullPointerException lands in the catch, all still post a text notification without an
     * image.
     */
    private void downloadImageIcon(Context context, final PushMessageItem item) {
        try {
            String imgUrl = item.exts.iconUrl;
            if (TextUtils.isEmpty(imgUrl)) {
                showSystemTextNotification(context, item, null);
            } else {
                int wh = LazDeviceUtil.dp2px(context, 80.0F);
                Phenix.instance().load(imgUrl)
                        .skipCache()
                        .limitSize(null, wh, wh)
                        .succListener(new IPhenixListener<SuccPhenixEvent>() {
                            @Override
                            public boolean onHappen(SuccPhenixEvent succEvent) {
                                BitmapDrawable drawable = succEvent.getDrawable();
                                // An intermediate (progressive) frame is skipped, as the final one
                                // follows. An empty drawable is treated like a failure.
                                if (succEvent.isIntermediate()) {
                                    return false;
                                }
                                if (drawable == null) {
                                    showSystemTextNotification(context, item, null);
                                    return false;
                                }
                                Bitmap bitmap = drawable.getBitmap();
                                showSystemTextNotification(context, item, bitmap);
                                return false;
                            }
                        })
                        .failListener(new IPhenixListener<FailPhenixEvent>() {
                            @Override
                            public boolean onHappen(FailPhenixEvent succEvent) {
                                showSystemTextNotification(context, item, null);
                                return false;
                            }
                        })
                        .fetch();
            }
        } catch (Throwable e) {
            showSystemTextNotification(context, item, null);
            e.printStackTrace();
        }
    }

    /**
     * Top of the fallback chain, from banner to icon to text. A missing image URL, a pre-Lollipop
     * device, a failed or empty load, or an error thrown while starting the load all fall back to
     * downloadImageIcon.
     */
    private void downloadBannerImage(Context context, final PushMessageItem item) {
        try {
            String imageUrl = item.img;
            if (TextUtils.isEmpty(imageUrl)) {
                downloadImageIcon(context, item);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                downloadImageIcon(context, item);
            } else {
                // The load is bounded to a 3:1 banner; a screen width of 1080 gives a 1080×360
                // bound.
                int screenWidth = LazDeviceUtil.getScreenWidth();
                Phenix.instance().load(imageUrl)
                        .skipCache()
                        .limitSize(null, screenWidth, screenWidth / 3)
                        .succListener(new IPhenixListener<SuccPhenixEvent>() {
                            @Override
                            public boolean onHappen(SuccPhenixEvent succEvent) {
                                BitmapDrawable drawable = succEvent.getDrawable();
                                if (succEvent.isIntermediate()) {
                                    return false;
                                }
                                if (drawable == null) {
                                    downloadImageIcon(context, item);
                                    return false;
                                }
                                Bitmap bitmap = drawable.getBitmap();
                                // createScaleBitmap resizes to exactly screenWidth × screenWidth/3
                                // only when both sides of the decoded bitmap are larger; otherwise
                                // it is posted as decoded.
                                bitmap = BitmapUtils.createScaleBitmap(bitmap, screenWidth, screenWidth / 3);
                                showBigImageNotification(context, item, bitmap);
                                return false;
                            }
                        })
                        .failListener(new IPhenixListener<FailPhenixEvent>() {
                            @Override
                            public boolean onHappen(FailPhenixEvent succEvent) {
                                downloadImageIcon(context, item);
                                return false;
                            }
                        })
                        .fetch();
            }
        } catch (Throwable e) {
            downloadImageIcon(context, item);
            e.printStackTrace();
        }
    }

    /**
     * Entry point for an incoming push item. It drops the item when the promo switch stored in
     * MMKV is off (on by default), records an exposure event with title and time, and then picks
     * the display path.
     */
    public void doNotification(Context context, PushMessageItem item) {
        if (item == null) {
            return;
        }
        boolean promoMsgPushSwitch = MMKV.defaultMMKV().getBoolean("PROMO_MSG_PUSH_SWITCH", true);
        if (!promoMsgPushSwitch) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("pn_title", item.title);
        map.put("pn_time", item.time);
        UTTracker.trackExposureEvent(
                MessageConstant.PAGE_NAME_PUSH_NOTIFY,
                "myBiz_show_notification_message",
                map
        );
        // An img URL goes to the banner chain; otherwise an exts icon URL goes to the icon
        // download; otherwise a plain text notification is posted at once.
        if (TextUtils.isEmpty(item.img)) {
            // 使用图标或纯文本显示
            if (item.exts != null && !TextUtils.isEmpty(item.exts.iconUrl)) {
                downloadImageIcon(context, item);
            } else {
                showSystemTextNotification(context, item, null);
            }
        } else {
            // 使用大图显示
            downloadBannerImage(context, item);
        }
    }

    /**
     * Sets the small icon and accent colour on every call. The large icon is the given bitmap, or
     * else the app icon converted to a bitmap, and it is not set when that conversion yields null.
     */
    private void setIcon(Bitmap bitmap, Context context) {
        builder.setSmallIcon(MessageUtil.getSmallIconId(context)).setColor(context.getResources().getColor(R.color.main_scheme));
        if (bitmap == null) {
            bitmap = MessageUtil.drawableToBitmap(MessageUtil.getApplicationIcon(context));
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
            }
        } else {
            builder.setLargeIcon(bitmap);
        }
    }
}
