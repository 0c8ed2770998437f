/*
 * Drives the home tab: a two-column staggered list whose JustForYouAdapter also carries a banner
 * adapter, a category adapter and a picks adapter, fed by list, header and picks view models, plus
 * view models for price fixes and share data. onViewCreated registers the observers, builds the
 * list, search bar and exposure tracking, and fires requests for every section. It then paints
 * whatever copy CacheManager holds into the same adapters. Each observer stores successful results
 * back into CacheManager and refreshes its section, and each list page triggers a price-fix
 * request whose answer patches card prices in place. The scroll distance summed in lastOffset
 * drives the search bar's look, the service-info strip and the go-to-top button.
 */
package com.oblaren.reseller.homepage.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.base.ResellerTabFragment;
import com.oblaren.reseller.homepage.cache.CacheManager;
import com.oblaren.reseller.homepage.constant.HomeConstant;
import com.oblaren.reseller.homepage.data.BannerAndCategoryEntity;
import com.oblaren.reseller.homepage.data.JustForYouCardEntity;
import com.oblaren.reseller.homepage.data.JustForYouCellEntity;
import com.oblaren.reseller.homepage.data.PicksModuleEntity;
import com.oblaren.reseller.homepage.view.FixStaggeredGridLayoutManager;
import com.oblaren.reseller.homepage.viewadapter.HomeCategoryAdapter;
import com.oblaren.reseller.homepage.viewadapter.HomePageBannerAdapter;
import com.oblaren.reseller.homepage.viewadapter.JustForYouAdapter;
import com.oblaren.reseller.homepage.viewadapter.PicksModuleAdapter;
import com.oblaren.reseller.homepage.viewmodel.BannerAndCategoryViewModel;
import com.oblaren.reseller.homepage.viewmodel.JustForYouViewModel;
import com.oblaren.reseller.homepage.viewmodel.PicksModuleViewModel;
import com.oblaren.reseller.maintab.IScrollListener;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.middleware.ut.event.ExposureEvent;
import com.oblaren.reseller.middleware.ut.view.ExposureRecyclerView;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.oblaren.reseller.onboarding.IGetPageStatusListener;
import com.oblaren.reseller.onboarding.NewcomerManager;
import com.oblaren.reseller.pdp.data.productinfo.PDPProductInfo;
import com.oblaren.reseller.pdp.data.share.ShareContentEntity;
import com.oblaren.reseller.pdp.listener.ClickToShareListener;
import com.oblaren.reseller.pdp.listener.OnLoadMoreListener;
import com.oblaren.reseller.pdp.viewmodel.PDPShareDataViewModel;
import com.oblaren.reseller.pricefix.data.PriceFixEntity;
import com.oblaren.reseller.pricefix.viewmodel.PriceFixViewModel;
import com.oblaren.reseller.search.constant.SearchConstant;
import com.oblaren.reseller.share.ShareDataHelper;
import com.oblaren.reseller.utils.UICommonUtils;
import com.oblaren.reseller.view.decoration.WaterfallFlowItemDecoration;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfig;
import com.tencent.mmkv.MMKV;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * @Description 首页
 */
public class HomePageFragment extends ResellerTabFragment implements IGotoTopListener, ClickToShareListener{

    /**
     * The views and adapters below are filled in by the init methods called from onViewCreated;
     * the constructor sets none of them.
     */
    ExposureRecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    JustForYouAdapter jfyAdapter;
    HomeCategoryAdapter categoryAdapter;
    HomePageBannerAdapter bannerAdapter;
    SwipeRefreshLayout refreshLayout;
    PicksModuleAdapter picksModuleAdapter;
    OnLoadMoreListener onLoadMoreListener;
    /**
     * Obtained through ViewModelProvider in initMVVM, so it is scoped to this fragment. The
     * observers, the price-fix patching and the load-more callback all read its current value.
     */
    private JustForYouViewModel viewModel;
    private BannerAndCategoryViewModel headerViewModel;
    private PicksModuleViewModel picksModuleViewModel;
    private PDPShareDataViewModel shareDataViewModel;
    private PriceFixViewModel priceFixViewModel;
    /**
     * Item ids of the most recently fetched list page. The list is rebuilt on each successful list
     * response and sent to priceFixViewModel.
     */
    private List<String> priceFixItems;
    View loadingView;
    ViewPager banner;
    TextView searchText;
    View searchBar;
    View searchBg;
    View searchContentBg;
    View homePageTopBg;
    /**
     * Running sum of every vertical scroll delta since the view was built or goToTop last reset
     * it. It stands in for the distance from the list top, and every scroll threshold compares
     * against it.
     */
    private int lastOffset = 0;
    /**
     * False while the pull-to-refresh spinner runs; the layout manager's canScrollVertically
     * returns this value.
     */
    boolean canScroll = true;
    boolean openCacheSwicth = true;
    TrackerLinearView infoContainer;
    TrackerLinearView searchBarTrack;

