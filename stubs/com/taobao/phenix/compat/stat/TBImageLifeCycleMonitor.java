// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.compat.stat;

import android.util.Log;

import java.util.Map;

/** Records the life of each image request in the log. */
public class TBImageLifeCycleMonitor {
    private static final TBImageLifeCycleMonitor sInstance = new TBImageLifeCycleMonitor();

    public static TBImageLifeCycleMonitor instance() {
        return sInstance;
    }

    public void onRequest(String url, String traceId, Map<String, Object> dimension) {
        Log.v("ImageLifeCycle", "request " + url);
    }

    public void onFinished(String url, String traceId, Map<String, Object> dimension) {
        Log.v("ImageLifeCycle", "finished " + url);
    }

    public void onError(String url, String traceId, Map<String, Object> dimension) {
        Log.v("ImageLifeCycle", "error " + url);
    }

    public void onCancel(String url, String traceId, Map<String, Object> dimension) {
        Log.v("ImageLifeCycle", "cancel " + url);
    }
}
