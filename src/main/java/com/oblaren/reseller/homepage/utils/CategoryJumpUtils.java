/*
 * Sends a category tap to the native search page. It records where the tap came from for the next
 * page's analytics and keeps only the query of the category URL. It then opens the search page
 * with the full URL and a "category" origin in the extras. An empty or null URL does nothing.
 */
package com.oblaren.reseller.homepage.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblaren.reseller.search.constant.SearchConstant;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class CategoryJumpUtils {
    public static void jumpToSearch(Context context,String jumpUrl,String spm) {
        if (!TextUtils.isEmpty(jumpUrl)) {
            Map<String, String> spmMap = new HashMap();
            spmMap.put("spm-cnt", SearchConstant.SPM_AB_SEARCH_DOOR);
            spmMap.put("spm-url", spm);
            // Set before Nav opens the page, so these values apply to the page that follows.
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(spmMap);
            Uri originalURI = Uri.parse(jumpUrl);
            // The host and path of jumpUrl are dropped. With no query, nothing follows the "?".
            String query = originalURI.getEncodedQuery();
            String searchUrl = "http://native.m.shop.example/search/search_door?" + (query == null ? "" : query);
            Bundle bundle = new Bundle();
            bundle.putString("originUrl", jumpUrl);
            bundle.putString("from", "category");
            Nav.from(context).withExtras(bundle).toUri(searchUrl);
        }
    }
}
