/*
 * Sets up the download library once, giving it the application context, a monitor and
 * ANetConnection as the connection class it uses.
 */
package com.zalnotra.android.downloader;

import com.zalnotra.android.common.LazGlobal;
import com.taobao.downloader.Configuration;

public class LazDownloader {

    private static volatile boolean isInited = false;

    public static synchronized void init() {
        // Both the synchronized method and the flag make repeated calls no-ops, so the global
        // Configuration is set only once.
        if (isInited) {
            return;
        }
        isInited = true;
        Configuration.sContext = LazGlobal.sApplication;
        Configuration.monitor = new MonitorImpl();
        Configuration.dlConnectionClazz = ANetConnection.class;
    }

}
