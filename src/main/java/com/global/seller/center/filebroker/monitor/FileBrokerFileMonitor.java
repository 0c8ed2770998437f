/*
 * Alarm monitor for file uploads, reporting under the shared module name with the "file_upload"
 * point; bizCode adds the business code as an argument.
 */
package com.global.seller.center.filebroker.monitor;

/**
 * App Alarm Monitor 文件上传封装
 */

public class FileBrokerFileMonitor extends AbsAlarmMonitor {
    protected static final String KEY_BIZCODE = "bizCode";

    /**
     * A fresh instance per report, so arguments never carry over.
     */
    public static FileBrokerFileMonitor build() {
        return new FileBrokerFileMonitor();
    }

    @SuppressWarnings("unused")
    public FileBrokerFileMonitor bizCode(String val) {
        mArgMap.put(KEY_BIZCODE, val);
        return this;
    }

    @Override
    protected String getModule() {
        return "lazada_filebroker";
    }

    @Override
    protected String getMonitorPoint() {
        return "file_upload";
    }
}
