/*
 * Creates tab fragments lazily and keeps one per page key, so every later lookup for the same key
 * returns the same instance. getFragment calls generateFragment only on a miss, and
 * generateFragment builds the fragment class that the key selects.
 */
package com.oblaren.reseller.maintab;

import android.text.TextUtils;

import com.oblaren.reseller.account.AccountPageFragment;
import com.oblaren.reseller.base.ResellerTabFragment;
import com.oblaren.reseller.earnings.EarningsPageFragment;
import com.oblaren.reseller.homepage.page.HomePageFragment;
import com.oblaren.reseller.share.ShareHistoryPageFragment;
import com.oblaren.reseller.shop.StorePageFragment;

import java.util.HashMap;

public class TabFragmentCache {

    /**
     * Grows by one entry per known key on its first request; unknown keys are never stored.
     */
    private HashMap<String, ResellerTabFragment> fragmentHashMap = new HashMap<>();

    public static final String HOME_PAGE = "Home";
    public static final String SHARE_PAGE = "Shared";
    public static final String STORE_PAGE = "Store";
    public static final String EARNINGS_PAGE = "Earnings";
    public static final String ACCOUNT_PAGE = "Account";

    /**
     * Returns null for an empty, null or unknown key; keys match exactly, so "home" in lower case
     * is unknown. Such a miss is retried on every call.
     */
    public ResellerTabFragment getFragment(String pageKey) {
        if (fragmentHashMap.containsKey(pageKey)) {
            return fragmentHashMap.get(pageKey);
        } else {
            generateFragment(pageKey);

            return fragmentHashMap.get(pageKey);
        }
    }

    private void generateFragment(String pageKey) {
        // Guards the switch below, which would throw NullPointerException on a null key.
        if (TextUtils.isEmpty(pageKey)) {
            return;
        }

        switch (pageKey) {
            case HOME_PAGE:
                HomePageFragment homePageFragmentTmp = new HomePageFragment();
                fragmentHashMap.put(pageKey, homePageFragmentTmp);
                break;
            case SHARE_PAGE:
                ShareHistoryPageFragment shareHistoryPageTmp = new ShareHistoryPageFragment();
                fragmentHashMap.put(pageKey, shareHistoryPageTmp);
                break;
            case STORE_PAGE:
                StorePageFragment storePageFragmentTmp = new StorePageFragment();
                fragmentHashMap.put(pageKey, storePageFragmentTmp);
                break;
            case EARNINGS_PAGE:
                EarningsPageFragment earningsPageFragmentTmp = new EarningsPageFragment();
                fragmentHashMap.put(pageKey, earningsPageFragmentTmp);
                break;
            case ACCOUNT_PAGE:
                AccountPageFragment accountPageFragmentTmp = new AccountPageFragment();
                fragmentHashMap.put(pageKey, accountPageFragmentTmp);
                break;

            default:
                break;
        }
    }
}
