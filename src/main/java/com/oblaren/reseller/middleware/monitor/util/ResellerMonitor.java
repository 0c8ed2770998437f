/*
 * Reports monitoring points to two channels, a UT custom event and an AppMonitor success or fail
 * alarm, and also writes each report to TLog. commit checks its inputs and merges the extra
 * key-values and error fields into one map. When detail info is given, commit serialises it to
 * JSON and splits it with printLog into chunks of at most 20480 characters, then logs each chunk;
 * for a failure it also reports each chunk on its own under the point name plus "_detailInfo". All
 * chunks share one relevId, which also goes into the main report so log lines and reports can be
 * matched, and realReport sends that main report last.
 */
package com.oblaren.reseller.middleware.monitor.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.oblaren.reseller.base.constants.DrzConstants;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.taobao.tao.log.TLog;

import java.util.HashMap;
import java.util.Map;

public class ResellerMonitor {

    private static final String TAG = "ResellerMonitor";

    public static final String MONITOR_PAGE = "ResellerMonitor";

    /**
     * Event id passed with every UTTracker custom event this class sends, whatever the monitor
     * point.
     */
    private static final int MONITOR_EVENT_ID = 19999;

    /**
     * 提交ut信息
     *
     * @param monitorPoint 使用下划线分区，如 dars_main_init_fail_并上报度量数
     * @param bizCode 内部具体监控跟踪code
     * @param isFail 是否是失败用例
     * @param errorCode 失败时必填项
     * @param errorMsg 失败时的错误信息
     * @param otherKv otherKv 其他项
     * @param monitorDetailInfo 详细信息，按段打印并在失败时上报
     * @return 上报是否成功
     */
    public static boolean commit(final String monitorPoint,
                                 final String bizCode,
                                 final boolean isFail,
                                 final String errorCode,
                                 final String errorMsg,
                                 Map<String, String> otherKv,
                                 Map<String, String> monitorDetailInfo) {
        // Nothing is reported when the point name is empty or a failure has no error code; for
        // example, commit("x_init", "biz", true, "", ...) logs the problem and returns false.
        if (TextUtils.isEmpty(monitorPoint) || (isFail && TextUtils.isEmpty(errorCode))){
            TLog.loge(TAG, "monitorPoint or errorCode is null");
            return false;
        }

        // A new map is built so the caller's otherKv is never modified; errorCode and errorMsg are
        // put after it and override keys of the same name.
        final Map<String, String> ut = new HashMap<>();
        if (otherKv != null && !otherKv.isEmpty()) {
            ut.putAll(otherKv);
        }
        if (isFail && !TextUtils.isEmpty(errorCode)) {
            ut.put("errorCode", errorCode);
        }
        // Error fields are added only for failures, and an empty errorMsg is left out rather than
        // stored as an empty value.
        if (isFail && !TextUtils.isEmpty(errorMsg)) {
            ut.put("errorMsg", errorMsg);
        }
        if (monitorDetailInfo != null && !monitorDetailInfo.isEmpty()) {
            try {
                //日志文件里的标识，便于日志查询的拼装
                //utdid_time
                final String relevId = DrzConstants.getUtdid() + "_" + System.nanoTime();
                ut.put("relevId", relevId);
                // fastjson converts a Map to a JSONObject, which is why the cast holds.
                String detail = ((JSONObject) JSON.toJSON(monitorDetailInfo)).toString();
                //logcat打印不限制长度
                printLog(detail, new OutputLogRunnable() {
                    @Override
                    public void run(String logLine, int indexOfLine) {
                        //打印日志
                        TLog.loge(TAG, "relevId: " + relevId + ", monitorDetailInfo_" + indexOfLine + ": " + logLine);

                        // On success the chunks are only logged; on failure each one is also sent.
                        // These args hold only the chunk, errorCode and errorMsg, so realReport's
                        // AppMonitor string for a chunk reads
                        // "traceId=null,venture=null,relevId=null,buildId=null".
                        if (isFail) {
                            //提交到后台的content
                            Map<String, String> args = new HashMap<>();
                            args.put("monitorDetailInfo_" + indexOfLine, "relevId: " + relevId + "; " + logLine);
                            args.put("errorCode", errorCode);
                            args.put("errorMsg", errorMsg);
                            realReport(monitorPoint + "_detailInfo", bizCode, isFail, errorCode, errorMsg, args);
                        }
                    }
                });
            } catch (Throwable e) {
                // Errors while splitting or sending detail chunks are logged and swallowed, so the
                // main report below is still sent.
                TLog.loge(TAG, "relevId process exception: " + Log.getStackTraceString(e));
            }
        }

        boolean utCommit;
        try {
            // The return value reflects only this main report; a detail chunk that failed to send
            // does not make commit return false.
            realReport(monitorPoint, bizCode, isFail, errorCode, errorMsg, ut);
        } catch (Throwable e) {
            //commit失败时
            TLog.loge(TAG, "ut commit exception: " + Log.getStackTraceString(e));
            utCommit = false;
            return utCommit;
        }
        //commit成功时
        utCommit = true;
        return utCommit;
    }

