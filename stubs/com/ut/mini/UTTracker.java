// Stand-in for the UT analytics SDK tracker: keeps global, page and next-page properties, writes each
// event to android.util.Log; no network.
package com.ut.mini;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class UTTracker {

    private static final String TAG = "UTTracker";

    private final Map<String, String> globalProperties = new HashMap<>();
    private final Map<String, String> nextPageProperties = new HashMap<>();
    private final Map<Object, Page> pages = new WeakHashMap<>();
    private final Map<Object, Boolean> skipped = new WeakHashMap<>();
    private String lastSpmUrl;

    private static final class Page {
        String name;
        Uri url;
        final Map<String, String> properties = new HashMap<>();
    }

    public synchronized void send(Map<String, String> event) {
        Map<String, String> record = UTAnalytics.getInstance().sessionRecord();
        record.putAll(globalProperties);
        if (event != null) {
            record.putAll(event);
        }
        Log.i(TAG, "send " + record);
    }

    public synchronized void setGlobalProperty(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            globalProperties.remove(key);
        } else {
            globalProperties.put(key, value);
        }
    }

    public synchronized String getGlobalProperty(String key) {
        return globalProperties.get(key);
    }

    public synchronized void removeGlobalProperty(String key) {
        globalProperties.remove(key);
    }

    public synchronized void pageAppear(Object page, String pageName) {
        if (page == null || Boolean.TRUE.equals(skipped.get(page))) {
            return;
        }
        pageAppearDonotSkip(page, pageName);
    }

    /** The page appears even when skipPage was called for it. */
    public synchronized void pageAppearDonotSkip(Object page, String pageName) {
        if (page == null) {
            return;
        }
        Page p = pages.get(page);
        if (p == null) {
            p = new Page();
            pages.put(page, p);
        }
        p.name = pageName;
        // The spm that led here becomes this page's spm-url; the one that led to the page before becomes spm-pre.
        String spmUrl = nextPageProperties.containsKey("spm-url") ? nextPageProperties.get("spm-url")
                : nextPageProperties.get("spm");
        p.properties.putAll(nextPageProperties);
        nextPageProperties.clear();
        if (spmUrl != null) {
            p.properties.put("spm-url", spmUrl);
        }
        if (lastSpmUrl != null) {
            p.properties.put("spm-pre", lastSpmUrl);
        }
        if (spmUrl != null) {
            lastSpmUrl = spmUrl;
        }
        UTPageHitHelper.getInstance().setCurrentPageName(pageName);
        Log.i(TAG, "pageAppear " + pageName + " " + p.properties);
    }

    public synchronized void pageDisAppear(Object page) {
        if (page == null) {
            return;
        }
        Page p = pages.remove(page);
        if (p != null) {
            Log.i(TAG, "pageDisAppear " + p.name + " url=" + p.url + " " + p.properties);
        }
    }

    public synchronized void skipPage(Object page) {
        if (page != null) {
            skipped.put(page, Boolean.TRUE);
        }
    }

    public synchronized void updatePageName(Object page, String pageName) {
        Page p = pages.get(page);
        if (p != null) {
            p.name = pageName;
            UTPageHitHelper.getInstance().setCurrentPageName(pageName);
        }
    }

    public synchronized void updatePageUrl(Object page, Uri url) {
        Page p = pages.get(page);
        if (p != null) {
            p.url = url;
        }
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        Page p = pages.get(page);
        if (p != null && properties != null) {
            p.properties.putAll(properties);
        }
    }

    public synchronized Map<String, String> getPageProperties(Object page) {
        Page p = pages.get(page);
        return p == null ? new HashMap<String, String>() : new HashMap<>(p.properties);
    }

    public synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) {
            nextPageProperties.putAll(properties);
        }
    }

    public synchronized String getPageSpmUrl(Activity activity) {
        Page p = pages.get(activity);
        return p == null ? null : p.properties.get("spm-url");
    }

    public synchronized String getPageSpmPre(Activity activity) {
        Page p = pages.get(activity);
        return p == null ? null : p.properties.get("spm-pre");
    }

    public void setExposureTag(View view, String block, String viewId, Map<String, String> properties) {
        Log.i(TAG, "setExposureTag " + block + " " + viewId + " " + properties);
    }
}
