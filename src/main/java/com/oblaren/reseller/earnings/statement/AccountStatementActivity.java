/*
 * Screen with two tabs, paid and not paid, each a PaidEarningsFragment created with its matching
 * key and shown in a ViewPager linked to a TabLayout. onCreate fills the fragment and title lists
 * before building the views, because the pager adapter reads both lists by position. After
 * linking, the tabs are rebuilt with a custom layout and restyled on each selection: bold with one
 * color for the chosen tab, plain with another for the rest. Back presses go first to the visible
 * fragment, which may consume them.
 */
package com.oblaren.reseller.earnings.statement;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.base.ResellerBaseActivity;
import com.oblaren.reseller.earnings.fragment.PaidEarningsFragment;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.view.DrzTopNavBar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AccountStatementActivity extends ResellerBaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Parallel lists: the fragment at index i pairs with the title at index i in mTabList, so both
     * must keep the same length and order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTabList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_statement);
        initData();
        initViews();
    }

    private void initData() {
        mFragmentList.clear();
        mTabList.clear();
        mFragmentList.add(PaidEarningsFragment.newInstance("paid"));
        mFragmentList.add(PaidEarningsFragment.newInstance("not_paid"));
        mTabList.add(LazResHelper.getString(R.string.drz_paid, this));
        mTabList.add(LazResHelper.getString(R.string.drz_not_paid, this));
    }

    private void initViews() {
        DrzTopNavBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(LazResHelper.getString(R.string.drz_account_statement, this));
        titleBar.hideRightIcon();
        titleBar.setActionListener(new DrzTopNavBar.TopBarActionListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        mTabLayout = findViewById(R.id.earnings_tab);

        mViewPager = findViewById(R.id.view_pager);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen reaches the resumed
        // state; the other page stays started.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return mTabList.get(position);
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);

        // Replace the default tabs with custom tab views
        mTabLayout.removeAllTabs();
        // Tabs are added in mTabList order so tab i matches page i; the listeners registered by
        // setupWithViewPager stay attached, so tab taps and swipes still keep each other in sync.
        for (int i = 0; i < mTabList.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View customView = LayoutInflater.from(this).inflate(R.layout.statement_tab_view, null);
            TextView tabText = customView.findViewById(R.id.tab_view_text);
            tabText.setText(mTabList.get(i));
            tab.setCustomView(customView);
            mTabLayout.addTab(tab);
        }


        // Only selection restyles; the unselected and reselected callbacks do nothing because
        // updateTabSelectedState resets every tab each time.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabSelectedState(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Styles the starting tab, since the listener only fires on later changes; with current
        // item 0, tab 0 turns bold and tab 1 plain.
        updateTabSelectedState(mViewPager.getCurrentItem());
    }

    /**
     * Walks every tab, styling the one at pos bold with the selected color and all others plain,
     * and skips tabs lacking a custom view. For pos 1, tab 0 becomes plain and tab 1 bold.
     */
    private void updateTabSelectedState(int pos) {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                View mView = tab.getCustomView();
                if (mView != null) {
                    TextView tabText = mView.findViewById(R.id.tab_view_text);
                    if (pos == i) {
                        tabText.setTypeface(Typeface.DEFAULT_BOLD);
                        tabText.setTextColor(LazResHelper.getColor(R.color.address_orange_v3));
                    } else {
                        tabText.setTypeface(Typeface.DEFAULT);
                        tabText.setTextColor(LazResHelper.getColor(R.color.sku_enable_text_color));
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the visible fragment asks to intercept back, it handles the press and the activity
        // stays open; otherwise the default back behavior runs.
        PaidEarningsFragment currentFragment = getCurrentFragment();
        if (currentFragment != null && currentFragment.needInterceptBackEvent()) {
            currentFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    private PaidEarningsFragment getCurrentFragment() {
        int index = mViewPager.getCurrentItem();
        if (index != -1) {
            // The cast holds because initData only ever adds PaidEarningsFragment instances to
            // mFragmentList.
            return (PaidEarningsFragment) mFragmentList.get(index);
        }
        return null;
    }

}
