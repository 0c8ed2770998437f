package com.zalnotra.android.downloader;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.downloader.adapter.Monitor;

/**
 * Reports the downloader's successes, failures and counts to AppMonitor.
 */
public class MonitorImpl implements Monitor {

    @Override
    public void monitorSuccess(String module, String point) {
        AppMonitor.Alarm.commitSuccess(module, point);
    }

    @Override
    public void monitorFail(String module, String point, String errorCode, String errorMsg) {
        AppMonitor.Alarm.commitFail(module, point, errorCode, errorMsg);
    }

    @Override
    public void monitorCount(String module, String point, double value) {
        AppMonitor.Counter.commit(module, point, value);
    }
}
