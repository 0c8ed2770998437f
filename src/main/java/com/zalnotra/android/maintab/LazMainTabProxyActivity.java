/*
 * Base host activity for the main tabs. It turns off the status and default toolbars, and because
 * those methods are final, subclasses cannot turn them back on. It also asks for a fully
 * transparent status bar and applies a status bar style once created. Subclasses supply the
 * current tab fragment, which gets the first chance at key events and receives activity results
 * before the superclass handles them.
 */
package com.zalnotra.android.maintab;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalnotra.android.base.LazActivity;
import com.zalnotra.android.uiutils.StatusbarHelper;
import com.zalnotra.android.utils.LLog;

import java.util.Map;

/**
 * 主tab页面的代理Activity
 */
public abstract class LazMainTabProxyActivity extends LazActivity {
    private static final String TAG = "LazMainTabProxyActivity";

    @Override
    public final boolean useStatusToolBar() {
        return false;
    }

    @Override
    public final boolean useDefaultToolBar() {
        return false;
    }

    /**
     * Home 状态栏定制为透明色
     */
    @Override
    public boolean statusBarFullTransparent() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate so the base activity setup is already done.
        StatusbarHelper.setStatusBarStyle(this, 0f);
    }

    public abstract LazMainTabFragment getCurrentFragment();

    @Override
    public void updatePageProperties(Map<String, String> properties) {
        // Delegates unchanged to LazActivity; LazMainTabFragment.updatePageProperties calls this
        // on its host.
        super.updatePageProperties(properties);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LLog.d(TAG, "onKeyDown() called with: keyCode = [" + keyCode + "], event = [" + event + "]");
        // 当前的fragment能够处理back事件，就返回true，否则就交给系统来处理
        final LazMainTabFragment currentFragment = getCurrentFragment();
        // Short-circuit OR: if the fragment returns true the superclass never sees the key; a null
        // fragment or a false result falls through to default handling, so for example Back then
        // behaves normally.
        return (currentFragment != null ? currentFragment.onKeyDown(keyCode, event) : false) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LLog.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Only the current fragment is given the result directly, and the superclass call still
        // runs afterwards.
        final Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
