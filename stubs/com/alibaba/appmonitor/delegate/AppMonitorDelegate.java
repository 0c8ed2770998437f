// Stand-in for the app-monitor SDK's delegate: hands alarms on to the AppMonitor stand-in.
package com.alibaba.appmonitor.delegate;

import com.alibaba.mtl.appmonitor.AppMonitor;

public class AppMonitorDelegate {

    public static class Alarm {
        public static void commitSuccess(String module, String monitorPoint, String arg) {
            AppMonitor.Alarm.commitSuccess(module, monitorPoint, arg);
        }

        public static void commitFail(String module, String monitorPoint, String arg, String errorCode, String errorMsg) {
            AppMonitor.Alarm.commitFail(module, monitorPoint, arg, errorCode, errorMsg);
        }
    }
}
