/*
 * Base for tab fragments inside the main tab activity. On resume and pause it records page appear
 * or disappear tracking and then sends a local broadcast asking to show or hide the bottom
 * navigation. The tab name, activity arguments and home tab click switch are passed on to the host
 * activity when it implements ILazMainTabProxy; otherwise they return null or do nothing.
 * Properties given to updatePageProperties are kept for the disappear event and also pushed to a
 * LazMainTabProxyActivity host.
 */
package com.zalnotra.android.maintab;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalnotra.android.base.LazActivity;
import com.zalnotra.android.base.LazLoadingFragment;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.compat.usertrack.ILazPageUserTrack;
import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.android.utils.LLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页面的tab页面
 */
public abstract class LazMainTabFragment extends LazLoadingFragment implements ILazPageUserTrack, ILazMainTabProxy {

    private static final String TAG = "LazMainTabFragment";

    /**
     * Sent with the page-disappear event; starts empty and is replaced as a whole by
     * updatePageProperties.
     */
    private Map<String, String> pageProperties = new HashMap<>();

    public LazMainTabFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        LLog.e(TAG, "onResume....................." + getClass().getName());
        // Tracking runs before the broadcast, which goes through LocalBroadcastManager, so only
        // receivers in this app process get it.
        utPageAppear();
        Intent it = new Intent();
        it.setAction("laz_action_show_navigation");
        LocalBroadcastManager.getInstance(LazGlobal.sApplication).sendBroadcast(it);
    }

    @Override
    public void onPause() {
        super.onPause();
        LLog.e(TAG, "onPause....................." + getClass().getName());
        utPageDisappear();
        Intent it = new Intent();
        it.setAction("laz_action_hide_navigation");
        LocalBroadcastManager.getInstance(LazGlobal.sApplication).sendBroadcast(it);
    }

    protected void utPageAppear() {
        // isAutoTrack returns true, so as written only the else branch with pageAppearDonotSkip
        // runs.
        if (!isAutoTrack()) {
            LazUTTrackUtil.pageAppear(getActivity(), getPageName());
        } else {
            Log.d(TAG, "utPageAppear() called, this = " + this);
            LazUTTrackUtil.pageAppearDonotSkip(getActivity(), getPageName());
        }
    }

    protected void utPageDisappear() {
        Log.d(TAG, "utPageDisappear() called, this = " + this);
        // Identifies the page by getPageSpmB rather than getPageName and sends the latest stored
        // properties.
        LazUTTrackUtil.pageDisappear(getActivity(), getPageSpmB(), pageProperties);
    }

    @Override
    public LazActivity getLazActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof LazActivity) {
            return (LazActivity)activity;
        }
        return null;
    }

    /**
     * Null when the host is not a LazMainTabProxyActivity, or when the fragment is detached and
     * getActivity returns null.
     */
    private LazMainTabProxyActivity getLazMainTabProxyActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof LazMainTabProxyActivity) {
            return (LazMainTabProxyActivity)activity;
        }
        return null;
    }

    @Nullable
    protected ILazMainTabProxy getProxyActivity() {
        ILazMainTabProxy proxy = null;
        FragmentActivity activity = getActivity();
        if (activity instanceof ILazMainTabProxy) {
            proxy = (ILazMainTabProxy)activity;
        }
        return proxy;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void updatePageProperties(Map<String, String> pageProperties) {
        // Stores the caller's map itself, so later changes to it also appear in the next disappear
        // event.
        this.pageProperties = pageProperties;
        // Only a LazMainTabProxyActivity host is told; a host that only implements
        // ILazMainTabProxy keeps just the fragment's copy.
        final LazMainTabProxyActivity proxyActivity = getLazMainTabProxyActivity();
        if (proxyActivity != null) {
            proxyActivity.updatePageProperties(pageProperties);
        }
    }

    @Override
    public Bundle getActivityArguments() {
        final ILazMainTabProxy proxyActivity = getProxyActivity();
        return proxyActivity != null ? proxyActivity.getActivityArguments() : null;
    }


    @Override
    public String getCurrentTabName() {
        final ILazMainTabProxy proxyActivity = getProxyActivity();
        return proxyActivity != null ? proxyActivity.getCurrentTabName() : null;
    }

    /**
     * Only logs; the real show and hide requests are the broadcasts sent from onResume and
     * onPause.
     */
    @Override
    public void hideNavigation() {
        // 需要隐藏底部导航栏
        Log.v(TAG, "leave() called");
    }

    @Override
    public void showNavigation() {
        // 需要显示底部导航栏
        Log.v(TAG, "enter() called");
    }

    @Override
    public boolean isCurrentInHomeApp() {
        // The base reports false; a subclass overrides this to report otherwise.
        return false;
    }


    @Override
    public void enableHomeTabClick(boolean enable) {
        final ILazMainTabProxy proxy = getProxyActivity();
        if (proxy != null) {
            proxy.enableHomeTabClick(enable);
        }
    }

    private boolean isAutoTrack() {
        // Fixed at true, which decides the tracking branch taken in utPageAppear.
        return true;
    }
}
