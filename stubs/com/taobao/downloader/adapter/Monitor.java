// Stand-in for the downloader's monitoring hook, which the app implements (its MonitorImpl).
package com.taobao.downloader.adapter;

public interface Monitor {
    void monitorSuccess(String module, String point);

    void monitorFail(String module, String point, String errorCode, String errorMsg);

    void monitorCount(String module, String point, double value);
}
