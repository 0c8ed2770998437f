package com.zalnotra.android.compat.wvweex;

/**
 * One registered hybrid component: its class, key and bundle name.
 */
public class WxWvCompInfo {

    public final Class comp;
    public final String key;
    public final String bundleName;

    public WxWvCompInfo(Class comp, String key, String bundleName) {
        this.comp = comp;
        this.key = key;
        this.bundleName = bundleName;
    }
}
