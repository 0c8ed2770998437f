/*
 * Owns the five-tab bar. The constructor finds each tab's icon, label and container and gives
 * every container a debounced click listener that reports the current and clicked index to one
 * OnTabChangeListener. init loads the tab list from TabDao and fills labels and icons by position,
 * and each list entry's key names that index's fragment through TabFragmentCache. changeTabIndex
 * redraws the highlight and records the current index, and as an IScrollListener the manager swaps
 * the home icon and label for a go-to-top image. init must run before getFirstFragment or
 * getFragment.
 */
package com.oblaren.reseller.maintab;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.oblaren.reseller.R;
import com.oblaren.reseller.base.ResellerTabFragment;
import com.oblaren.reseller.homepage.page.IGotoTopListener;
import com.oblaren.reseller.maintab.tab.NavTab;
import com.oblaren.reseller.maintab.tab.OnTabChangeListener;
import com.oblaren.reseller.maintab.tab.TabDao;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.view.NavTabImageView;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabManager implements IScrollListener {

    private NavTabImageView mHomeImg, mShareImg, mStoreImg, mEarningsImg, mAccountImg;
    private TUrlImageView mHomeTopView;
    private TextView mHomeText, mShareText, mStoreText, mEarningsText, mAccountText;
    private ViewGroup mHomeContainer, mShareContainer, mStoreContainer, mEarningsContainer, mAccountContainer;

    /**
     * The three lists keep the order Home, Share, Store, Earnings, Account, so position i in each
     * belongs to the same tab and to entry i of the TabDao list.
     */
    private List<NavTabImageView> mTabImgList = new ArrayList<>();
    private List<TextView> mTabTextList = new ArrayList<>();
    private List<ViewGroup> mTabContainerList = new ArrayList<>();
    IMainTabView mainTabView;
    private OnTabChangeListener mOnTabChangeListener;

    private TabDao tabDao;
    private TabFragmentCache fragmentCache;
    /**
     * -1 until changeTabIndex first runs.
     */
    private int mCurrentSelectedIndex = -1;

    /**
     * Set by the presenter when the home fragment is added; until then, a go-to-top tap does
     * nothing.
     */
    private IGotoTopListener homePageGoTop;

    public TabManager(IMainTabView view) {
        mainTabView = view;
        fragmentCache = new TabFragmentCache();
        initTabViews();
    }

    private void initTabViews() {
        findViews();
        mTabImgList.clear();
        mTabImgList.addAll(Arrays.asList(new NavTabImageView[]{mHomeImg, mShareImg, mStoreImg, mEarningsImg, mAccountImg}));
        mTabTextList.clear();
        mTabTextList.addAll(Arrays.asList(new TextView[]{mHomeText, mShareText, mStoreText, mEarningsText, mAccountText}));
        mTabContainerList.clear();
        mTabContainerList.addAll(Arrays.asList(new ViewGroup[]{mHomeContainer, mShareContainer, mStoreContainer, mEarningsContainer, mAccountContainer}));
        // ignore tab clicks that come within 500 ms of the previous one
        final long[] lastClickTime = {0};
        // All five tabs share one last-click time, so any click within 500 ms of an accepted one
        // is dropped. If a click is accepted at 1000 ms, one at 1300 ms is ignored and one at 1500
        // ms goes through. The time is stored after onClickTab returns.
        for (int i = 0; i < mTabContainerList.size(); i++) {
            // Copied into a final local so the lambda can capture the loop position.
            final int index = i;
            mTabContainerList.get(i).setOnClickListener(view -> {
                if (System.currentTimeMillis() - lastClickTime[0] >= 500) {
                    onClickTab(index);
                    lastClickTime[0] = System.currentTimeMillis();
                }
            });
        }
        // The go-to-top image answers taps from the start, not only after a first tab click.
        modifyClickForToTop();
    }

    /**
     * Restores the home tab's icon and label, hides the go-to-top image, and sets a tap on that
     * image to scroll the home page up only when a target is registered and reports it can.
     */
    private void modifyClickForToTop() {
        mHomeImg.setVisibility(View.VISIBLE);
        mHomeText.setVisibility(View.VISIBLE);
        mHomeTopView.setVisibility(View.GONE);
        mHomeTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != homePageGoTop && homePageGoTop.canGoToTop()) {
                    homePageGoTop.goToTop();
                }
            }
        });
    }

    /**
     * Runs only when a listener is set. The home tab is reset afterwards even when the listener
     * refused the switch. Clicking the current tab also reaches the listener, with equal old and
     * new indexes.
     */
    private void onClickTab(int index) {
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onSelectedTab(mCurrentSelectedIndex, index);
            modifyClickForToTop();
        }
    }

    private void findViews() {
        LinearLayout mainContainer = mainTabView.getTabContainer();

        mHomeImg = (NavTabImageView) mainContainer.findViewById(R.id.tab_home_img);
        mHomeText = (TextView) mainContainer.findViewById(R.id.tab_home_text);
        mHomeTopView = mainContainer.findViewById(R.id.tab_home_top_img);
        mShareImg = (NavTabImageView) mainContainer.findViewById(R.id.tab_share_img);
        mShareText = (TextView) mainContainer.findViewById(R.id.tab_share_text);
        mStoreImg = (NavTabImageView) mainContainer.findViewById(R.id.tab_store_img);
        mStoreText = (TextView) mainContainer.findViewById(R.id.tab_store_text);
        mEarningsImg = (NavTabImageView) mainContainer.findViewById(R.id.tab_earnings_img);
        mEarningsText = (TextView) mainContainer.findViewById(R.id.tab_earnings_text);
        mAccountImg = (NavTabImageView) mainContainer.findViewById(R.id.tab_account_img);
        mAccountText = (TextView) mainContainer.findViewById(R.id.tab_account_text);

        mHomeContainer = (ViewGroup) mainContainer.findViewById(R.id.tab_home_container);
        mShareContainer = (ViewGroup) mainContainer.findViewById(R.id.tab_share_container);
        mStoreContainer = (ViewGroup) mainContainer.findViewById(R.id.tab_store_container);
        mEarningsContainer = (ViewGroup) mainContainer.findViewById(R.id.tab_earnings_container);
        mAccountContainer = (ViewGroup) mainContainer.findViewById(R.id.tab_account_container);

        debugModeForMDS();

    }

    /**
     * In debug builds only, a long press on the account tab opens the debug activity by class
     * name. Any failure, such as a null activity, is caught and ignored, and returning false
     * leaves the long press unconsumed.
     */
    private void debugModeForMDS() {
        if (mAccountContainer != null && AppContext.isDebug()) {
            mAccountContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        Intent intent = new Intent();
                        intent.setClassName(mainTabView.getActivity(), "com.oblaren.reseller.debug.DebugActivity");
                        intent.setPackage(mainTabView.getActivity().getPackageName());
                        mainTabView.getActivity().startActivity(intent);
                    } catch (Throwable throwable) {
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Needs the host activity for TabDao, and must run before the fragment getters.
     */
    public void init() {
        tabDao = new TabDao(mainTabView.getActivity());
        initTabData();
    }

    /**
     * Entry i goes to view i, so the tab list may hold at most five entries; a sixth would make
     * mTabImgList.get(5) throw. Each icon starts from the first element of the tab's mIcon.
     */
    private void initTabData() {
        ArrayList<NavTab> tmpList = tabDao.getTabList();
        for (int i = 0; i < tmpList.size(); i++) {
            NavTab tabTmp = tmpList.get(i);
            NavTabImageView tabImgTmp = mTabImgList.get(i);
            TextView textTmp = mTabTextList.get(i);
            textTmp.setText(tabTmp.mName);
            tabImgTmp.setImageResource(tabTmp.mIcon.first);
            tabImgTmp.setNavTab(tabTmp);
        }
    }

    /**
     * Assumes a non-empty tab list, because get(0) throws on an empty one.
     */
    public Fragment getFirstFragment() {
        NavTab tmpNavTab = tabDao.getTabList().get(0);
        return fragmentCache.getFragment(tmpNavTab.mKey);
    }

    /**
     * Out-of-range indexes, such as -1, or 5 when there are five tabs, give null. A valid index
     * maps to its tab's key and then to the cached fragment.
     */
    public ResellerTabFragment getFragment(int index) {
        if (index < 0 || index >= tabDao.getTabList().size()) {
            return null;
        }

        NavTab tmpNavTab = tabDao.getTabList().get(index);
        return fragmentCache.getFragment(tmpNavTab.mKey);
    }

    public void switchHomePageGotoTop(boolean needShow) {
        if (needShow) {
            mHomeImg.setVisibility(View.GONE);
            mHomeText.setVisibility(View.GONE);
            mHomeTopView.setVisibility(View.VISIBLE);
        } else {
            mHomeImg.setVisibility(View.VISIBLE);
            mHomeText.setVisibility(View.VISIBLE);
            mHomeTopView.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights index and dims the rest in both lists. An index outside 0 to 4, such as -1, dims
     * every tab and is still stored as the current index.
     */
    public void changeTabIndex(int index) {
        for (int i = 0; i < mTabImgList.size(); i++) {
            NavTabImageView tmpImg = mTabImgList.get(i);
            if (i == index) {
                tmpImg.selectedTab();
            } else {
                tmpImg.unSelectedTab();
            }
        }

        for (int j = 0; j < mTabTextList.size(); j++) {
            TextView tmpText = mTabTextList.get(j);
            if (j == index) {
                tmpText.setTextColor(tmpText.getResources().getColor(R.color.hoverBorderColor));
            } else {
                tmpText.setTextColor(tmpText.getResources().getColor(R.color.drz_black_b3));
            }
        }

        mCurrentSelectedIndex = index;
    }

    public int getCurrentTabIndex() {
        return mCurrentSelectedIndex;
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        mOnTabChangeListener = listener;
    }

    public void setHomePageGoTop(IGotoTopListener listener) {
        this.homePageGoTop = listener;
    }

    /**
     * Registered on the home fragment as its scroll listener. true shows the go-to-top image in
     * place of the home icon and label, and false restores them.
     */
    @Override
    public void onScrollShowToTop(boolean needShow) {
        switchHomePageGotoTop(needShow);
    }
}
