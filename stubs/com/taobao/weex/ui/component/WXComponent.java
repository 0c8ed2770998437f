// Stand-in for the Weex SDK (not served by any registry).
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.Map;
import java.util.Set;

/** A native view that a Weex page declares; subclasses make the view. */
public abstract class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private final WXVContainer mParent;
    private final BasicComponentData mData;
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        mInstance = instance;
        mParent = parent;
        mData = basicComponentData;
    }

    protected abstract T initComponentHostView(Context context);

    public T getHostView() {
        if (mHost == null && mInstance != null) {
            mHost = initComponentHostView(mInstance.getContext());
        }
        return mHost;
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public String getInstanceId() {
        return mInstance == null ? null : mInstance.getInstanceId();
    }

    public Context getContext() {
        return mInstance == null ? null : mInstance.getContext();
    }

    public String getRef() {
        return mData.mRef;
    }

    public Map<String, Object> getAttrs() {
        return mData.mAttributes;
    }

    public Set<String> getEvents() {
        return mData.mEvents;
    }

    public void notifyAppearStateChange(String wxEventType, String direction) {
    }

    public void onActivityPause() {
    }

    public void onActivityResume() {
    }

    public void destroy() {
        mHost = null;
    }
}
