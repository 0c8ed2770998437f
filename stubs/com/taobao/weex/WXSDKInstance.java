// Stand-in for the Weex SDK (not served by any registry).
package com.taobao.weex;

import android.content.Context;

/** One rendered Weex page. */
public class WXSDKInstance {
    private final Context mContext;
    private final String mInstanceId;
    private String mBundleUrl;

    public WXSDKInstance(Context context, String instanceId) {
        mContext = context;
        mInstanceId = instanceId;
    }

    public Context getContext() {
        return mContext;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public String getBundleUrl() {
        return mBundleUrl;
    }
}
