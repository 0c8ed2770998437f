// Stand-in for the downloader's global settings: the context, the monitor and the connection class it downloads with.
package com.taobao.downloader;

import android.content.Context;

import com.taobao.downloader.adapter.Monitor;
import com.taobao.downloader.download.protocol.DLConnection;
import com.taobao.downloader.download.protocol.HttpDLConnection;

public class Configuration {
    public static Context sContext;
    public static Monitor monitor;
    public static Class<? extends DLConnection> dlConnectionClazz = HttpDLConnection.class;
}
