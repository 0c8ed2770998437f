/*
 * Shows the signed-in user's history of shared items in a pull-to-refresh list, with a banner row
 * fed by a second view model, and lets each row start a share flow or a buy flow. onViewCreated
 * registers a local auth receiver, wires the views and view models, then calls requestFeed, which
 * first paints cached list and banner data when the prefetch switches allow and then either asks
 * for a fresh first page or, when signed out, shows the empty state. The history observer pushes
 * each page into the item adapter and advances pageIndex only for non-empty pages. A buy click
 * loads product detail data and opens a SKU or no-SKU bottom fragment; a share click loads share
 * content and opens the share page. The static needRefreshAfterShare flag is read when the tab
 * becomes visible or a share ends, and is cleared before the list reloads.
 */
package com.oblaren.reseller.share;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.base.ResellerTabFragment;
import com.oblaren.reseller.homepage.data.BannerAndCategoryEntity;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.CommonLoginReceiver;
import com.oblaren.reseller.middleware.ResellerToast;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.pdp.data.PDPPageEntity;
import com.oblaren.reseller.pdp.data.pdp.PDPHeaderData;
import com.oblaren.reseller.pdp.data.share.ShareContentEntity;
import com.oblaren.reseller.pdp.data.sku.SkuInfoEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPanelEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPropertyInfoEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPropertyVidInfoEntity;
import com.oblaren.reseller.pdp.listener.ClickToBuyListener;
import com.oblaren.reseller.pdp.listener.ClickToShareListener;
import com.oblaren.reseller.pdp.listener.OnLoadMoreListener;
import com.oblaren.reseller.pdp.sku.NoSkuFragment;
import com.oblaren.reseller.pdp.sku.SkuFragment;
import com.oblaren.reseller.pdp.sku.SkuManager;
import com.oblaren.reseller.pdp.viewmodel.PDPPageViewModel;
import com.oblaren.reseller.pdp.viewmodel.PDPShareDataViewModel;
import com.oblaren.reseller.search.constant.SearchConstant;
import com.oblaren.reseller.share.adapter.ShareHistoryBannerAdapter;
import com.oblaren.reseller.share.adapter.ShareHistoryItemAdapter;
import com.oblaren.reseller.share.cache.CacheManager;
import com.oblaren.reseller.share.constant.ShareConstant;
import com.oblaren.reseller.share.data.ShareHistoryItemEntity;
import com.oblaren.reseller.share.listener.HistoryRefreshListener;
import com.oblaren.reseller.share.viewmodel.ShareHistoryBannerViewModel;
import com.oblaren.reseller.share.viewmodel.ShareHistoryViewModel;
import com.oblaren.reseller.utils.UICommonUtils;
import com.oblaren.reseller.view.loading.DrzLoadingBar;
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
 * Implements the adapter callbacks for paging, share clicks and buy clicks, plus the history
 * refresh hook, so the item adapter and share page call straight back into this fragment.
 */
public class ShareHistoryPageFragment extends ResellerTabFragment implements OnLoadMoreListener, ClickToShareListener, ClickToBuyListener, HistoryRefreshListener {

