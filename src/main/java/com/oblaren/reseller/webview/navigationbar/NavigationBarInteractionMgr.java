/*
 * Keeps one process-wide holder for the WindVane callback that receives navigation-bar menu
 * clicks: one caller stores it with setMenuClickCallback and another reads it back with
 * getMenuClickCallback, both through the same getInstance object.
 */
package com.oblaren.reseller.webview.navigationbar;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class NavigationBarInteractionMgr {
    private static final String TAG = "NavigationBarInteractionMgr";

    private WVCallBackContext mMenuClickCallback;
    private Context mContext;

    public static NavigationBarInteractionMgr getInstance() {
        return NavigationBarInteractionMgr.Singleton.Instance;
    }

    public void setMenuClickCallback(WVCallBackContext menuClickCallback) {
        mMenuClickCallback = menuClickCallback;
    }

    public WVCallBackContext getMenuClickCallback() {
        return mMenuClickCallback;
    }    

    /**
     * Holder class whose static field is created once, by class initialization, on the first
     * getInstance call.
     */
    private static final class Singleton {
        public static final NavigationBarInteractionMgr Instance = new NavigationBarInteractionMgr();
    }

    private void reset() {
        mMenuClickCallback = null;
        mContext = null;
    }
}
