/*
 * Drives the main tab screen. onCreate builds a TabManager, adds the first tab's fragment,
 * highlights tab 0 and routes later tab clicks into toFragment. toFragment gates the switch,
 * reports analytics, hides the old fragment and shows or adds the new one in drz_main_container.
 * The highlight moves through changeTabIndex only when toFragment returns true, and selectTab
 * takes the same path for a tab chosen in code. mTabManager exists only after onCreate, so
 * selectTab and getCurrentFragment need onCreate to have run.
 */
package com.oblaren.reseller.maintab;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.oblaren.reseller.R;
import com.oblaren.reseller.account.constant.AccountConstant;
import com.oblaren.reseller.base.ResellerTabFragment;
import com.oblaren.reseller.earnings.constant.EarningsConstant;
import com.oblaren.reseller.homepage.constant.HomeConstant;
import com.oblaren.reseller.homepage.page.HomePageFragment;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.oblaren.reseller.maintab.tab.OnTabChangeListener;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.share.constant.ShareConstant;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc mainTab的presenter
 *
 */

public class MainTabPresenter implements ActivityLifeCycle {

    private static final String TAG = "MainTabPresenter";

    private IMainTabView mTabView;
    TabManager mTabManager;

    public MainTabPresenter(IMainTabView view) {
        mTabView = view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init must come before getFirstFragment, because the tab list that getFirstFragment reads
        // is loaded in init.
        mTabManager = new TabManager(mTabView);
        mTabManager.init();
        initFragment(mTabManager.getFirstFragment());
        // Without this, the current index stays -1. The first click would then pass -1 as
        // oldIndex, find no old fragment in toFragment and be refused.
        mTabManager.changeTabIndex(0);
        mTabManager.setOnTabChangeListener(new OnTabChangeListener() {
            @Override
            public void onSelectedTab(final int oldIndex, final int newIndex) {
                // A refused switch, such as the login redirect, leaves the old tab highlighted.
                if (toFragment(oldIndex, newIndex)) {
                    mTabManager.changeTabIndex(newIndex);
                }
            }
        });
    }

    /**
     * Returns true only when the fragment transactions were issued. It returns false for the login
     * redirect, for an index with no fragment, for a missing activity or old fragment, and for any
     * exception thrown on the way.
     */
    private boolean toFragment(int oldIndex, int newIndex) {
        // the tab at index 2 requires a logged-in user
        if (newIndex == 2 && null != mTabView.getActivity() && !LazLoginService.getInstance(mTabView.getActivity()).hasRefreshToken()) {
            // Opens the login page instead, and the tab stays as it was.
            Nav.from(mTabView.getActivity()).toUri("http://native.m.shop.example/login/login_mobile");

            return false;
        }

        // getFragment gives null outside the tab list, for example index 5 when there are five
        // tabs.
        Fragment fragment = mTabManager.getFragment(newIndex);

        if (null == fragment) {
            return false;
        }

        try {
            // Tells the analytics tracker the spm of the page being entered and of the one being
            // left; getFragmentSpm gives "" for indexes outside 0 to 3.
            Map<String, String> param1 = new HashMap<>();
            param1.put("spm-cnt", getFragmentSpm(newIndex));
            param1.put("spm-url", getFragmentSpm(oldIndex));
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(param1);

            Map<String, String> param2 = new HashMap<>();
            param2.put("newIndex", "" + newIndex);
            param2.put("oldIndex", "" + oldIndex);
            param2.put("spm", HomeConstant.SPM_AB_MAINACTIVITY_PRE + ".click_main_tab." + newIndex);
            UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_MAINACTIVITY, "click_main_tab", param2);

            Activity activity = mTabView.getActivity();
            if (null != activity) {
                // The analytics above have already been sent even when this step returns false,
                // for example for oldIndex -1.
                Fragment mOldFragment = mTabManager.getFragment(oldIndex);
                if (null == mOldFragment) {
                    return false;
                }

                FragmentManager supportFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
                // The old fragment is hidden, not removed, so it keeps its view for the next
                // switch.
                if (mOldFragment.isAdded()) {
                    supportFragmentManager.beginTransaction().hide(mOldFragment).commitAllowingStateLoss();
                }
                Log.d(TAG, "fragment.getClass().getName() " + fragment.getClass().getName()+fragment.isAdded());

                if (fragment.isAdded()) {
                    // commitAllowingStateLoss does not throw after the activity has saved its
                    // state, and these transactions run later rather than at once.
                    supportFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
                } else {
                    // A fragment not added in this instance may still have a twin registered under
                    // its class-name tag. That twin is shown, so the container does not get a
                    // second fragment with the same tag.
                    Fragment existFragment = supportFragmentManager.findFragmentByTag(fragment.getClass().getName());
                    if (existFragment == null) {
                        supportFragmentManager.beginTransaction().add(R.id.drz_main_container, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
                    } else {
                        supportFragmentManager.beginTransaction().show(existFragment).commitAllowingStateLoss();
                    }

                }

                return true;
            }
        } catch (Exception e) {
        }

        // Reached when the activity is null or an exception was caught.
        return false;
    }

    /**
     * Adds the first tab's fragment once, removing whatever is already in the container in the
     * same transaction. A HomePageFragment gets the tab manager as its scroll listener and
     * go-to-top target, so its scrolling can swap the home icon. A null or already added fragment
     * only logs.
     */
    private void initFragment(Fragment fragment) {
        if (fragment == null || fragment.isAdded()) {
            Log.d(TAG, "home is add " +  System.currentTimeMillis());
        } else {
            try {
                Activity activity = mTabView.getActivity();
                if (null != activity) {
                    FragmentManager supportFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    Fragment existFragment = supportFragmentManager.findFragmentById(R.id.drz_main_container);
                    if (null != existFragment) {
                        transaction.remove(existFragment);
                    }
                    if (fragment instanceof HomePageFragment) {
                        ((HomePageFragment) fragment).setScrollListener(mTabManager);
                        mTabManager.setHomePageGoTop(((HomePageFragment) fragment));
                    }
                    transaction.add(R.id.drz_main_container, fragment, fragment.getClass().getName());
                    // Committed now, so a tab selected right after (a tabPos link at launch) finds
                    // the first tab added and hides it. It throws IllegalStateException after state
                    // is saved, and that is caught below.
                    transaction.commitNow();
                }

                Log.d(TAG, "add home fragment " +  System.currentTimeMillis());
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Selects a tab from code with the same checks as a click, passing the current tab as the old
     * index.
     */
    public void selectTab(int which) {
        if (toFragment(mTabManager.getCurrentTabIndex(), which)) {
            mTabManager.changeTabIndex(which);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Maps tab positions 0 to 3 to page spm values, and any other index, such as -1, to "".
     */
    public String getFragmentSpm(int index) {
        String tmpSpm = "";
        switch (index) {
            case 0:
                tmpSpm = HomeConstant.SPM_AB_HOMEPAGE;
                break;
            case 1:
                tmpSpm = ShareConstant.SPM_AB_SHARE_HISTORY;
                break;
            case 2:
                tmpSpm = EarningsConstant.SPM_AB_EARNINGS;
                break;
            case 3:
                tmpSpm = AccountConstant.SPM_AB_ACCOUNT;
                break;
        }

        return tmpSpm;
    }

    public ResellerTabFragment getCurrentFragment() {
        // -1 is the index before any changeTabIndex call.
        int index = mTabManager.getCurrentTabIndex();
        if (index != -1) {
            return mTabManager.getFragment(index);
        }

        return null;
    }
}
