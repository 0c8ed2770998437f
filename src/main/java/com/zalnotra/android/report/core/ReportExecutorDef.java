/*
 * Integer identifiers for report executor kinds; DEFAULT is 0.
 */
package com.zalnotra.android.report.core;

public interface ReportExecutorDef {

    int DEFAULT = 0;
}
