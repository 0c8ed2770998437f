/*
 * Static helpers for the push pipeline. They parse an Agoo push intent into AgooPushMessage with
 * fastjson, and open a URL either through Nav or through a package-scoped VIEW intent that falls
 * back to the launch intent. They also look up the app icon, resource ids and the notification
 * small icon, and turn a Drawable into a Bitmap. Nothing here holds state. Most lookups report
 * failure through a sentinel return (-1, 0 or null) instead of throwing.
 */
package com.zalnotra.msg.notification.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.notification.model.AgooPushMessage;
import com.zalnotra.msg.notification.model.AgooPushMessageBody;
import com.taobao.android.nav.Nav;

public class NotificationUtil {

    private static final String TAG = "NotificationUtil";

    /**
     * 解析Agoo消息
     * @param intent
     * @return
     */
    public static AgooPushMessage parseAgooMessage(Intent intent) {
        // The raw intent carries the message id under "id" and the JSON payload under "body".
        String agooMessageId = intent.getStringExtra("id");
        String messageBody = intent.getStringExtra("body");
        Log.d(TAG, "onMessage: agooMessageId=" + agooMessageId + " | messageBody=" + messageBody);
        return parseAgooMessage(agooMessageId, messageBody);
    }

    /**
     * 解析Agoo消息
     * @param agooMessageId
     * @param messageBody
     * @return
     */
    public static AgooPushMessage parseAgooMessage(String agooMessageId, String messageBody) {
        AgooPushMessage message = new AgooPushMessage();
        message.setMessageId(agooMessageId);
        // A malformed body makes JSON.parseObject throw, and nothing here catches it, so callers
        // must handle parse failures.
        AgooPushMessageBody messageBodyPojo = JSON.parseObject(messageBody, AgooPushMessageBody.class);
        message.setBody(messageBodyPojo);

        return message;
    }

    /**
     * 跳到指定的Activity
     * @param caxt
     * @param url
     */
    private static void goToTargetActivity(Context caxt, String url) {
        Intent intent = new Intent();
        // NEW_TASK lets startActivity work from a non-activity context; CLEAR_TOP clears
        // activities above an existing instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!TextUtils.isEmpty(url)) {
            LLog.d(TAG, "notification--[url:" + url + "]");
            try {
                intent.setData(Uri.parse(url));
                intent.setAction("android.intent.action.VIEW");

                String packageName = caxt.getPackageName();
                // Restricting the VIEW intent to this package keeps it from resolving to another
                // app.
                intent.setPackage(packageName);

                PackageManager pm = caxt.getPackageManager();
                // When a default activity resolves, its class name is pinned so the intent becomes
                // explicit; otherwise it stays a package-scoped implicit intent.
                ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveInfo != null) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    if (activityInfo != null) {
                        String activityName = activityInfo.name;
                        if(!TextUtils.isEmpty(activityName)){
                            intent.setClassName(packageName, activityName);
                            LLog.d(TAG, "activityInfo.name--[" + activityInfo.name + "]");
                        }
                    }
                }
            } catch (Throwable e) {
                LLog.e(TAG, "goToTargetActivity Uri.parse" + e.toString());
                LLog.e(TAG, Log.getStackTraceString(e));
                // A URL that fails to parse or resolve falls back to the app's launch intent.
                intent = caxt.getPackageManager().getLaunchIntentForPackage(caxt.getPackageName());
            }
        } else {
            intent = caxt.getPackageManager().getLaunchIntentForPackage(caxt.getPackageName());
        }

        try {
            // Start failures, including a missing launch intent, are only logged; the caller gets
            // no signal.
            caxt.startActivity(intent);
        } catch (Throwable e) {
            LLog.e(TAG, "goToTargetActivity.startActivity" + e.toString());
            LLog.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * 获取本app的icon
     * @param context
     * @return
     */
    public static int getApplicationIconRes(Context context) {
        // -1 marks a failed package lookup; otherwise the manifest icon resource id is returned.
        int iconRes = -1;

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            iconRes = pi.applicationInfo.icon;
            LLog.d(TAG, "getApplicationIconRes: iconRes=" + iconRes);
        } catch (Exception e) {
            LLog.e(TAG, "getApplicationIconRes: " + e);
        }

        return iconRes;
    }

    public static Bitmap getIconResource(Context context, int iconRes) {
        // iconRes is not checked here, so callers must pass a real drawable id rather than the -1
        // failure value.
        return BitmapFactory.decodeResource(context.getResources(), iconRes);
    }

    /**
     * 获取本app的icon
     * @param context
     * @return
     */
    public static Drawable getApplicationIcon(Context context) {
        // Null is returned if the package lookup fails.
        Drawable icon = null;
        String pkName = context.getPackageName();
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(pkName, 0);
            icon= applicationInfo.loadIcon(context.getPackageManager());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return icon;
    }

    /**
     * 根据ID的String去获取ID号
     * @param context
     * @param id
     * @return
     */
    public static int getResourceId(Context context, String id) {
        int iconRes = -1;
        try {
            Resources resources = context.getResources();
            // This searches resources of type "id". getIdentifier reports an unknown name as 0, so
            // -1 comes back only if the lookup throws.
            iconRes = resources.getIdentifier(id, "id", context.getPackageName());
            LLog.e(TAG, "getResourceId: iconRes=" + iconRes);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return iconRes;
    }

    /**
     * 将Drawable转换成Bitmap
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // For a BitmapDrawable, the same Bitmap object the drawable holds is returned rather than
        // a new one.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if(bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        // Drawables without an intrinsic size, such as a ColorDrawable reporting -1, are rendered
        // into a 1x1 bitmap; drawable must be non-null.
        if(drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }else{
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole canvas so the drawable fills the bitmap it is drawn into.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 获取本地通知默认小图标Id
     *
     * @param context
     * @return
     */
    public static int getSmallIconId(Context context) {
        int smallIconId = 0;
        String iconName;

        // The icon name switches at API 21; if the chosen name is absent from resources,
        // getIdentifier yields 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            iconName = "laz_mag_icon";
        } else {
            iconName = "laz_mag_icon_white";
        }
        smallIconId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        return smallIconId;
    }

    public static void goToTargetActivityWithNav(Context context, String url, Bundle bundle) {
        // An empty URL goes to goToTargetActivity, which opens the launch activity and drops the
        // bundle; otherwise Nav routes the URL with the bundle as extras.
        if(TextUtils.isEmpty(url)) {
            goToTargetActivity(context, url);
        } else {
            Nav.from(context)
                    .withExtras(bundle)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .toUri(url);
        }
    }
}
