// Stand-in for the DinamicX templating SDK (not served by any registry).
package com.taobao.android.dinamicx;

import android.view.View;

import java.lang.ref.WeakReference;

/** What an event handler knows of the rendered template: its native view. */
public class DXRuntimeContext {
    private final WeakReference<View> mNativeView;

    public DXRuntimeContext(View nativeView) {
        mNativeView = new WeakReference<>(nativeView);
    }

    public View getNativeView() {
        return mNativeView.get();
    }
}
