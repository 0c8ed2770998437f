/*
 * Tracks open web pages as a last-in-first-out list of fragments, each tagged with a key, so a
 * page already open for the same key can be found and reused instead of opened again. push adds on
 * top, pop and peek read the top, find looks up an index by key, and get turns that index into a
 * fragment while flagging all same-key entries as reused. Static helpers read the unique-bizid and
 * needReload URL parameters and send a custom analytics event.
 */
package com.oblaren.reseller.webview.pageunique;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.oblaren.reseller.webview.DrzWebViewFragment;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PageStackManager {
    public static final String HIT = "hit";
    public static final String OPEN = "open";

    private static final String TAG = "PageStackManager";
    public static final int    PAGE_UNIQUE_EVENT_ID = 19999;
    public static final String PAGE_NAME = "lazada_webview_page";
    public static final String PAGE_UNIQUE_ARG1 = "lazada.lazadaWebView.pageUnique";

    public PageStackManager() {
        mFrags = new ArrayList<PageItem>();
    }

    public static void commitCustomEvent(String pageParam, int eventId, String arg1, String arg2, String arg3, Map<String, String> argMap) {
        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(pageParam, eventId, arg1, arg2, arg3, argMap);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public String getUniqueBizId(String url) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter("unique-bizid");
    }

    /**
     * Only the exact value 1 counts: needReload=1 gives true, while needReload=true or a missing
     * parameter gives false.
     */
    public boolean getRefresh(String url) {
        Uri uri = Uri.parse(url);
        String flag = uri.getQueryParameter("needReload");
        if (TextUtils.isEmpty(flag)) {
            return false;
        } else {
            return flag.equals("1");
        }
    }

    public static class PageItem {
        public Fragment mFragment;
        public boolean mIsReused;
        public String key;

        public PageItem() {
            mIsReused = false;
        }
    }

    private List<PageItem> mFrags;

    /**
     * Duplicate keys are allowed; for a DrzWebViewFragment the refresh flag is handed to the
     * fragment before the entry goes on top.
     */
    synchronized public void push(Fragment frag, String key, boolean refresh) {
        Log.i(TAG, "push, key:" + key + ", refresh:" + refresh);

        PageItem item = new PageItem();
        item.mFragment = frag;
        item.mIsReused = false;
        item.key = key;
        if (frag instanceof DrzWebViewFragment) {
            ((DrzWebViewFragment) frag).needRefresh(refresh);
        }
        mFrags.add(item);
    }

    /**
     * Matches by reference, so every entry holding this exact fragment instance gets the new key.
     */
    synchronized public void update(DrzWebViewFragment frag, String key) {
        Log.i(TAG, "update, key:" + key);
        for (int i = 0; i < mFrags.size(); i ++) {
            PageItem item = mFrags.get(i);
            if (frag == item.mFragment) {
                Log.i(TAG, "idx:" + i + "updated to " + key);
                item.key = key;
            }
        }
    }

    /**
     * Returns null rather than throwing when the stack is empty.
     */
    synchronized public PageItem pop() {
        Log.i(TAG, "pop");
        int size = mFrags.size();
        if (size > 0) {
            return mFrags.remove(size - 1);
        } else {
            return null;
        }
    }

    synchronized public PageItem peek() {
        int size = mFrags.size();
        if (size > 0) {
            return mFrags.get(size - 1);
        }
        return null;
    }

    /**
     * Returns the highest matching index, e.g. keys [a, b, a] with find(a) give 2; entries with an
     * empty or null key never match, and a miss returns -1.
     */
    synchronized public int find(String key) {
        // search current alive page stack from top to bottom
        for (int i = mFrags.size() - 1; i >= 0; i --) {
            PageItem item = mFrags.get(i);
            if (!TextUtils.isEmpty(item.key)) {
                if (item.key.equals(key)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Out-of-range indexes, including the -1 that find returns on a miss, give null; otherwise the
     * chosen entry and every other entry sharing its key are flagged reused.
     */
    synchronized public Fragment get(int idx) {
        if (idx >= mFrags.size() || idx < 0) {
            return null;
        }
        PageItem item = mFrags.get(idx);
        item.mIsReused = true;
        String key = item.key;
        for (int i = 0; i < mFrags.size(); i ++) {
            if (key.equals(mFrags.get(i).key)) {
                mFrags.get(i).mIsReused = true;
            }
        }
        return item.mFragment;
    }

    synchronized public int getSize() {
        return mFrags.size();
    }

    public void release() {
        mFrags.clear();
    }
}
