package com.taobao.message.opensdk.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Runtime permissions: a task asks for permissions through PermissionActivity and runs its
 * granted (or denied) work when the answer comes back. One task is pending at a time.
 */
public class PermissionUtil {

    private static PermissionTask sPendingTask;

    public static PermissionTask buildPermissionTask(Context context, String[] permissions) {
        return new PermissionTask(context, permissions);
    }

    public static boolean selfPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when every result is granted (and there is at least one). */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionTask task = sPendingTask;
        sPendingTask = null;
        if (task == null || requestCode != PermissionActivity.PERMISSION_REQUEST) {
            return;
        }
        Runnable next = verifyPermissions(grantResults) ? task.mOnGranted : task.mOnDenied;
        if (next != null) {
            next.run();
        }
    }

    /** The overlay permission screen came back; the pending task's answer is the same as a grant. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        PermissionTask task = sPendingTask;
        sPendingTask = null;
        if (task != null && task.mOnGranted != null) {
            task.mOnGranted.run();
        }
    }

    public static class PermissionTask {
        private final Context mContext;
        private final String[] mPermissions;
        private String mRationalStr;
        private String mExplainLeft;
        private String mExplainRight;
        private String mExplainSetting;
        private Runnable mOnGranted;
        private Runnable mOnDenied;

        PermissionTask(Context context, String[] permissions) {
            mContext = context;
            mPermissions = permissions;
        }

        public PermissionTask setRationalStr(String rationalStr) {
            mRationalStr = rationalStr;
            return this;
        }

        public PermissionTask setExplainLeft(String explainLeft) {
            mExplainLeft = explainLeft;
            return this;
        }

        public PermissionTask setExplainRight(String explainRight) {
            mExplainRight = explainRight;
            return this;
        }

        public PermissionTask setExplainSetting(String explainSetting) {
            mExplainSetting = explainSetting;
            return this;
        }

        public PermissionTask setTaskOnPermissionGranted(Runnable onGranted) {
            mOnGranted = onGranted;
            return this;
        }

        public PermissionTask setTaskOnPermissionDenied(Runnable onDenied) {
            mOnDenied = onDenied;
            return this;
        }

        /** Runs the granted work at once when all permissions are held; otherwise asks for them. */
        public void execute() {
            boolean allGranted = true;
            for (String permission : mPermissions) {
                allGranted &= selfPermissionGranted(mContext, permission);
            }
            if (allGranted) {
                if (mOnGranted != null) {
                    mOnGranted.run();
                }
                return;
            }
            sPendingTask = this;
            Intent intent = new Intent(mContext, PermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("permissions", mPermissions);
            intent.putExtra("explain", mRationalStr);
            intent.putExtra("explainLeft", mExplainLeft);
            intent.putExtra("explainRight", mExplainRight);
            intent.putExtra("explainSetting", mExplainSetting);
            mContext.startActivity(intent);
        }
    }
}
