/*
 * Contract for a reporting backend: init once, then report dimensions for a module and monitor
 * point, given as a list or a map.
 */
package com.zalnotra.android.report.core;

import java.util.List;

public interface IReportExecutor {
    void init();

    void report(String moduleName, String monitorPoint, List<ReportParam> params);

    void report(String moduleName, String monitorPoint, ReportParams params);
}
