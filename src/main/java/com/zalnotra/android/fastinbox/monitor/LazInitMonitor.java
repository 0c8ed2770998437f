/*
 * Sends one analytics event per call that carries the source page and init status as strings. Any
 * error while reporting is caught and printed, so the caller never sees it.
 */
package com.zalnotra.android.fastinbox.monitor;

import com.zalnotra.android.report.core.LazReportSys;
import com.zalnotra.android.report.core.ReportParams;

public class LazInitMonitor {


    private static final String POINT_NAME_INSDK_INIT = "laz_msg_init_status";
    private static final String MODULE_NAME = "laz_msg_init";

    public static void reportInitStatus(int pageFrom, int status) {
        try {
            ReportParams params = ReportParams.create();
            params.set("pageFrom", String.valueOf(pageFrom));
            params.set("initStatus", String.valueOf(status));
            LazReportSys.getDefaultExecutor().report(MODULE_NAME, POINT_NAME_INSDK_INIT, params);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }
}
