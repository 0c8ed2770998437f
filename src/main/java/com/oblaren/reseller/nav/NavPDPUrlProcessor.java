package com.oblaren.reseller.nav;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;

/**
 * Opens web product pages natively: "https://www.shop.example/products/i123-abc.html" becomes
 * "https://native.m.shop.example/pdp?itemId=123", the same rewrite the in-app browser applies.
 */
public class NavPDPUrlProcessor implements Nav.NavPreprocessor {

    private static final String PRODUCT_PATH_PREFIX = "/products/i";

    @Override
    public boolean beforeNavTo(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null || uri.isOpaque()) {
            return true;
        }
        String host = uri.getHost();
        String path = uri.getPath();
        if (host == null || path == null || !host.startsWith("www.shop.example") || !path.startsWith(PRODUCT_PATH_PREFIX)) {
            return true;
        }
        String[] parts = path.split("-");
        if (parts.length > 1) {
            String itemId = parts[0].substring(PRODUCT_PATH_PREFIX.length());
            if (!TextUtils.isEmpty(itemId)) {
                intent.setData(Uri.parse("https://native.m.shop.example/pdp?itemId=" + itemId));
            }
        }
        return true;
    }
}
