/*
 * Keeps the Application reference and finds and caches the name of the running process, used to
 * tell whether code runs in the main process. init must be called before isMainProcess or
 * getCurrProcessName, because both call methods on sApplication. The name comes first from the
 * ActivityManager list of running processes matched by pid, then from reading /proc/<pid>/cmdline.
 * getIsNewStartup returns a field set to true that nothing in this class changes.
 */
package com.zalnotra.android.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalnotra.android.utils.LLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class LazGlobal {

    private static final String TAG = "LazGlobal";
    private static String sProcessName;
    /**
     * Boxed so null means not yet computed; once set, it is never recomputed.
     */
    private static Boolean isMainProcess;
    public static Application sApplication;
    private static boolean isNewStartup = true;

    /**
     * Resolves and caches the process name right away, so later lookups reuse it.
     */
    public static void init(Application application) {
        sApplication = application;
        getCurrProcessName();
    }

    public static boolean isMainProcess() {
        if (isMainProcess == null) {
            // The main process is the one named exactly after the package; for package
            // "com.example", a process "com.example:push" gives false.
            isMainProcess = TextUtils.equals(sApplication.getPackageName(), getCurrProcessName());
        }
        return isMainProcess;
    }

    public static boolean getIsNewStartup(){
        return isNewStartup;
    }

    public static String getCurrProcessName() {
        // A null or empty cache triggers a lookup; if both lookups fail, sProcessName stays null
        // and every later call tries again.
        if (TextUtils.isEmpty(sProcessName)) {
            String processName = getCurrentProcessNameViaActivityManager();
            if (TextUtils.isEmpty(processName)) {
                processName = getCurrentProcessNameViaLinuxFile();
            }
            sProcessName = processName;
            Log.e(TAG,"current process name:" + sProcessName);
        }
        return sProcessName;
    }
    private static String getCurrentProcessNameViaLinuxFile() {
        int pid = android.os.Process.myPid();
        String procPath = "/proc/" + pid + "/cmdline";
        // Reads at most 1024 bytes in one read call.
        byte[] buffer = new byte[1024];
        int len = 0;
        FileInputStream inputStream = null;

        try {
            inputStream = new FileInputStream(procPath);
            len = inputStream.read(buffer);
        } catch (Exception e) {
            LLog.w("init", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Gives null when read threw or returned 0 or -1; trim also removes the NUL that ends the
        // name, because it strips every char up to U+0020.
        return len > 0 ? new String(buffer, 0, len).trim() : null;
    }


    private static String getCurrentProcessNameViaActivityManager() {
        if (sProcessName != null)
            return sProcessName;

        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) sApplication
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null)
            return null;

        // On a pid match, the loop writes sProcessName directly, filling the cache before
        // getCurrProcessName assigns it.
        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
        if (processInfos == null)
            return null;

        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo != null && processInfo.pid == pid) {
                sProcessName = processInfo.processName;
                break;
            }
        }

        // Null when no entry had this pid, letting the caller fall back to the /proc file.
        return sProcessName;
    }
}
