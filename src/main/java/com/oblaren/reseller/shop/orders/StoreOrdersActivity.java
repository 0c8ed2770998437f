/*
 * Hosts the shop orders screen: a top bar whose left button closes it, and two tabs,
 * confirm-address and place-order, each a StoreOrdersFrament inside a ViewPager. onCreate first
 * builds the fragment and title lists, then wires them into the pager and tab layout, then reads
 * the "type" query parameter of the launching URI to pick the starting tab. The two lists are kept
 * in the same order, so index 0 is confirm-address and index 1 is place-order in both.
 */
package com.oblaren.reseller.shop.orders;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.base.ResellerBaseActivity;
import com.oblaren.reseller.shop.orders.fragment.StoreOrdersFrament;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.view.DrzTopNavBar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class StoreOrdersActivity extends ResellerBaseActivity {

    /**
     * The "type" values the launching URI may carry; 147 and 148 are the order status strings
     * given to each tab's fragment.
     */
    public static final String TYPE_CONFIRM_ADDRESS = "1";
    public static final String TYPE_PLACE_ORDER = "2";
    public static final String CONFIRM_ADDRESS = "confirm-address";
    public static final String PLACE_ORDER = "place-order";

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTabList = new ArrayList<>();
    /**
     * "1" confirm-address
     * "2" place-order
     */
    private String type = TYPE_CONFIRM_ADDRESS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store_orders);

        // initData must run before initViews because the adapter reads the lists, and
        // initUrlParams must run after it because it needs mTabLayout and its tabs.
        initData();
        initViews();
        initUrlParams();
    }

    private void initUrlParams() {
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null && mTabLayout != null) {
                // type is replaced by the query value, which is null if the parameter is absent;
                // then neither branch matches and the pager stays on its first tab.
                type = uri.getQueryParameter("type");
                if (TYPE_CONFIRM_ADDRESS.equals(type)) {
                    // Index 0 is the confirm-address fragment, matching the order set in initData.
                    TabLayout.Tab tabAt = mTabLayout.getTabAt(0);
                    if (tabAt != null) {
                        mTabLayout.selectTab(tabAt);
                    }
                } else if (TYPE_PLACE_ORDER.equals(type)) {
                    TabLayout.Tab tabAt = mTabLayout.getTabAt(1);
                    if (tabAt != null) {
                        mTabLayout.selectTab(tabAt);
                    }
                }
            }
        }
    }

    private void initData() {

        // Clearing first keeps the lists at exactly two entries each even if initData runs more
        // than once.
        mFragmentList.clear();
        mTabList.clear();

        mFragmentList.add(StoreOrdersFrament.newInstance(CONFIRM_ADDRESS));
        mFragmentList.add(StoreOrdersFrament.newInstance(PLACE_ORDER));

        // Titles are added in the same order as the fragments, because getPageTitle reads mTabList
        // by the same position.
        mTabList.add(LazResHelper.getString(R.string.confirm_address, this));
        mTabList.add(LazResHelper.getString(R.string.dra_place_order, this));
    }


    private void initViews() {

        DrzTopNavBar topNavBar = findViewById(R.id.title_bar);
        topNavBar.setTitle(LazResHelper.getString(R.string.my_shop_orders, this));
        topNavBar.hideRightIcon();
        topNavBar.setActionListener(new DrzTopNavBar.TopBarActionListener() {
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
        // With this behavior only the page on screen reaches the resumed state, so each fragment's
        // onResume, which starts its first load, runs only when its tab is shown.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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
        // The tabs are created from the adapter, so their count and labels come from mFragmentList
        // and mTabList.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
