// Stand-in for the Weex SDK (not served by any registry).
package com.taobao.weex;

import android.util.Log;

import java.util.Map;

/** Entry of the Weex runtime; no JS runtime runs here, so events only reach the log. */
public class WXSDKManager {
    private static final WXSDKManager sInstance = new WXSDKManager();

    public static WXSDKManager getInstance() {
        return sInstance;
    }

    public void fireEvent(String instanceId, String ref, String type) {
        fireEvent(instanceId, ref, type, null);
    }

    public void fireEvent(String instanceId, String ref, String type, Map<String, Object> data) {
        Log.d("WXSDKManager", "event " + type + " of " + instanceId + "/" + ref + " " + data);
    }
}
