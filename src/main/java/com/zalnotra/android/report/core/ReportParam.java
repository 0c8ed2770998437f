package com.zalnotra.android.report.core;

/**
 * One dimension of a report: key and value, and the default value declared when the point is first
 * registered (none unless set).
 */
public class ReportParam {

    public String key;
    public String value;
    public String defaultValue;

    public ReportParam(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
