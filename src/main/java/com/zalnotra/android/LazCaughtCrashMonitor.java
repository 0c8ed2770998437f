/*
 * Sends caught-crash reports through LazReportSys's default executor, always under the same module
 * and point, with the case name and message as fields.
 */
package com.zalnotra.android;

import com.zalnotra.android.report.core.LazReportSys;
import com.zalnotra.android.report.core.ReportParams;

/**
 * Desc: 捕获crash，监控上报
 *
 */
public class LazCaughtCrashMonitor {

    private static final String REPORT_MODULE = "caughtCrash";
    private static final String REPORT_POINT = "caughtCrashPoint";

    private static final String KEY_CRASH_CASE_NAME = "crash_case_name";
    private static final String KEY_CRASH_MSG = "crash_msg";
    private static final String KEY_CRASH_EXTRA = "crash_extra";
    private static final String KEY_CRASH_EXTRA_2 = "crash_extra_2";

    /**
     * Sets only the case name and message; the two extra keys are never set in this form.
     */
    public static void report(String caseName, String crashMsg) {
        ReportParams params = ReportParams.create();
        params.set(KEY_CRASH_CASE_NAME, caseName);
        params.set(KEY_CRASH_MSG, crashMsg);

        LazReportSys.getDefaultExecutor().report(REPORT_MODULE, REPORT_POINT, params);
    }

    /**
     * Uses the same module and point as the two-argument form and adds the two extra strings under
     * crash_extra and crash_extra_2.
     */
    public static void report(String caseName, String crashMsg, String extra, String extra2) {
        ReportParams params = ReportParams.create();
        params.set(KEY_CRASH_CASE_NAME, caseName);
        params.set(KEY_CRASH_MSG, crashMsg);
        params.set(KEY_CRASH_EXTRA, extra);
        params.set(KEY_CRASH_EXTRA_2, extra2);

        LazReportSys.getDefaultExecutor().report(REPORT_MODULE, REPORT_POINT, params);
    }
}
