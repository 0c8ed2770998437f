/*
 * Configures a WindVane web view once, at construction. Both constructors end in initWebView,
 * which sets zoom, viewport, multi-window, storage and scroll behaviour, appends the screen size
 * to the user agent, and enables the bridge returned by WVJsBridge.getInstance().
 */
package com.oblaren.reseller.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.WVWebView;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.oblaren.reseller.utils.UICommonUtils;

public class DrzWebView extends WVWebView {

    public DrzWebView(Context context) {
        // Passes null attributes so that all setup runs through the two-argument constructor.
        this(context, null);
    }

    public DrzWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSetting = getSettings();

        // for zoom
        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportZoom(false);

        // no password saving on old platforms
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Applied only below API 18 (JELLY_BEAN_MR2).
            webSetting.setSavePassword(false);
        }

        // for user agent: append the screen size
        final int width = UICommonUtils.getScreenWidth(context);
        final int height = UICommonUtils.getScreenHeight(context);
        // The leading space separates the suffix from the stock agent string, so a 1080 by 2340
        // screen appends " 1080X2340".
        String startStr = String.format(" %dX%d", width,  height);
        webSetting.setUserAgentString(webSetting.getUserAgentString() + startStr);

        // Controls settings
        webSetting.setNeedInitialFocus(true);
        webSetting.setJavaScriptEnabled(true);

        // viewport
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        // enable multi-window-support
        webSetting.setSupportMultipleWindows(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        // for zoom
        webSetting.setSupportZoom(true);
        // These calls come after the earlier setSupportZoom(false), so zoom ends up enabled: pinch
        // zoom works but no on-screen buttons are shown.
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);

        // storage save
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        super.setVerticalScrollbarOverlay(true);
        super.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        super.setSupportDownload(true);

        // Applied to the shared bridge instance rather than to this view alone.
        WVJsBridge.getInstance().setEnabled(true);
    }

}
