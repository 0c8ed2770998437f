/*
 * Asks for coarse and fine location at runtime when both the device and the app target are at API
 * 23 or above, calling the Activity's permission methods by reflection. startCheckPermissions
 * collects the permissions that are not yet granted or that are flagged for a rationale, and
 * requests them with request code 1. The host must route its permission result to
 * handleRequestPermission, which clears a static flag so later checks in the same process are
 * skipped. A private dialog helper can send the user to this app's system settings page.
 */
package com.zalnotra.android.amap;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.common.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AMapPermissionChecker {
    /**
     * Tags the request so handleRequestPermission can tell its own result apart from results for
     * other request codes.
     */
    private static final int PERMISSON_REQUESTCODE = 1;
    protected static final String[] needPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * API 23 is the level where runtime permissions apply; the device SDK and the app's
     * targetSdkVersion must both reach it.
     */
    public static final int CHECK_SDK_VERSION = 23;
    /**
     * Process-wide and never set back to true, so once a result for request code 1 arrives,
     * startCheckPermissions does nothing for the rest of the process.
     */
    private static boolean mIsNeedCheck = true;

    public static void startCheckPermissions(Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= CHECK_SDK_VERSION && activity.getApplicationInfo().targetSdkVersion >= CHECK_SDK_VERSION && mIsNeedCheck) {
            checkPermissions(activity, needPermissions);
        }
    }

    /**
     * Returns false only when requestCode is 1 and some entry in grantResults is not granted; any
     * other request code returns true, and an empty grantResults also counts as all granted.
     */
    public static boolean handleRequestPermission(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            // Cleared before the results are checked, so even a denied request is not asked again
            // on a later startCheckPermissions call.
            mIsNeedCheck = false;
            if (!verifyPermissions(grantResults)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 请求没有获取的权限
     * @param permissions
     */
    private static void checkPermissions(Activity activity, String ... permissions) {
        try {
            // Repeats the version gate, but reads targetSdkVersion from the global application
            // instead of the activity.
            if (Build.VERSION.SDK_INT >= CHECK_SDK_VERSION && LazGlobal.sApplication.getApplicationInfo().targetSdkVersion >= CHECK_SDK_VERSION) {
                List<String> needRequestPermissonList = findDeniedPermissions(activity, permissions);
                if (null != needRequestPermissonList && needRequestPermissonList.size() > 0) {
                    String[] array = needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]);
                    // Looked up on the activity's runtime class; if the lookup or the invoke
                    // throws, the catch below swallows it and nothing is requested.
                    Method method = activity.getClass().getMethod("requestPermissions", new Class[]{String[].class, int.class});

                    method.invoke(activity, array, PERMISSON_REQUESTCODE);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     * @param permissions
     * @return
     */
    private static List<String> findDeniedPermissions(Activity activity, String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= CHECK_SDK_VERSION && LazGlobal.sApplication.getApplicationInfo().targetSdkVersion >= CHECK_SDK_VERSION) {
            try {
                for (String perm : permissions) {
                    Method checkSelfMethod = activity.getClass().getMethod("checkSelfPermission", String.class);
                    Method shouldShowRequestPermissionRationaleMethod = activity.getClass().getMethod("shouldShowRequestPermissionRationale", String.class);
                    // Adds the permission when it is not granted or when
                    // shouldShowRequestPermissionRationale returns true; any reflection failure
                    // ends the loop and returns the list collected so far, which may be empty.
                    if ((Integer) checkSelfMethod.invoke(activity, perm) != PackageManager.PERMISSION_GRANTED
                            || (Boolean) shouldShowRequestPermissionRationaleMethod.invoke(activity, perm)) {
                        needRequestPermissonList.add(perm);
                    }
                }
            } catch (Throwable e) {
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否所有的权限都已经授权
     * @param grantResults
     * @return
     */
    private static boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 没有设置权限的情况下弹出的对话框
     */
    private static void showMissingPermissionDialog(Activity activity) {
        // The dialog is not cancelable, so it closes only through one of its two buttons; the
        // negative button just dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.permission_check_title);
        builder.setMessage(R.string.permission_check_content);

        // 拒绝
        builder.setNegativeButton(R.string.permission_check_cancel,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.setPositiveButton(R.string.permission_check_confirm,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });

        builder.setCancelable(false);

        builder.show();
    }

    /**
     * Builds a "package:" URI with this app's package name, so the system app-details screen opens
     * on this app's own page.
     */
    private static void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + LazGlobal.sApplication.getPackageName()));
        LazGlobal.sApplication.startActivity(intent);
    }

}
