/*
 * Checks whether this app's task is behind another app and whether a context can no longer be
 * used.
 */
package com.oblaren.reseller.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class AppUtils {
    public static boolean isBackground(Context context){
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single most recent running task is inspected.
        List<android.app.ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
        // An empty list, a missing top activity or an empty package all count as foreground
        // (false).
        if(taskList.isEmpty()){
            return false;
        }
        android.app.ActivityManager.RunningTaskInfo rti = taskList.get(0);
        ComponentName topActivity = rti.topActivity;
        if (topActivity == null){
            return false;
        }
        String topPkg = topActivity.getPackageName();
        if(TextUtils.isEmpty(topPkg)){
            return false;
        }
        String ctxPkg = context.getPackageName();
        // The app counts as in the background only when the top task's package differs from this
        // context's package.
        return !topPkg.equals(ctxPkg);
    }

    public static boolean isCtxInvalid(Context ctx){
        if(ctx == null){
            return true;
        }
        // A null context is invalid and an Activity is invalid once it is finishing; any other
        // non-null context is valid.
        return (ctx instanceof Activity) && ((Activity) ctx).isFinishing();
    }
}
