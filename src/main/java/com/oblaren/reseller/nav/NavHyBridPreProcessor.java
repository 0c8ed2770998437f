package com.oblaren.reseller.nav;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.oblaren.reseller.webview.DrzWebViewActivity;
import com.taobao.android.nav.Nav;

/**
 * Sends web pages marked for the in-app container (hybrid=1 or wh_weex=true on an http(s) URL)
 * to DrzWebViewActivity. Other URLs pass through unchanged.
 */
public class NavHyBridPreProcessor implements Nav.NavPreprocessor {

    @Override
    public boolean beforeNavTo(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null || uri.isOpaque()) {
            return true;
        }
        String scheme = uri.getScheme();
        if (!TextUtils.equals(scheme, "http") && !TextUtils.equals(scheme, "https")) {
            return true;
        }
        boolean hybrid = uri.getBooleanQueryParameter("hybrid", false);
        boolean whWeex = uri.getBooleanQueryParameter("wh_weex", false);
        if (hybrid || whWeex) {
            intent.setClassName(intent.getPackage(), DrzWebViewActivity.class.getName());
        }
        return true;
    }
}