    RecyclerView shareList;
    PDPPageViewModel pdpPageViewModel;
    ShareHistoryViewModel shareHistoryViewModel;
    ShareHistoryBannerViewModel shareHistoryBannerViewModel;
    ShareHistoryItemAdapter historyItemAdapter;
    ShareHistoryBannerAdapter bannerAdapter;
    private DrzLoadingBar drzLoadingBar;
    View loadingView;
    /**
     * Last product detail response from pdpPageViewModel; decodeHeaderData and the no-SKU panel
     * both read it, so they always describe the same item.
     */
    PDPPageEntity pdpPage;
    SkuPanelEntity skuPanelEntity;
    /**
     * Built anew for every product detail response in initSkuManager and handed to the SKU panels.
     */
    SkuManager skuManager;
    PDPHeaderData pdpHeaderData;
    SwipeRefreshLayout refreshLayout;
    CommonLoginReceiver shareHistoryLoginReceiver;
    PDPShareDataViewModel shareDataViewModel;
    View searchIcon;
    LinearLayout emptyContainer;
    View emptyButton;
    TextView emptySubTitle;
    /**
     * SKU selected by SkuManager when it is initialised; passed to SkuFragment as the starting
     * selection.
     */
    String skuId;
    /**
     * True when the SKU panel has at least one property; picks the SKU or no-SKU bottom fragment
     * and where extra header images come from.
     */
    boolean hasSku;
    String itemId;
    View statusBar;
    /**
     * Static, so it is shared by every instance of this fragment; onHiddenChanged and onShareEnd
     * reset it to false before reloading, so one set value triggers at most one reload.
     */
    public static boolean needRefreshAfterShare;
    /**
     * Read by the layout manager's canScrollVertically; it turns false while a pull-to-refresh
     * runs and true again when the history observer sees a success or error state.
     */
    boolean canScroll = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_share_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initShareMVVM must run before initShareHistoryList, because the banner
        // adapter is constructed with the banner view model, and requestFeed must run last because
        // it uses both adapters and refreshLayout.
        registerLoginReceiver();
        initView();
        initLoadingView();
        initShareMVVM();
        initPDPMVVM();
        initShareHistoryList();
        initSharePDPVM();
        requestFeed(true);
        // Static and set once setup completes; it is not cleared anywhere in this class.
        hasCreated = true;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);

        // Reloads only when the tab becomes visible with the flag set; if the view model does not
        // exist yet, the flag stays set for a later show.
        if (!hidden && needRefreshAfterShare) {
            if (shareHistoryViewModel != null) {
                showLoadingView();
                needRefreshAfterShare = false;
                shareHistoryViewModel.refreshShareHistory();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onViewCreated; nulling the field stops a second
        // onDestroyView from unregistering again.
        if (shareHistoryLoginReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(shareHistoryLoginReceiver);
            shareHistoryLoginReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Adds the status bar height to the placeholder's layout height, for example 0 + 63 px gives
     * 63 px; the addition accumulates, so it must run once per created view.
     */
    void initStateBar() {
        statusBar = getView().findViewById(R.id.status_bar_content);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height += UICommonUtils.getStatusBarHeight();
        statusBar.setLayoutParams(layoutParams);
    }


    /**
     * Auth success calls requestFeed(true), which skips the login branch and loads the list;
     * sign-out calls requestFeed(false), which clears the list and shows the empty state without
     * opening the login page.
     */
    void registerLoginReceiver() {

        shareHistoryLoginReceiver = new CommonLoginReceiver() {
            @Override
            public void handleAuthSuccess() {
                requestFeed(true);
            }

            @Override
            public void handleAuthStarted() {

            }

            @Override
            public void handleAuthError() {

            }

            @Override
            public void handleSignOut() {
                requestFeed(false);
            }
        };

        // Start and error actions are registered too, but their handlers do nothing.
        IntentFilter filter = new IntentFilter();

        filter.addAction("com.oblaren.android.auth.AUTH_STARTED");
        filter.addAction("com.oblaren.android.auth.AUTH_ERROR");
        filter.addAction("com.oblaren.android.auth.AUTH_SUCCESS");
        filter.addAction("com.oblaren.android.auth.AUTH_SIGN_OUT");

        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // reach the receiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(shareHistoryLoginReceiver, filter);

    }

    void initView() {
        refreshLayout = getView().findViewById(R.id.share_history_list_refresh);
        if (refreshLayout != null) {
            // The spinner colour is taken from the app context, so it does not depend on this
            // fragment being attached.
            int resColor = ContextCompat.getColor(AppContext.getContext(), R.color.main_scheme);
            int[] colors = new int[1];

            colors[0] = resColor;
            refreshLayout.setColorSchemeColors(colors);

            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull reloads both the history list and the banners, and can open the login
                    // page when signed out.
                    refreshShareHistoryPageData();
                    // Scrolling is locked only if the refresh is still running after the request.
                    canScroll = !refreshLayout.isRefreshing();
                }
            });
        }
        searchIcon = getView().findViewById(R.id.search_icon);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Map<String, String> pageTrack = new HashMap<>();
                // Next-page tracking properties are set before navigation so the search page
                // records this icon as its source.
                pageTrack.put("spm-cnt", SearchConstant.SPM_AB_SEARCH_DOOR);
                pageTrack.put("spm-url", ShareConstant.SPM_AB_SHARE_HISTORY_PRE + ".searchicon.0");
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(pageTrack);
                Nav.from(v.getContext()).toUri("http://native.m.marketplace.example/search/search_door");
            }
        });

        emptyButton = getView().findViewById(R.id.empty_button);
        emptySubTitle = (TextView) getView().findViewById(R.id.empty_sub_title);
        emptyContainer = (LinearLayout) getView().findViewById(R.id.loading_empty);

        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the host to its first tab; in any other host activity the click does
                // nothing.
                FragmentActivity activity = getActivity();
                if (activity instanceof MainTabActivity) {
                    ((MainTabActivity) activity).selectTab(0);
                }
            }
        });

        // Runs after the other views are bound; it changes only the status bar placeholder's
        // height.
        initStateBar();
    }

    /**
     * send pdpRequest
     */
    void requestPDPAndBuy(final String itemId) {
        // The result does not return here; it arrives through the observer set up in initPDPMVVM.
        if (pdpPageViewModel == null || TextUtils.isEmpty(itemId)) {
            return;
        }
        // The item id is stored on the view model before the request because requestPDPData takes
        // no arguments.
        pdpPageViewModel.itemId = itemId;
        pdpPageViewModel.requestPDPData();
    }

    void initPDPMVVM() {
        if (pdpPageViewModel == null) {
            // Created once and scoped to this fragment; the observer hides the spinner shown by
            // clickToBuy and then builds the SKU state.
            pdpPageViewModel = new ViewModelProvider(this).get(PDPPageViewModel.class);
            pdpPageViewModel.addObserver(this, new Observer<PDPPageEntity>() {
                @Override
                public void onChanged(PDPPageEntity pdpPage) {
                    dismissLoadingView();
                    initSkuManager(pdpPage);
                }
            });
        }
    }

    /**
     * Rebuilds all buy-flow state from one response: item id, SKU panel, a new SkuManager, the
     * selected SKU and the header data, then decides whether to open a panel or show a toast.
     */
    private void initSkuManager(PDPPageEntity pdpPage) {
        this.pdpPage = pdpPage;
        itemId = pdpPage.productInfo.itemId;
        skuPanelEntity = pdpPage.skuPanel;
        skuManager = new SkuManager();
        skuManager.setPdpEntity(pdpPage);
        // A null or empty skuProp list counts as no SKU, so the no-SKU fragment is used.
        if (skuPanelEntity.skuProp != null && skuPanelEntity.skuProp.size() > 0) {
            hasSku = true;
        } else {
            hasSku = false;
        }
        skuManager.initSkuManager(getContext(), hasSku);
        skuId = skuManager.currentSkuId;
        // Must follow the hasSku and skuPanelEntity assignments because decodeHeaderData reads
        // both; its result is kept in the pdpHeaderData field.
        decodeHeaderData();

        // Decision trace: isReseller "false" gives the not-supported toast; otherwise an
        // out-of-stock item gives the out-of-stock toast; otherwise isSupportBulkBuy "false" opens
        // the panel in single-buy mode and any other value, null included, opens it in bulk mode.
        if (!"false".equals(pdpPage.productInfo.isReseller)) {
            if (skuManager.currentPDPOutOfStock()) {
                ResellerToast.showMsg(getString(R.string.pdp_out_of_stock));
            } else {
                if ("false".equals(pdpPage.productInfo.isSupportBulkBuy)) {
                    showSkuPanel(false);
                } else {
                    showSkuPanel(true);
                }
            }
        } else {
            ResellerToast.showMsg(getString(R.string.bulk_buy_not_support));
        }
    }

    /**
     * Opens the buy bottom panel as a tagged fragment on the activity's fragment manager; returns
     * early with no panel data.
     */
    public void showSkuPanel(boolean isBuyBulk) {
        if (skuPanelEntity == null) {
            return;
        }
        if (hasSku) {
            // If a panel with this tag is already visible, nothing is added, so repeated buy taps
            // do not stack panels.
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("SKU");
            if (fragment != null && fragment.isVisible()) {
                return;
            }

            if (null == skuManager) {
                return;
            }

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            SkuFragment skuFragment = SkuFragment.newInstance(itemId, skuId, skuPanelEntity, isBuyBulk, "Page_Share_History");
            skuFragment.setSkuManager(skuManager);
            skuFragment.setPdpHeaderData(pdpHeaderData);
            skuFragment.setPdpPage(pdpPage);
            // Added by tag with no container; commitAllowingStateLoss keeps the commit from
            // throwing when activity state has already been saved.
            fragmentManager.beginTransaction().add(skuFragment, "SKU").show(skuFragment).commitAllowingStateLoss();
        } else {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("NOSKU");
            if (fragment != null && fragment.isVisible()) {
                return;
            }
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // The no-SKU panel takes the manager's current SKU directly instead of a SkuManager.
            NoSkuFragment skuFragment = NoSkuFragment.newInstance(pdpPage, skuManager.currentSku, itemId, isBuyBulk, "Page_Share_History");
            skuFragment.setPdpHeaderData(pdpHeaderData);
            fragmentManager.beginTransaction().add(skuFragment, "NOSKU").show(skuFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Builds the image header for the buy panel: main product images first, then either
     * colour-variant images (with SKUs) or the first image of the first SKU (without). headerSize
     * counts only the main images, so 3 main images plus one SKU image gives 4 headers and
     * headerSize 3.
     */
    private PDPHeaderData decodeHeaderData() {
        PDPHeaderData pdpHeaderData = new PDPHeaderData();
        pdpHeaderData.pdpHeaders = new ArrayList<>();
        if (pdpPage != null
                && pdpPage.productInfo != null
                && pdpPage.productInfo.mediaInfo != null
                && pdpPage.productInfo.mediaInfo.images != null) {
            pdpHeaderData.pdpHeaders.addAll(pdpPage.productInfo.mediaInfo.images);
            pdpHeaderData.headerSize = pdpPage.productInfo.mediaInfo.images.size();
            if (hasSku) {
                String defaultSkuId = "";
                ArrayList<String> skuVidImages = skuPanelEntity.findColorVidImages(defaultSkuId);
                if (skuVidImages != null) {
                    pdpHeaderData.pdpHeaders.addAll(skuVidImages);
                }
            } else {
                List<SkuInfoEntity> skuInfoList = pdpPage.skuPanel.skuInfo;
                if (skuInfoList != null && skuInfoList.size() > 0) {
                    SkuInfoEntity skuInfo = pdpPage.skuPanel.skuInfo.get(0);
                    if (skuInfo != null
                            && skuInfo.mediaInfo != null
                            && skuInfo.mediaInfo.images != null
                            && skuInfo.mediaInfo.images.size() > 0) {
                        pdpHeaderData.pdpHeaders.add(skuInfo.mediaInfo.images.get(0));
                    }
                }
            }
        }

        // Colour swatches: the values of each colour property are collected, but when any value
        // has an empty image the list is cleared and that property's loop stops. For example red
        // (with image) then blue (no image) adds red, then clears at blue, leaving no swatches.
        pdpHeaderData.pdpColors = new ArrayList<>();
        if (pdpPage != null && pdpPage.skuPanel.skuProp != null) {
            pdpHeaderData.variations = pdpPage.productInfo.variations;

            for (int i = 0; i < pdpPage.skuPanel.skuProp.size(); i++) {
                SkuPropertyInfoEntity skuPropertyInfoEntity = pdpPage.skuPanel.skuProp.get(i);
                if (skuPropertyInfoEntity != null && skuPropertyInfoEntity.isColor) {
                    if (skuPropertyInfoEntity.values != null && skuPropertyInfoEntity.values.size() > 0) {
                        for (int j = 0; j < skuPropertyInfoEntity.values.size(); j++) {
                            SkuPropertyVidInfoEntity itemColor = skuPropertyInfoEntity.values.get(j);
                            if (TextUtils.isEmpty(itemColor.image)) {
                                pdpHeaderData.pdpColors.clear();
                                break;
                            }
                            pdpHeaderData.colorPid = skuPropertyInfoEntity.propertyId;
                            pdpHeaderData.pdpColors.add(itemColor);
                        }
                    }
                }
            }
        }

        // Stored on the field as well as returned; initSkuManager ignores the return value and the
        // panels read the field.
        this.pdpHeaderData = pdpHeaderData;

        return pdpHeaderData;
    }


    void initShareMVVM() {
        if (shareHistoryViewModel == null) {
            shareHistoryViewModel = new ViewModelProvider(this).get(ShareHistoryViewModel.class);

            shareHistoryViewModel.addObserver(this, new Observer<ShareHistoryItemEntity>() {
                @Override
                public void onChanged(ShareHistoryItemEntity shareHistoryItemEntity) {
                    dismissLoadingView();

                    // Only success and error states end a pull-to-refresh and unlock scrolling;
                    // other states just hide the spinner and apply data.
                    if (shareHistoryItemEntity.liveDataState == LiveDataStatus.TYPE_DATA_SUCCESS || shareHistoryItemEntity.liveDataState == LiveDataStatus.TYPE_DATA_ERROR) {
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                            canScroll = true;
                        }
                    }
                    // Runs on every history response, before the response is applied to the list.
                    CacheManager.removeCacheData();
                    updateDataAndRefresh(shareHistoryItemEntity);
                    // The exposure check waits 500 ms on the Choreographer so the new rows have
                    // been laid out; exposureContainerView is inherited and may be null.
                    Choreographer.getInstance().postFrameCallbackDelayed(new Choreographer.FrameCallback() {
                        @Override
                        public void doFrame(long frameTimeNanos) {
                            if (exposureContainerView != null) {
                                exposureContainerView.doCheck();
                            }
                        }
                    }, 500L);
                }
            });
        }

        if (shareHistoryBannerViewModel == null) {
            shareHistoryBannerViewModel = new ViewModelProvider(this).get(ShareHistoryBannerViewModel.class);

            // A banner update redraws only row 0 when the list already has items; with an empty
            // list the whole adapter is redrawn.
            shareHistoryBannerViewModel.addObserver(this, new Observer<BannerAndCategoryEntity>() {
                @Override
                public void onChanged(BannerAndCategoryEntity bannerAndCategoryEntity) {
                    bannerAdapter.updateDataAndRefresh(shareHistoryBannerViewModel, bannerAndCategoryEntity);

                    if (!historyItemAdapter.isDataEmpty()) {
                        historyItemAdapter.notifyItemChanged(0);
                    } else {
                        historyItemAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        // Banners are requested every time this method runs, even when both view models already
        // existed.
        shareHistoryBannerViewModel.requestHomePageBanner(getContext());


    }


    /**
     * 获取请求数据
     *
     * @param needToJump 未登录时是否跳转登录页
     */
    void requestFeed(boolean needToJump) {
        // The local switch is read from the MMKV default store through the SharedPreferences
        // interface and defaults to true; both remote-config switches default to "true".
        SharedPreferences prefetchSharedPreferences = MMKV.defaultMMKV();
        boolean prefetchSwitch = prefetchSharedPreferences.getBoolean("PREFETCH_OPEN_SWICTH", true);
        String shareHitoryPrefetchSwitch = OrangeConfig.getInstance().getConfig("prefetch_switch", "shareHistory", "true");
        String shareHistoryBannerPrefetchSwitch = OrangeConfig.getInstance().getConfig("prefetch_switch", "shareHistoryBanner", "true");
        //如果有缓存数据，快速拉取缓存，然后去网络请求

        ShareHistoryItemEntity shareHistoryItemEntity = CacheManager.retrieveSharedListCacheEntity();
        // Cached history is painted only if a cache entry exists, the local switch is on and the
        // remote list switch is exactly "true"; a tracking event records whether the prefetch path
        // was taken.
        if (shareHistoryItemEntity != null && prefetchSwitch && "true".equals(shareHitoryPrefetchSwitch)) {
            UTTracker.trackCustomEvent("Cache_monitor", 19999, "shareHistory_load_prefetch",
                    "sharehistory", "false", new HashMap<String, String>());
            updateDataAndRefresh(shareHistoryItemEntity);
        } else {
            UTTracker.trackCustomEvent("Cache_monitor", 19999, "shareHistory_load_no_prefetch",
                    "sharehistory", "false", new HashMap<String, String>());
        }
        BannerAndCategoryEntity bannerAndCategoryEntity = CacheManager.retrieveBannerCacheEntity();
        // Same gating for cached banners, using the banner switch; no tracking event is sent here.
        if (bannerAndCategoryEntity != null && prefetchSwitch && "true".equals(shareHistoryBannerPrefetchSwitch)) {
            bannerAdapter.updateDataAndRefresh(shareHistoryBannerViewModel, bannerAndCategoryEntity);

            if (!historyItemAdapter.isDataEmpty()) {
                historyItemAdapter.notifyItemChanged(0);
            } else {
                historyItemAdapter.notifyDataSetChanged();
            }
        }


        // With a null app context the login check is skipped and the signed-in branch runs.
        if (AppContext.getContext() != null && !LazLoginService.getInstance(AppContext.getContext()).isLoggedIn()) {
            // needToJump is true for first load, pulls and auth success, and false for sign-out,
            // so signing out never reopens the login page.
            if (needToJump) {
                Map<String, String> pageLogin = new HashMap<>();
                pageLogin.put("spm-cnt", LoginConstant.SPM_AB_LOGIN_MOBILE);
                pageLogin.put("spm-url", ShareConstant.SPM_AB_SHARE_HISTORY);
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(pageLogin);
                Bundle bundle = new Bundle();
                bundle.putString("loginFrom", "source_pdp");
                Nav.from(AppContext.getContext()).withExtras(bundle).toUri("http://native.m.marketplace.example/login/login_mobile");
            }

            // Signed out: show the empty state, drop list data, block further paging and stop any
            // running pull-to-refresh.
            showLoadingEmpty();
            historyItemAdapter.clearShareHistoryData();
            historyItemAdapter.setHasNoMoreData(true);
            refreshLayout.setRefreshing(false);

        } else {
            dismissLoadingEmpty();
            // Signed in: request the first page and allow paging again; the response arrives
            // through the observer in initShareMVVM.
            shareHistoryViewModel.refreshShareHistory();
            historyItemAdapter.setHasNoMoreData(false);
        }
    }


    /**
     * configure list
     */
    void initShareHistoryList() {
        shareList = (RecyclerView) getView().findViewById(R.id.share_list);
        historyItemAdapter = new ShareHistoryItemAdapter(null);

        // Scrolling is gated by canScroll, so the list stays still while a pull-to-refresh is
        // running.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return canScroll;
            }
        };
        layoutManager.setItemPrefetchEnabled(false);
        shareList.setLayoutManager(layoutManager);

        shareList.setAdapter(historyItemAdapter);
        // Needs shareHistoryBannerViewModel, which initShareMVVM has already created; the item
        // adapter hosts this banner adapter.
        bannerAdapter = new ShareHistoryBannerAdapter(shareHistoryBannerViewModel);
        historyItemAdapter.setShareBannerAdapter(bannerAdapter);
        historyItemAdapter.setShareHistoryViewModel(shareHistoryViewModel);
        // The adapter reports page-end, share and buy events back to this fragment.
        historyItemAdapter.setOnLoadMoreListener(this);
        historyItemAdapter.setClickToShareListener(this);
        historyItemAdapter.setClickToBuyListener(this);
    }

    void initSharePDPVM() {
        // Unlike the other view models this one has no null guard; the spinner shown by
        // clickToShare is hidden on every state.
        shareDataViewModel = new ViewModelProvider(this).get(PDPShareDataViewModel.class);
        shareDataViewModel.addObserver(this, new Observer<ShareContentEntity>() {
            @Override
            public void onChanged(ShareContentEntity shareContentEntity) {
                int liveDataState = shareContentEntity.liveDataState;
                dismissLoadingView();
                if (liveDataState == LiveDataStatus.TYPE_DATA_SUCCESS) {
                    // A successful response that arrives while the tab is hidden or paused is
                    // dropped, so no share page opens over another screen.
                    if (isResumed() && !isHidden()) {
                        showSharePdpPanel(shareContentEntity);
                    }
                }
            }
        });
    }

    /**
     * The loading overlay starts hidden; it is shown only by share, buy and post-share reloads.
     */
    void initLoadingView() {
        loadingView = getView().findViewById(R.id.loading_progress);
        drzLoadingBar = (DrzLoadingBar) getView().findViewById(R.id.laz_loading_bar);
        dismissLoadingView();
    }

    void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            drzLoadingBar.startLoadingAnimaton();
        }
    }

    void dismissLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            drzLoadingBar.stopLoadingAnimation();
        }
    }

    /**
     * showSharePDPPanel
     *
     * @param shareContentEntity entity
     */
    void showSharePdpPanel(ShareContentEntity shareContentEntity) {
        // The key is numeric addition before string conversion, left to right: time 1000, hash 20
        // and random -5 give "1015", not a concatenation of three parts.
        if (shareContentEntity != null) {
            ShareDataHelper.openSharePage(System.currentTimeMillis() + shareContentEntity.hashCode() + new Random().nextInt() + "", shareContentEntity, "ShareHistory", this);
        }
    }

    /**
     * update Data
     */
    public void updateDataAndRefresh(ShareHistoryItemEntity shareHistoryItemEntity) {
        // A page counts as the first when pageIndex is still 0 before this call increments it.
        // Trace: pageIndex 0 with 10 items hides the empty view and becomes 1; a later empty page
        // keeps 1 and marks no more data; an empty first page also sets the footer count to 0 and
        // shows the empty view.
        try {
            if (shareList != null) {
                boolean isFirstPage = shareHistoryViewModel.pageIndex == 0;
                if (isFirstPage) {
                    if (shareHistoryItemEntity.pdpBaseDtoList == null || shareHistoryItemEntity.pdpBaseDtoList.size() == 0) {
                        historyItemAdapter.setFooterCount(0);
                        showLoadingEmpty();
                    } else {
                        dismissLoadingEmpty();
                    }
                } else {
                    dismissLoadingEmpty();
                }
                if (shareHistoryItemEntity.pdpBaseDtoList != null && shareHistoryItemEntity.pdpBaseDtoList.size() != 0) {
                    shareHistoryViewModel.pageIndex++;
                } else {
                    historyItemAdapter.setHasNoMoreData(true);
                }
                historyItemAdapter.updateDataAndRefresh(shareHistoryItemEntity, isFirstPage);
                // RecyclerView throws if notified while it computes a layout, so the full redraw
                // is skipped during layout or scrolling.
                if (shareList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !shareList.isComputingLayout()) {
                    historyItemAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any failure while applying data still attempts a redraw under the same scroll and
            // layout conditions.
            if (shareList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !shareList.isComputingLayout()) {
                historyItemAdapter.notifyDataSetChanged();
            }
        }

    }


    public void showLoadingEmpty() {
        if (emptyContainer != null) {
            emptyContainer.setVisibility(View.VISIBLE);
            // The subtitle asks the user to sign in when signed out and uses the plain
            // empty-history text otherwise.
            if (AppContext.getContext() != null && !LazLoginService.getInstance(AppContext.getContext()).isLoggedIn()) {
                emptySubTitle.setText(AppContext.getContext().getResources().getText(R.string.share_history_empty_sub_title_no_login));
            } else {
                emptySubTitle.setText(AppContext.getContext().getResources().getText(R.string.share_history_empty_sub_title));
            }
        }
    }

    public void dismissLoadingEmpty() {
        if (emptyContainer != null) {
            emptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新shareHistory数据
     */
    public void refreshShareHistoryPageData() {
        requestFeed(true);
        if (shareHistoryBannerViewModel != null) {
            shareHistoryBannerViewModel.requestHomePageBanner(getContext());
        }
    }

    @Override
    public void onLoadMore() {
        if (shareHistoryViewModel != null) {
            // Called by the adapter at the list end; each non-empty page then advances pageIndex
            // in updateDataAndRefresh.
            shareHistoryViewModel.loadMoreHomePage();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh hook from HistoryRefreshListener; behaves exactly like a pull-to-refresh,
        // without the scroll lock.
        refreshShareHistoryPageData();
    }

    @Override
    public void clickToShare(String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        if (shareDataViewModel != null) {
            // The spinner shown here is hidden by the share data observer on any response state.
            showLoadingView();
            shareDataViewModel.fetchShareData(itemId);
        }

    }

    @Override
    public void clickToBuy(String itemId) {
       if (TextUtils.isEmpty(itemId)) {
            return;
        }
        if (pdpPageViewModel != null) {
            // The spinner shown here is hidden by the product detail observer; requestPDPAndBuy
            // checks the view model and id again.
            showLoadingView();
            requestPDPAndBuy(itemId);
        }
    }

    @Override
    public void modifyPageProperties() {
        Map<String, String> pageHistory = new HashMap<>();
        pageHistory.put("spm-cnt", ShareConstant.SPM_AB_SHARE_HISTORY);
        // Sets the page tracking id for this tab on the host activity.
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(getActivity(), pageHistory);
    }

    @Override
    public void onShareEnd() {
        // While hidden the flag is left set, so onHiddenChanged reloads the list when the tab is
        // shown again.
        if (isHidden()) {
            return;
        }
        if (needRefreshAfterShare) {
            if (shareHistoryViewModel != null) {
                showLoadingView();
                needRefreshAfterShare = false;
                shareHistoryViewModel.refreshShareHistory();
            }
        }
    }

    @Override
    public int obtainExposureContainerId() {
        // Layout id of the view the base fragment uses for row exposure checks.
        return R.id.share_history_exposure_container;
    }

    @Override
    public String utPageName() {
        // Page name used for tracking; the buy panels receive the same string.
        return "Page_Share_History";
    }

    public static boolean hasCreated;
}
