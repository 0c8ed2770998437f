/*
 * Asks for READ_EXTERNAL_STORAGE on API 23 and above, on the second counted launch only. It first
 * shows a full-screen custom dialog and makes the system request only when its grant button is
 * tapped. tryAskPermission keeps a launch counter in shared preferences and gates on it and on the
 * current grant. The grant button stores the request time in the static mFirstAskPermissionTime.
 * The host activity must forward its permission results to onRequestPermissionsResult, which uses
 * that time to send a fast denial with no rationale to the app settings page.
 */
package com.taobao.message.opensdk.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.oblaren.reseller.R;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;

public class StoragePermission {

    private static final String TAG = "StoragePermission";

    private static final int CODE_REQUEST_PERMISSION = 112;

    /**
     * Stays -1 until the grant button is tapped and lives only as long as the process. A result
     * arriving without a stored time therefore yields a huge span and no settings redirect.
     */
    private static long mFirstAskPermissionTime = -1;

    private static final String FILE_NAME = "StoragePermission";

    private static final String KEY_LAUNCH_COUNT = "KEY_LAUNCH_COUNT";

    public static void tryAskPermission(Activity activity){
        String launchKey = FILE_NAME + KEY_LAUNCH_COUNT;
        // The counter rises on every call and is stored, so only the call that brings it to 2 goes
        // on. Example: calls give 1 (return), 2 (ask), 3 (return), and so on.
        int count = SharedPreferencesUtil.getIntSharedPreference(launchKey, 0);
        count++;
        SharedPreferencesUtil.addIntSharedPreference(launchKey, count);

        //第2次启动ask
        if(count != 2)
            return;

        // Runtime permission requests exist only from Android M.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;

        // Any Throwable from the check or the dialog setup is logged with its stack trace and not
        // rethrown.
        try{
            if(ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                return;

            askPermission(activity);
        } catch (Throwable throwable) {
            MessageLog.e(TAG, String.format("something go wrong when ask permission reason = %s", Log.getStackTraceString(throwable)));
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults){
        if(requestCode != CODE_REQUEST_PERMISSION)
            return;

        // Ignores empty grant arrays, which the system delivers when a request is interrupted.
        if(grantResults.length <= 0)
            return;

        long responseTime = System.currentTimeMillis() - mFirstAskPermissionTime;
        // A span of 200 ms or less counts as fast. Example: a denial delivered 150 ms after the
        // tap gives true, while one after 800 ms gives false and falls through to the tracking
        // event.
        boolean longTime = responseTime <= 200;
        MessageLog.d(TAG, String.format("ask storage permission time span = %d", responseTime));

        // After a denial, a false rationale means the system will not show its prompt for this
        // permission again.
        boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if(grantResults[0] == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale && longTime){
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            activity.startActivity(intent);
            return;
        }
        // Reached on a grant, on a denial that still allows prompting, or on a denial slower than
        // 200 ms.
        UTUtils.showEventTrack("Page_LtaoHome", "Show-SystemGalleryPermission", null);
    }

    private static void askPermission(final Activity activity){
        final Dialog mAlertDialog = new Dialog(activity);
        View layView = LayoutInflater.from(activity).inflate(R.layout.layout_permission_storage, null);
        final View btnClose = layView.findViewById(R.id.btn_permission_close);
        final View btnGrant = layView.findViewById(R.id.btn_permission_grant);

        mAlertDialog.setContentView(layView);
        Window window = mAlertDialog.getWindow();
        // The dialog window is sized to the full default-display size with a transparent
        // background, so the inflated layout covers the screen.
        WindowManager.LayoutParams attrs = window.getAttributes();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        attrs.width = point.x;
        attrs.height = point.y;
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(attrs);
        mAlertDialog.show();

        //监听
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                UTUtils.clickEventTrack("Page_LtaoHome", "Button-GalleryPermissionClose", null);
            }
        });

        btnGrant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                // The time is stored just before the request so onRequestPermissionsResult
                // measures the span from this tap.
                mFirstAskPermissionTime = System.currentTimeMillis();
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CODE_REQUEST_PERMISSION);
                UTUtils.clickEventTrack("Page_LtaoHome", "Button-GalleryPermissionAdmit", null);
            }
        });
        UTUtils.showEventTrack("Page_LtaoHome", "Show-GalleryPermission", null);
    }
}