    /**
     * Guards the newcomer guide so this fragment instance triggers it at most once, on the first
     * successful refresh response.
     */
    private boolean hasExecuteOnBoarding = false;

    public HomePageFragment(){}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters. The view models must exist before modifyJustForYouList hands
        // headerViewModel and picksModuleViewModel to the child adapters. modifySearchBar needs
        // the recyclerView found by modifyJustForYouList, initExposureView needs the track views
        // found in modifySearchBar, and refreshHomePageData needs jfyAdapter.
        initMVVM();

        initSharePDPVM();

        initLoadingView();

        modifyJustForYouList();

        modifySearchBar();

        initExposureView();

        // Requests go out first. The cache load that follows paints stored content into the same
        // adapters, and later observer callbacks refresh those adapters with network data.
        refreshHomePageData();

        loadWithLastFullCache();
    }

    public IScrollListener getScrollListener() {
        return scrollListener;
    }

    public void setScrollListener(IScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Receives to-top visibility changes. It may be null, and every use checks for that.
     */
    IScrollListener scrollListener;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment always clears the to-top button. Showing it again restores the
        // button when lastOffset exceeds 1000, a lower cut-off than the 1500 used while scrolling,
        // so an offset of 1200 shows the button here.
        if (scrollListener != null) {
            if (hidden) {
                scrollListener.onScrollShowToTop(false);
            } else {
                if (lastOffset > 1000) {
                    scrollListener.onScrollShowToTop(true);
                } else {
                    scrollListener.onScrollShowToTop(false);
                }
            }
        }
    }

    void initExposureView() {
        // Skipped entirely when the base class provides no exposure container. Otherwise it
        // registers the search bar and the service-info strip as tracked views, each with its own
        // arg1 and an spm built from the home prefix. Both views come from modifySearchBar, which
        // must run first.
        if (null != exposureContainerView) {
            ExposureEvent exposureEvent = new ExposureEvent();
            exposureEvent.pageName = HomeConstant.PAGE_NAME_HOMEPAGE;
            exposureEvent.arg1 = "search_bar";
            exposureEvent.args = new HashMap<>();
            exposureEvent.args.put("spm", HomeConstant.SPM_AB_HOMEPAGE_PRE + ".search_bar.0");
            searchBarTrack.setExposureEvent(exposureEvent);
            exposureContainerView.addTrackView(searchBarTrack);

            ExposureEvent exposureEvent1 = new ExposureEvent();
            exposureEvent1.pageName = HomeConstant.PAGE_NAME_HOMEPAGE;
            exposureEvent1.arg1 = "service_info";
            exposureEvent1.args = new HashMap<>();
            exposureEvent1.args.put("spm", HomeConstant.SPM_AB_HOMEPAGE_PRE + ".service_info.0");
            infoContainer.setExposureEvent(exposureEvent1);
            exposureContainerView.addTrackView(infoContainer);
        }
    }

    void initMVVM() {
        // Created with new rather than through ViewModelProvider, so each view creation gets a
        // fresh instance. Its observer patches the prices of cards that are already in the list.
        priceFixViewModel = new PriceFixViewModel();
        priceFixViewModel.addObserver(this, new Observer<PriceFixEntity>() {
            @Override
            public void onChanged(PriceFixEntity priceFixEntity) {
                if (priceFixEntity == null) {
                    return;
                }
                try {

                    // For each returned product that has price info, the loop scans the current
                    // card list backwards. On an itemId match it copies the formatted special
                    // price and the formatted price, each only when its raw value is non-empty and
                    // the formatted text differs from the card's. Example: a card showing an old
                    // special price whose product now carries a different one gets the new
                    // formatted string, and needToUpdate becomes true.
                    if (priceFixEntity.model != null && priceFixEntity.model.size() > 0) {
                        boolean needToUpdate = false;
                        for (PDPProductInfo pdpProductInfo: priceFixEntity.model) {
                            if (pdpProductInfo == null || pdpProductInfo.priceInfo== null) {
                                continue;
                            }
                            // An empty or absent card list gives nothing to patch, so each product
                            // is skipped in turn.
                            if (null == viewModel || null == viewModel.getCurrentValue() || null == viewModel.getCurrentValue().justForYouList || viewModel.getCurrentValue().justForYouList.size() <= 0) {
                                continue;
                            }
                            List<JustForYouCardEntity> justForYouCardEntityList = viewModel.getCurrentValue().justForYouList;
                            for (int i = justForYouCardEntityList.size() - 1; i >= 0; i --) {
                                JustForYouCardEntity justForYouCardEntity = justForYouCardEntityList.get(i);
                                if (justForYouCardEntity != null && justForYouCardEntity.itemId != null && justForYouCardEntity.itemId.equals(pdpProductInfo.itemId)) {
                                    if (!TextUtils.isEmpty(pdpProductInfo.priceInfo.specialPrice) && !pdpProductInfo.priceInfo.getFormatSpecialPriceValue().equals(justForYouCardEntity.specialPrice)) {
                                        justForYouCardEntity.specialPrice = pdpProductInfo.priceInfo.getFormatSpecialPriceValue();
                                        needToUpdate = true;
                                    }
                                    if (!TextUtils.isEmpty(pdpProductInfo.priceInfo.price) && !pdpProductInfo.priceInfo.getFormatPriceValue().equals(justForYouCardEntity.itemPrice)) {
                                        justForYouCardEntity.itemPrice = pdpProductInfo.priceInfo.getFormatPriceValue();
                                        needToUpdate = true;
                                    }
                                }

                            }


                        }
                        // One refresh covers the whole batch and happens only when at least one
                        // card changed. The count passed is the number of returned products, not
                        // the number of changed cards.
                        if (needToUpdate) {
                            jfyAdapter.updateDataAndRefresh(viewModel, viewModel.getCurrentValue(), priceFixEntity.model.size());
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are printed and swallowed. Cards changed before the failure keep
                    // their new prices, but no refresh is issued.
                    e.printStackTrace();
                }


            }
        });


        viewModel = new ViewModelProvider(this).get(JustForYouViewModel.class);
        viewModel.addObserver(this, new Observer<JustForYouCellEntity>() {
            @Override
            public void onChanged(JustForYouCellEntity justForYouCellEntity) {
                int liveDataState = justForYouCellEntity.liveDataState;
                // Success and error both end a request. The footer's requesting flag is cleared,
                // and if the pull spinner is showing it stops and scrolling is re-enabled.
                if (liveDataState == LiveDataStatus.TYPE_DATA_SUCCESS || liveDataState == LiveDataStatus.TYPE_DATA_ERROR) {
                    jfyAdapter.setRequesting(false);
                    if (null != refreshLayout && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                        canScroll = true;
                    }
                }

                if (liveDataState == LiveDataStatus.TYPE_DATA_SUCCESS) {
                    CacheManager.saveLastJFYCache(justForYouCellEntity);
                    // Only successful results are cached. getNewRequestData supplies the newly
                    // fetched page: its item ids feed the price-fix request, and its size is the
                    // count passed to the adapter.
                    JustForYouCellEntity tempData = viewModel.getNewRequestData();
                    // 请求价格
                    if (tempData != null && tempData.justForYouList != null && tempData.justForYouList.size() > 0) {
                        // Empty ids are left out; for example, a page of 20 cards with 2 blank ids
                        // requests prices for 18.
                        priceFixItems = new ArrayList<>();
                        for (JustForYouCardEntity jfyCard: tempData.justForYouList) {
                            if (!TextUtils.isEmpty(jfyCard.itemId)) {
                                priceFixItems.add(jfyCard.itemId);
                            }
                        }
                        if (priceFixItems != null && priceFixItems.size() > 0 && priceFixViewModel != null) {
                            priceFixViewModel.requestPriceFix(priceFixItems);
                        }
                        jfyAdapter.updateDataAndRefresh(viewModel, justForYouCellEntity, tempData.justForYouList.size());
                    } else {
                        // No new cards, so the adapter is refreshed with a count of 0; non-success
                        // states take the same path below.
                        jfyAdapter.updateDataAndRefresh(viewModel, justForYouCellEntity, 0);
                    }
                } else {
                    jfyAdapter.updateDataAndRefresh(viewModel, justForYouCellEntity, 0);
                }
                // onBoarding
                if (isRefreshState(justForYouCellEntity, liveDataState)) {
                    // Runs only on the first successful refresh response. The guide receives the
                    // list, the activity and a callback that reports the base class's hidden state
                    // and switches MainTabActivity to tab 0.
                    if (!hasExecuteOnBoarding) {
                        NewcomerManager.getInstance().triggerOnBoardingGuide(recyclerView, getActivity(), new IGetPageStatusListener() {
                            @Override
                            public boolean isHidden() {
                                return hiddenStatus;
                            }

                            @Override
                            public void selectHomeTab() {
                                if (getActivity() instanceof MainTabActivity) {
                                    ((MainTabActivity) getActivity()).selectTab(0);
                                }
                            }
                        });
                        hasExecuteOnBoarding = true;
                    }
                }
                // Half a second after each list update, this re-checks which tracked views are
                // visible and asks CacheManager to update its full cache. The delay lets the new
                // items lay out before the check runs.
                Choreographer.getInstance().postFrameCallbackDelayed(new Choreographer.FrameCallback() {
                    @Override
                    public void doFrame(long frameTimeNanos) {
                        if (exposureContainerView != null) {
                            exposureContainerView.doCheck();
                        }
                        CacheManager.modifyLastFullCache();
                    }
                }, 500);

            }
        });

        headerViewModel = new ViewModelProvider(this).get(BannerAndCategoryViewModel.class);
        headerViewModel.addObserver(this, new Observer<BannerAndCategoryEntity>() {
            @Override
            public void onChanged(BannerAndCategoryEntity bannerAndCategoryEntity) {
                // Only success is cached, but every state refreshes the banner and category
                // adapters and rebinds position 0. The search hint changes only when the response
                // carries non-empty text; otherwise the previous hint stays.
                if (bannerAndCategoryEntity.liveDataState == LiveDataStatus.TYPE_DATA_SUCCESS) {
                    CacheManager.saveLastHeaderCache(bannerAndCategoryEntity);
                }
                jfyAdapter.notifyItemChanged(0);
                bannerAdapter.updateDataAndRefresh(headerViewModel, bannerAndCategoryEntity);
                categoryAdapter.updateDataAndRefresh(headerViewModel, bannerAndCategoryEntity);

                if (bannerAndCategoryEntity.searchBar!=null&&!TextUtils.isEmpty(bannerAndCategoryEntity.searchBar.searchText)) {
                    searchText.setText(bannerAndCategoryEntity.searchBar.searchText);
                }
            }
        });

        picksModuleViewModel = new ViewModelProvider(this).get(PicksModuleViewModel.class);
        picksModuleViewModel.addObserver(this, new Observer<PicksModuleEntity>() {
            @Override
            public void onChanged(PicksModuleEntity picksModuleEntity) {
                // Same pattern for the picks module: cache on success, update the picks adapter,
                // rebind position 1, then re-check exposure after 500 ms.
                if (picksModuleEntity.liveDataState == LiveDataStatus.TYPE_DATA_SUCCESS) {
                    CacheManager.saveLastPickCache(picksModuleEntity);
                }
                picksModuleAdapter.updateDatas(picksModuleEntity);
                jfyAdapter.notifyItemChanged(1);
                Choreographer.getInstance().postFrameCallbackDelayed(new Choreographer.FrameCallback() {
                    @Override
                    public void doFrame(long frameTimeNanos) {
                        if (exposureContainerView != null) {
                            exposureContainerView.doCheck();
                        }
                    }
                }, 500);
            }
        });

    }

    private boolean isRefreshState(JustForYouCellEntity justForYouCellEntity, int liveDataState) {
        // True only for a successful response flagged isRefresh; responses without that flag never
        // trigger the newcomer guide.
        return liveDataState == LiveDataStatus.TYPE_DATA_SUCCESS && justForYouCellEntity.isRefresh;
    }

    void initSharePDPVM() {
        shareDataViewModel = new ViewModelProvider(this).get(PDPShareDataViewModel.class);
        shareDataViewModel.addObserver(this, new Observer<ShareContentEntity>() {

            @Override
            public void onChanged(ShareContentEntity shareContentEntity) {
                // The loading view shown by clickToShare is hidden on every state, errors
                // included. The share panel opens only on success.
                int liveDataState = shareContentEntity.liveDataState;
                dismissLoadingView();
                if (liveDataState == LiveDataStatus.TYPE_DATA_SUCCESS) {
                    showSharePdpPanel(shareContentEntity);
                }
            }
        });
    }

    void showSharePdpPanel(ShareContentEntity shareContentEntity) {
        if (shareContentEntity != null) {
            StringBuilder sessionSb = new StringBuilder();
            // The session key is the long sum of the current time, the entity hash and a random
            // int, written as a decimal string. For example, 1000 + 5 + (-3) gives "1002", so the
            // key varies between calls.
            sessionSb.append(System.currentTimeMillis() + shareContentEntity.hashCode() + new Random().nextInt());

            ShareDataHelper.openSharePage(sessionSb.toString(), shareContentEntity, "HomePage", null);
        }
    }

    void modifyJustForYouList() {

        // getView() is non-null here because this runs from onViewCreated, after onCreateView
        // returned the inflated layout.
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.homepage_list_refresh);

        if (refreshLayout != null) {
            int[] colorInt = {ContextCompat.getColor(AppContext.getContext(), R.color.main_scheme)};
            refreshLayout.setColorSchemeColors(colorInt);
            // A pull gesture reloads all sections and freezes list scrolling until the list
            // observer sees success or error.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    HomePageFragment.this.refreshHomePageData();
                    canScroll = false;
                }
            });
        }

        recyclerView = (ExposureRecyclerView) getView().findViewById(R.id.homepage_list);
        if (recyclerView == null) {
            return;
        }
        // Starts with an empty cell entity; real content arrives from the cache load or the
        // observers.
        jfyAdapter = new JustForYouAdapter(viewModel, new JustForYouCellEntity());
        jfyAdapter.setClickToShareListener(this);
        // Load-more asks the view model for the next page and marks the footer as requesting. The
        // adapter-triggered refresh also shows the spinner and freezes scrolling before reloading
        // every section.
        onLoadMoreListener = new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                HomePageFragment.this.viewModel.loadMoreHomePage(getContext());
                jfyAdapter.setRequesting(true);
            }

            @Override
            public void onRefresh() {
                if (null != refreshLayout) {
                    refreshLayout.setRefreshing(true);
                    canScroll = false;
                }

                HomePageFragment.this.refreshHomePageData();
            }
        };
        // The child adapters share the header and picks view models, and header and picks updates
        // rebind positions 0 and 1 of the main adapter after refreshing these children.
        bannerAdapter = new HomePageBannerAdapter(headerViewModel);
        categoryAdapter = new HomeCategoryAdapter(headerViewModel);
        picksModuleAdapter = new PicksModuleAdapter(null);
        picksModuleAdapter.setViewModel(picksModuleViewModel);

        jfyAdapter.setBannerAdapter(bannerAdapter);
        jfyAdapter.setCategoryAdapter(categoryAdapter);
        jfyAdapter.setPicksAdapter(picksModuleAdapter);
        jfyAdapter.setLoadMoreListener(onLoadMoreListener);

        jfyAdapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(jfyAdapter);
        // Two columns, laid out vertically.
        layoutManager = new FixStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                // 当刷新控件刷新时，停止recyclerview的滚动
                return canScroll;
            }
        };
        WaterfallFlowItemDecoration waterfallFlowItemDecoration = new WaterfallFlowItemDecoration(false);
        recyclerView.removeItemDecoration(waterfallFlowItemDecoration);
        recyclerView.addItemDecoration(waterfallFlowItemDecoration);
        // 按配置关闭预加载
        if ("true".equals(OrangeConfig.getInstance().getConfig(HomeConstant.HOMEPAGE_ORANGE_NAMESPACE,
                HomeConstant.CLOSE_RECYCLERVIEW_PREFETCH, "true"))) {
            // The config falls back to "true", so prefetch stays off unless the remote value says
            // otherwise.
            layoutManager.setItemPrefetchEnabled(false);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    void initLoadingView() {
        // Starts hidden; only clickToShare makes it visible.
        loadingView = getView().findViewById(R.id.loading_progress);
        dismissLoadingView();
    }

    void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    void dismissLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    void modifySearchBar() {
        // Every view is looked up before the null checks, so infoContainer and searchBarTrack are
        // set for initExposureView even if the setup below returns early.
        infoContainer = (TrackerLinearView) getView().findViewById(R.id.homepage_info_container);
        searchBar = getView().findViewById(R.id.homepage_search);
        searchBg = getView().findViewById(R.id.homepage_search_bg);
        searchContentBg = getView().findViewById(R.id.homepage_search_content);
        searchText = (TextView) getView().findViewById(R.id.search_text);
        homePageTopBg = getView().findViewById(R.id.homepage_top_bg);
        searchBarTrack = (TrackerLinearView) getView().findViewById(R.id.track_homepage_search);
        if (searchBar == null) {
            return;
        }
        if (recyclerView == null) {
            return;
        }

        // A tap sets the next page's spm-cnt and spm-url so the search page is attributed to this
        // bar, logs the click, then navigates to the search entry page.
        searchBar.setOnClickListener(view -> {
            Map<String, String> updatePagePropertiesArg = new HashMap<>();
            updatePagePropertiesArg.put("spm-cnt", SearchConstant.SPM_AB_SEARCH_DOOR);
            updatePagePropertiesArg.put("spm-url", HomeConstant.SPM_AB_HOMEPAGE_PRE + ".searchbar.0");

            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(updatePagePropertiesArg);

            // 点击搜索条点击
            Map<String, String> arg = new HashMap<>();
            arg.put("spm", HomeConstant.SPM_AB_HOMEPAGE_PRE + ".click_search_bar.0");
            UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_HOMEPAGE, "click_search_bar", arg, getContext());

            Nav.from(searchBar.getContext()).toUri("http://native.m.marketplace.example/search/search_door");
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling toward later items, so lastOffset grows with
                // distance from the top.
                lastOffset += dy;
                if (lastOffset > 10) {
                    searchContentBg.setBackgroundResource(R.drawable.drawable_home_search_bar_gray_bg);
                } else {
                    searchContentBg.setBackgroundResource(R.drawable.drawable_home_search_bar_bg);
                }
                // The fade spans the first 200 px. At lastOffset 100 the search background and the
                // top background are both at alpha 0.5; from 200 on they stay at 1 and 0.
                float offset = (lastOffset / 200.0f);
                searchBg.setAlpha(offset >= 1.0f ? 1.0f:offset);
                homePageTopBg.setAlpha(1.0f - (offset >= 1.0f ? 1.0f:offset));
                if (null != scrollListener) {
                    // The to-top button needs an offset above 1500 and a visible fragment; every
                    // other case clears it.
                    if (lastOffset > 1500) {
                        if (!isHidden()) {
                            scrollListener.onScrollShowToTop(true);
                        } else {
                            scrollListener.onScrollShowToTop(false);
                        }
                    } else {
                        scrollListener.onScrollShowToTop(false);
                    }
                }

                if (null != infoContainer) {
                    // The service-info strip appears past 400, and exposure is re-checked on each
                    // such scroll event.
                    if (lastOffset > 400) {
                        infoContainer.setVisibility(View.VISIBLE);
                        if (exposureContainerView != null) {
                            exposureContainerView.doCheck();
                        }
                    } else {
                        infoContainer.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Adds the status-bar height to the bar's layout height. This runs once per view creation,
        // so the bar grows exactly once.
        ViewGroup.LayoutParams layoutParams = searchBar.getLayoutParams();
        layoutParams.height += UICommonUtils.getStatusBarHeight();
        searchBar.setLayoutParams(layoutParams);
    }

    private void refreshHomePageData() {
        // Marks the footer busy, then fires the list, banner/category and picks requests together.
        // Each response arrives through its own observer.
        jfyAdapter.setRequesting(true);
        viewModel.refreshHomePage(getContext());
        headerViewModel.requestHomePageBanner(getContext());
        picksModuleViewModel.requestPicksModule();
    }

    private void loadWithLastFullCache() {

        // 先使用缓存数据
        MMKV kv = MMKV.defaultMMKV();
        // Local switch stored in MMKV; it defaults to true when never written.
        boolean cacheSwitch = kv.getBoolean("CACHE_OPEN_SWICTH", true);
        String cacheSwitchProvider = OrangeConfig.getInstance().getConfig("cache_switch", "homepage", "true");
        // 本地开关与orange开关都为true时才使用缓存
        if (CacheManager.justForYouCache != null && CacheManager.bannerAndCategoryCache != null && cacheSwitch && "true".equals(cacheSwitchProvider)) {
            // The list and header caches must both exist. The picks cache is optional and applied
            // only when present.
            if (jfyAdapter != null) {
                jfyAdapter.updateDataAndRefresh(viewModel, CacheManager.justForYouCache, CacheManager.justForYouCache.justForYouList.size());
                bannerAdapter.updateDataAndRefresh(headerViewModel, CacheManager.bannerAndCategoryCache);
                categoryAdapter.updateDataAndRefresh(headerViewModel, CacheManager.bannerAndCategoryCache);
                jfyAdapter.notifyItemChanged(0);
                if (CacheManager.bannerAndCategoryCache.searchBar!=null&&!TextUtils.isEmpty(CacheManager.bannerAndCategoryCache.searchBar.searchText)) {
                    searchText.setText(CacheManager.bannerAndCategoryCache.searchBar.searchText);
                }

                if (CacheManager.picksModuleCache != null) {
                    picksModuleAdapter.updateDatas(CacheManager.picksModuleCache);
                    jfyAdapter.notifyItemChanged(1);
                }
                Map<String, String> trackParams = new HashMap<>();
                // Reports which caches were present. On this path the header and list flags are
                // always true.
                trackParams.put("cache_header",(CacheManager.bannerAndCategoryCache!=null)+"");
                trackParams.put("cache_picks",(CacheManager.picksModuleCache!=null)+"");
                trackParams.put("cache_jfy",(CacheManager.justForYouCache!=null)+"");
                UTTracker.trackCustomEvent("Cache_monitor",
                        19999, "homepage_load_full_cache",
                        "homepage", "false", trackParams);
            }
        } else {
            // Logged when either required cache is missing or either switch is off.
            UTTracker.trackCustomEvent("Cache_monitor",
                    19999, "homepage_load_no_cache",
                    "homepage", "false", new HashMap<String, String>());
        }
    }

    @Override
    public boolean canGoToTop() {
        // Same 1500 threshold that onScrolled uses to show the button.
        if (lastOffset > 1500) {
            return true;
        }
        return false;
    }

    @Override
    public void goToTop() {
        if (recyclerView == null) {
            return;
        } else {
            // Resetting first makes every offset-driven state start again from the top after the
            // jump.
            lastOffset = 0;
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 分享的点击事件回调
     *
     * @param itemId   商品id
     */
    @Override
    public void clickToShare(final String itemId) {
        // Blank ids are ignored. Otherwise the loading view stays up until the share observer
        // receives any state.
        if (!TextUtils.isEmpty(itemId)) {
            if (shareDataViewModel != null) {
                showLoadingView();
                shareDataViewModel.fetchShareData(itemId);
            }
        }
    }

    @Override
    public String utPageName() {
        return HomeConstant.PAGE_NAME_HOMEPAGE;
    }

    @Override
    public void modifyPageProperties() {
        Map<String, String> arg = new HashMap<>();

        // Sets the current page's spm-cnt on the default tracker for the hosting activity.
        arg.put("spm-cnt", HomeConstant.SPM_AB_HOMEPAGE);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(getActivity(), arg);
    }

    @Override
    public int obtainExposureContainerId() {
        // Layout id this fragment reports to the base class for its exposure container.
        return R.id.home_page_exposure_container;
    }
}
