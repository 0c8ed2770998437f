// Stand-in for the downloader's per-connection settings.
package com.taobao.downloader.download.protocol;

public class DLConfig {
    public static final boolean REDIRECTABLE = true;

    private int connectTimeout = 15000;
    private int readTimeout = 15000;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
