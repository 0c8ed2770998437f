/*
 * Sends a sampled push-arrival report to LazReportSys. The sample is taken by hashing the device
 * utdid, so only devices whose hash modulo 100 is 0 to 5 report, and the choice stays the same
 * across calls. The report carries the message id parsed from the extras. Any failure, including a
 * missing body or exts, is caught and logged.
 */
package com.zalnotra.msg.notification.monitor;

import android.os.Bundle;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.report.core.LazReportSys;
import com.zalnotra.android.report.core.ReportParam;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.notification.model.AgooPushMessage;
import com.zalnotra.msg.notification.utils.NotificationUtil;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.List;

public class LazMsgMonitor {
    private static final String MODULE_NAME = "laz_msg_push";
    private static final String POINT_NAME_CACHE_CRASH = "laz_msg_push_count";
    private static final String TAG = "LazMsgMonitor";


    public static void reportPushMonitor(Bundle extras, String actionId){
        try {
            // 按设备 utdid 采样上报
            long userId = hash(UTDevice.getUtdid(LazGlobal.sApplication));
            // Example: utdid "ab" hashes to 31*97+98 = 3105, and 3105 % 100 = 5, so that device
            // reports. A hash ending in 50 returns here. A null utdid hashes to 0 and always
            // reports.
            if (userId % 100 > 5){
                return;
            }

            AgooPushMessage agooPushMessage = NotificationUtil.parseAgooMessage(extras != null ? extras.getString("id") : "", extras != null ? extras.getString("body") : "");
            List<ReportParam> params = new ArrayList<>();
            params.add(new ReportParam("msgId", agooPushMessage.getBody().getExts().getMessageId()));
            LazReportSys.getDefaultExecutor().report(MODULE_NAME, POINT_NAME_CACHE_CRASH, params);

        }catch (Throwable throwable){
            LLog.e(TAG, "report error");
        }
    }

    /**
     * Polynomial string hash (h = 31*h + char) on a long; the multiplication wraps on overflow.
     */
    private static long hash(String s)
    {
        if (s == null) return 0;
        long h = 0;
        int len = s.length();
        char[] chs = s.toCharArray();
        for(int i=0; i<len; i++){
            h = 31*h + chs[i];
        }

        // Clearing the sign bit keeps the result non-negative, so the modulo in the sampling check
        // falls in 0..99.
        return h & 0x7FFFFFFFFFFFFFFFL;
    }
}
