/*
 * Alarm monitor for image uploads, reporting under the shared module name with the "image_upload"
 * point; bizCode adds the business code as an argument.
 */
package com.global.seller.center.filebroker.monitor;

/**
 * App Alarm Monitor 图片上传封装
 */

public class FileBrokerImageMonitor extends AbsAlarmMonitor {
    protected static final String KEY_BIZCODE = "bizCode";

    /**
     * A fresh instance per report, so arguments never carry over.
     */
    public static FileBrokerImageMonitor build() {
        return new FileBrokerImageMonitor();
    }

    @SuppressWarnings("unused")
    public FileBrokerImageMonitor bizCode(String val) {
        mArgMap.put(KEY_BIZCODE, val);
        return this;
    }

    @Override
    protected String getModule() {
        return "lazada_filebroker";
    }

    @Override
    protected String getMonitorPoint() {
        return "image_upload";
    }
}
