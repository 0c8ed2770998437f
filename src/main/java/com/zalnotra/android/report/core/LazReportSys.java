package com.zalnotra.android.report.core;

/**
 * Hands out the report executor; the default one reports through AppMonitor.
 */
public class LazReportSys {

    private static volatile IReportExecutor sDefaultExecutor;

    public static IReportExecutor getDefaultExecutor() {
        if (sDefaultExecutor == null) {
            synchronized (LazReportSys.class) {
                if (sDefaultExecutor == null) {
                    IReportExecutor executor = new AppMonitorExecutor();
                    executor.init();
                    sDefaultExecutor = executor;
                }
            }
        }
        return sDefaultExecutor;
    }
}
