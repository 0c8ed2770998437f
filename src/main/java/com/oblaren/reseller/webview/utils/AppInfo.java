/*
 * Pairs a URL match string with the package name of the app meant to open it.
 */
package com.oblaren.reseller.webview.utils;

/**
 * 配置的APP信息
 */
public class AppInfo {

    // 跳转的URL
    String url;
    // 包名
    String packageName;

    public AppInfo(String url, String packageName) {
        this.url = url;
        this.packageName = packageName;
    }

}
