// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.packageapp;

import android.content.Context;

/** Offline page packages; no package server is reachable here, so pages always load online. */
public class WVPackageAppManager {
    private static final WVPackageAppManager sInstance = new WVPackageAppManager();
    private volatile boolean mInited;

    public static WVPackageAppManager getInstance() {
        return sInstance;
    }

    public void init(Context context, boolean isMainProcess) {
        mInited = true;
    }
}
