/*
 * Opens the share pages through Nav deep links and keeps ShareContentEntity objects in a static
 * map keyed by a unique key, so the opened page can fetch them with getShareData. openSharePage
 * ignores repeat taps within a short window, attaches the source page and refresh listener to the
 * entity, stores it, and sets analytics properties for the next page based on pageFrom. It then
 * navigates, adding a pageFrom extra only for myPicks sources. The map and the timestamp are
 * static, so they are shared by every caller in the process.
 */
package com.oblaren.reseller.share;

import android.os.Bundle;
import android.text.TextUtils;

import com.oblaren.reseller.homepage.constant.HomeConstant;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.pdp.constant.PDPConstant;
import com.oblaren.reseller.pdp.data.share.ShareContentEntity;
import com.oblaren.reseller.search.constant.SearchConstant;
import com.oblaren.reseller.share.constant.ShareConstant;
import com.oblaren.reseller.share.listener.HistoryRefreshListener;
import com.oblaren.reseller.shop.constant.ShopConstant;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class ShareDataHelper {

    /**
     * Maps uniqueKey to its entity. Each accessor recreates the map if it has been set to null.
     */
    public static Map<String, ShareContentEntity> shareDatas = new HashMap<>();

    public static final String BASE_SHARE_PDP_JUMP_URL = "http://native.m.shop.example/share_pdp?";
    public static final String BASE_SHARE_SHOP_JUMP_URL = "http://native.m.shop.example/share_shop?";

    /**
     * -1 means no share page has been opened yet, so the first call is never blocked.
     */
    public static long lastOpenSharePageTimestamp = -1;
    /**
     * The minimum gap in milliseconds between two accepted openSharePage calls.
     */
    public static long minTimeDiff = 500;

    public static void openShareShop() {
        Nav.from(AppContext.getContext()).toUri(BASE_SHARE_SHOP_JUMP_URL);
    }

    /**
     * 分享之前把sharecontentEntity存起来，
     * @param uniqueKey
     * @param entity
     */
    public static void openSharePage(String uniqueKey, ShareContentEntity entity, String pageFrom, HistoryRefreshListener listener) {
        if (TextUtils.isEmpty(uniqueKey) || entity == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // With the last open at 1000 ms, a call at 1300 ms (a 300 ms gap) returns early, while one
        // at 1500 ms goes ahead. The timestamp is updated only for calls that go ahead.
        if (lastOpenSharePageTimestamp != -1 && now - lastOpenSharePageTimestamp < minTimeDiff)//防重复点击
        {
            return;
        }
        lastOpenSharePageTimestamp = now;
        // Builds a URL of the form BASE_SHARE_PDP_JUMP_URL + "uniqueKey=" + key, with the key
        // added unencoded.
        StringBuilder builder = new StringBuilder();
        builder.append(BASE_SHARE_PDP_JUMP_URL);
        builder.append("uniqueKey=");
        builder.append(uniqueKey);
        entity.sharedFrom = pageFrom;
        entity.refreshListener = listener;
        // The entity is stored before navigating, so the target page can read it by the same key.
        addShareData(uniqueKey, entity);// 把entity存起来。

        // ut埋点。
        Map<String, String> ut = new HashMap<>();
        ut.put("spm-cnt", ShareConstant.SPM_AB_SHARE_PDP);
        ut.put("itemId", entity.productInfo.itemId);
        // A pageFrom value that no case matches adds no spm-url. Only the myPicks variants and
        // Onboarding also add "from".
        switch(pageFrom) {
            case "HomePage":
                ut.put("spm-url", HomeConstant.SPM_AB_HOMEPAGE);
                break;
            case "myPicks":
                ut.put("spm-url", HomeConstant.SPM_AB_MY_PICKS);
                ut.put("from", pageFrom);
                break;
            case "PDP":
                ut.put("spm-url", PDPConstant.SPM_AB_PDP);
                break;
            case "PDP_myPicksModule":
            case "PDP_myPicks":
                ut.put("spm-url", PDPConstant.SPM_AB_PDP);
                ut.put("from", pageFrom);
                break;
            case "SearchResult":
                ut.put("spm-url", SearchConstant.SPM_AB_SEARCH_RESULT);
                break;
            case "ShareHistory":
                ut.put("spm-url", ShareConstant.SPM_AB_SHARE_HISTORY);
                break;
            case "Shop":
                ut.put("spm-url", ShopConstant.SPM_AB_SHOP);
                break;
            case "Onboarding":
                ut.put("spm-url","a2odre.promptshare.0.0");
                ut.put("from", pageFrom);
                break;
        }
        // These properties are given to the analytics tracker for the next page, which is the
        // share page opened just below.
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(ut);
        // contains matches "myPicks", "PDP_myPicks" and "PDP_myPicksModule".
        if (pageFrom.contains("myPicks")){
            // 针对mypicks，传递字段from。
            Bundle bundle = new Bundle();
            bundle.putString("pageFrom", pageFrom);
            Nav.from(AppContext.getContext()).withExtras(bundle).toUri(builder.toString());
        }else {
            Nav.from(AppContext.getContext()).toUri(builder.toString());
        }
    }

    /**
     * Returns the entity previously stored under the key, or null, and overwrites any earlier
     * entry.
     */
    public static ShareContentEntity addShareData(String key, ShareContentEntity entity) {
        if (shareDatas == null) {
            shareDatas = new HashMap<>();
        }
        return shareDatas.put(key, entity);
    }

    public static ShareContentEntity getShareData(String key) {
        if (shareDatas == null) {
            shareDatas = new HashMap<>();
        }
        return shareDatas.get(key);
    }

    /**
     * Returns the removed entity, or null if none was stored under the key.
     */
    public static ShareContentEntity removeShareData(String key) {
        if (shareDatas == null) {
            shareDatas = new HashMap<>();
        }
        return shareDatas.remove(key);
    }
}