    /**
     * Sends the same point to UT first, with isFail as the text "true" or "false", then to
     * AppMonitor, then logs it. The AppMonitor argument string keeps only four keys and writes
     * "null" for any missing or empty one: args holding just relevId "u_1" gives
     * "traceId=null,venture=null,relevId=u_1,buildId=null", and null args give an empty string.
     */
    private static void realReport(String monitorPoint,
                                   String bizCode,
                                   boolean isFail,
                                   String errorCode,
                                   String errorMsg,
                                   Map<String, String> args) {
        //1.ali 监控透传
        UTTracker.trackCustomEvent(MONITOR_PAGE, MONITOR_EVENT_ID, monitorPoint, bizCode, String.valueOf(isFail), args);

        //2.ali 监控 AppMonitor
        StringBuilder appMonitorArg = new StringBuilder();
        if (args != null) {
            String traceId = args.get("traceId");
            String venture = args.get("venture");
            String relevId = args.get("relevId");
            String buildId = args.get("buildId");

            appMonitorArg.append("traceId=").append(TextUtils.isEmpty(traceId) ? "null" : traceId)
                    .append(",venture=").append(TextUtils.isEmpty(venture) ? "null" : venture)
                    .append(",relevId=").append(TextUtils.isEmpty(relevId) ? "null" : relevId)
                    .append(",buildId=").append(TextUtils.isEmpty(buildId) ? "null" : buildId);
        }
        if (!isFail) {
            AppMonitor.Alarm.commitSuccess(MONITOR_PAGE, bizCode, appMonitorArg.toString());
        } else {
            AppMonitor.Alarm.commitFail(MONITOR_PAGE, bizCode, appMonitorArg.toString(), errorCode, errorMsg);
        }

        TLog.loge(TAG, "monitorPoint:" + monitorPoint + ", bizCode:" + bizCode + ", isFail:" + isFail + ", args:" + JSON.toJSONString(args));
    }

    public interface OutputLogRunnable {
        /**
         * 执行Runnable时把log内容传过去, 方便在外部使用
         * Runnable 执行在调用者线程中
         *
         * @param logLine 本段日志内容
         * @param indexOfLine 本段的序号
         */
        void run(String logLine, int indexOfLine);
    }

    /**
     * 将日志按最长20480个字符分段，逐段连同序号交给task
     *
     * @param logStr 日志内容
     * @param task 每段的处理
     */
    public static void printLog(String logStr, OutputLogRunnable task) {
        // A null string is skipped, and an empty one produces no call. The task runs synchronously
        // on the caller's thread. For 45000 characters, the task gets index 0 for [0,20480), index
        // 1 for [20480,40960) and index 2 for [40960,45000); loops starts at -1 so the first chunk
        // gets index 0.
        if (logStr != null) {
            //打印日志限制最长为20480个字符
            int maxLogLen = 20480;
            int loops = -1;
            for (int i = 0; i < logStr.length(); i = (i + maxLogLen)) {
                loops++;
                String substr = (logStr.length() <= i + maxLogLen ? logStr.substring(i) : logStr.substring(i, i + maxLogLen));
                task.run(substr, loops);
            }
        }
    }
}
