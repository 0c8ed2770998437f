/*
 * Shows the user's wishlist in a RecyclerView with pull-to-refresh and paging, and lets the user
 * share an item or buy it. WishListPresenter loads pages and sends them back through
 * onRefreshWishlist, which fills mDataList, the same list the adapter draws from. Share and buy
 * taps go to two ViewModels whose observers open the share page or the SKU panel. One isLoading
 * flag, set by showLoading and cleared by dismissLoading, drives the spinner and blocks load-more
 * while any request is running. A RefreshWishlistEvent on EventBus, registered in onCreate and
 * unregistered in onDestroy, reloads the list.
 */
package com.oblaren.reseller.wishlist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ResellerToast;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.mvp.base.DrzBaseActivity;
import com.oblaren.reseller.mvp.base.DrzBasePresenter;
import com.oblaren.reseller.pdp.data.PDPPageEntity;
import com.oblaren.reseller.pdp.data.pdp.PDPHeaderData;
import com.oblaren.reseller.pdp.data.productinfo.PDPMediaInfo;
import com.oblaren.reseller.pdp.data.productinfo.PDPProductInfo;
import com.oblaren.reseller.pdp.data.share.ShareContentEntity;
import com.oblaren.reseller.pdp.data.sku.SkuInfoEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPanelEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPropertyInfoEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPropertyVidInfoEntity;
import com.oblaren.reseller.pdp.sku.NoSkuFragment;
import com.oblaren.reseller.pdp.sku.SkuFragment;
import com.oblaren.reseller.pdp.sku.SkuManager;
import com.oblaren.reseller.pdp.viewmodel.PDPPageViewModel;
import com.oblaren.reseller.pdp.viewmodel.PDPShareDataViewModel;
import com.oblaren.reseller.share.ShareDataHelper;
import com.oblaren.reseller.share.data.ShareHistoryItem;
import com.oblaren.reseller.view.DrzTopNavBar;
import com.oblaren.reseller.wishlist.adapter.MyWishlistAdapter;
import com.oblaren.reseller.wishlist.event.RefreshWishlistEvent;
import com.oblaren.reseller.wishlist.listener.IWishlistActionListener;
import com.oblaren.reseller.wishlist.presenter.IWishLishView;
import com.oblaren.reseller.wishlist.presenter.WishListPresenter;
import com.taobao.android.nav.Nav;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WishListActivity extends DrzBaseActivity<WishListPresenter> implements IWishLishView,
        SwipeRefreshLayout.OnRefreshListener, IWishlistActionListener {
    private RecyclerView mRecyclerView;
    private MyWishlistAdapter mWishlistAdapter;

    private List<ShareHistoryItem> mDataList = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    boolean isLoading = false;
    private int totalItems = 0;
    PDPPageViewModel pdpPageViewModel;
    PDPShareDataViewModel shareDataViewModel;
    PDPPageEntity pdpPage;
    String itemId;
    SkuPanelEntity skuPanelEntity;
    String skuId;
    boolean hasSku;
    SkuManager skuManager;
    PDPHeaderData pdpHeaderData;
    private View noWishlistLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_list);
        // Views are bound before the first refresh and before the observers are added, so
        // presenter or observer callbacks that reach refreshLayout, mRecyclerView or
        // noWishlistLayout find them set.
        initViews();

        initData();

        initPDPMVVM();
        initSharePDPVM();

        // Registration lets onEvent receive RefreshWishlistEvent, and it must be matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        mPresenter.refreshWishlist();
    }

    void initPDPMVVM() {
        // The null check makes sure only one observer is added, so each PDP result builds the SKU
        // panel once.
        if (pdpPageViewModel == null) {
            pdpPageViewModel = new ViewModelProvider(this).get(PDPPageViewModel.class);
            pdpPageViewModel.addObserver(this, new Observer<PDPPageEntity>() {
                @Override
                public void onChanged(PDPPageEntity pdpPageEntity) {
                    // The spinner started by onBuyNowAction is cleared before the panel is built,
                    // which also allows load-more again.
                    dismissLoading();
                    initSkuManager(pdpPageEntity);
                }
            });
        }
    }

    private void initSkuManager(PDPPageEntity pdpPageEntity) {
        pdpPage = pdpPageEntity;
        itemId = pdpPage.productInfo.itemId;
        skuPanelEntity = pdpPage.skuPanel;

        skuManager = new SkuManager();
        skuManager.setPdpEntity(pdpPage);

        // hasSku is true only when the panel has at least one SKU property, and it picks between
        // SkuFragment and NoSkuFragment later.
        if (skuPanelEntity.skuProp != null && skuPanelEntity.skuProp.size() > 0) {
            hasSku = true;
        } else {
            hasSku = false;
        }
        skuManager.initSkuManager(this, hasSku);

        skuId = skuManager.currentSkuId;
        // This has to run after hasSku and skuPanelEntity are set, because decodeHeaderData reads
        // both and stores its result in pdpHeaderData for the fragments.
        decodeHeaderData();
        // Only the exact string "false" blocks the flow, so a null or missing isReseller goes on
        // to the stock check.
        if ("false".equals(pdpPage.productInfo.isReseller)) {
            ResellerToast.showMsg(getString(R.string.bulk_buy_not_support));
            return;
        }
        if (skuManager.currentPDPOutOfStock()) {
            ResellerToast.showMsg(getString(R.string.pdp_out_of_stock));
        } else {
            // The bulk-buy flag is true unless the value is exactly "false", so null or "true"
            // both open the panel with bulkBuy true.
            if ("false".equals(pdpPage.productInfo.isSupportBulkBuy)) {
                showSkuPanel(false);
            } else {
                showSkuPanel(true);
            }
        }

    }

    public void showSkuPanel(boolean bulkBuy) {
        if (skuPanelEntity != null) {
            if (hasSku) {
                // Looking up the tag stops a second SKU fragment from being added while one is
                // already visible.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("SKU");
                if (fragment != null && fragment.isVisible()) {
                    return;
                }

                if (skuManager == null) {
                    return;
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                SkuFragment skuFragment = SkuFragment.newInstance(itemId, skuId, skuPanelEntity,
                        bulkBuy, "Page_Share_History");
                skuFragment.setSkuManager(skuManager);
                skuFragment.setPdpHeaderData(pdpHeaderData);
                skuFragment.setPdpPage(pdpPage);
                // commitAllowingStateLoss lets the fragment be added even if the PDP result comes
                // in after the activity state was saved.
                fragmentManager.beginTransaction().add(skuFragment, "SKU")
                        .show(skuFragment).commitAllowingStateLoss();

            } else {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("NOSKU");
                if (fragment != null && fragment.isVisible()) {
                    return;
                }

                FragmentManager fragmentManager = getSupportFragmentManager();
                NoSkuFragment skuFragment = NoSkuFragment.newInstance(pdpPage, skuManager.currentSku,
                        itemId, bulkBuy, "Page_Share_History");
                skuFragment.setPdpHeaderData(pdpHeaderData);

                fragmentManager.beginTransaction().add(skuFragment, "NOSKU")
                        .show(skuFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Builds the header images and colour swatches for the SKU panel, stores them in the
     * pdpHeaderData field and also returns them.
     */
    private PDPHeaderData decodeHeaderData() {
        PDPHeaderData pdpHeaderData = new PDPHeaderData();
        pdpHeaderData.pdpHeaders = new ArrayList<>();
        if (pdpPage != null && pdpPage.productInfo != null && pdpPage.productInfo.mediaInfo != null
                && pdpPage.productInfo.mediaInfo.images != null) {
            pdpHeaderData.pdpHeaders.addAll(pdpPage.productInfo.mediaInfo.images);
            // headerSize counts only the product images, not the extra SKU images. For example, 4
            // product images plus 3 colour images give 7 headers and a headerSize of 4.
            pdpHeaderData.headerSize = pdpPage.productInfo.mediaInfo.images.size();

            if (hasSku) {
                ArrayList<String> vidImages = skuPanelEntity.findColorVidImages("");
                if (vidImages != null) {
                    pdpHeaderData.pdpHeaders.addAll(vidImages);
                }
            } else {
                // With no SKU properties, only the first image of the first SKU is added as an
                // extra header.
                if (pdpPage.skuPanel.skuInfo != null && pdpPage.skuPanel.skuInfo.size() > 0) {
                    SkuInfoEntity skuInfoEntity = pdpPage.skuPanel.skuInfo.get(0);
                    if (skuInfoEntity != null && skuInfoEntity.mediaInfo != null) {
                        if (skuInfoEntity.mediaInfo.images != null && skuInfoEntity.mediaInfo.images.size() > 0) {
                            pdpHeaderData.pdpHeaders.add(skuInfoEntity.mediaInfo.images.get(0));
                        }
                    }
                }
            }
        }

        pdpHeaderData.pdpColors = new ArrayList<>();
        if (pdpPage != null && pdpPage.skuPanel.skuProp != null) {
            pdpHeaderData.variations = pdpPage.productInfo.variations;
            for (int j = 0; j < pdpPage.skuPanel.skuProp.size(); j++) {
                SkuPropertyInfoEntity propertyInfoEntity = pdpPage.skuPanel.skuProp.get(j);
                // Only colour properties add swatches, and colorPid ends up as the id of the last
                // colour property that added a value.
                if (propertyInfoEntity != null && propertyInfoEntity.isColor) {
                    if (propertyInfoEntity.values != null && propertyInfoEntity.values.size() > 0) {
                        for (int i = 0; i < propertyInfoEntity.values.size(); i++) {
                            SkuPropertyVidInfoEntity vidInfoEntity = propertyInfoEntity.values.get(i);
                            // If any value has no image, all swatches gathered so far are dropped,
                            // including those from earlier colour properties. For example, values
                            // with images A and B followed by one with no image leave pdpColors
                            // empty. Only the inner loop stops, so a later colour property can
                            // still add swatches.
                            if (TextUtils.isEmpty(vidInfoEntity.image)) {
                                pdpHeaderData.pdpColors.clear();
                                break;
                            }
                            pdpHeaderData.colorPid = propertyInfoEntity.propertyId;
                            pdpHeaderData.pdpColors.add(vidInfoEntity);
                        }
                    }
                }
            }
        }
        this.pdpHeaderData = pdpHeaderData;
        return pdpHeaderData;
    }

    void initSharePDPVM() {
        shareDataViewModel = new ViewModelProvider(this).get(PDPShareDataViewModel.class);
        shareDataViewModel.addObserver(this, new Observer<ShareContentEntity>() {
            @Override
            public void onChanged(ShareContentEntity shareContentEntity) {
                // The observer runs for every state, so the spinner is always cleared, but the
                // share page opens only on success.
                int state = shareContentEntity.liveDataState;
                dismissLoading();
                // 3 marks a successfully loaded share content
                if (state == LiveDataStatus.TYPE_DATA_SUCCESS) {
                    showSharePdpPanel(shareContentEntity);
                }
            }
        });
    }

    void showSharePdpPanel(ShareContentEntity shareContent) {
        if (shareContent != null) {
            // The sum is computed as a long before the empty string is added, so the id is the sum
            // as digits, not the three values joined. For example, 1000 + 20 + 5 gives "1025".
            ShareDataHelper.openSharePage(System.currentTimeMillis() + shareContent.hashCode() + new Random().nextInt() + "",
                    shareContent, "ShareHistory", null);
        }
    }

    private void initViews() {
        DrzTopNavBar topNavBar = findViewById(R.id.title_bar);
        topNavBar.setTitle(getString(R.string.my_wishlist));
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

        noWishlistLayout = findViewById(R.id.no_wishlist_layout);
        View buttonBrowser = findViewById(R.id.browser_products);
        buttonBrowser.setOnClickListener(v -> {
            // The browse button, shown with the empty-wishlist layout, goes to the app's main tab
            // page through Nav.
            Nav.from(WishListActivity.this).toUri("https://native.m.marketplace.example/main_tab");
        });

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.drz_mybix_red));
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getViewContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets mDataList itself, so onRefreshWishlist changes this list in place and
        // then calls the notify methods.
        mWishlistAdapter = new MyWishlistAdapter(mDataList, this);
        mRecyclerView.setAdapter(mWishlistAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                final boolean hasMoreData = mDataList.size() < totalItems;
                // load the next page once the list is scrolled near its end
                if (lastVisibleItemPosition >= totalItemCount - 2 && !isLoading && hasMoreData) {
                    tryToLoadMore();
                }
            }
        });
    }


    private void tryToLoadMore() {
        // The presenter reference is checked for null before loadMoreWishlist is called, so
        // nothing happens without a presenter.
        DrzBasePresenter presenter = mPresenter;
        if (presenter != null) {
            ((WishListPresenter) presenter).loadMoreWishlist();
        }
    }

    @Override
    public WishListPresenter buildPresenter(Bundle savedInstanceState) {
        return new WishListPresenter(this);
    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(true);
        // isLoading is shared by refresh, share and buy requests, so any of them holds off
        // load-more until dismissLoading runs.
        isLoading = true;
    }

    @Override
    public void dismissLoading() {
        refreshLayout.setRefreshing(false);
        isLoading = false;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and RefreshWishlistEvent both call refreshWishlist, and the result comes
        // back in onRefreshWishlist with isLoadMore false.
        mPresenter.refreshWishlist();
    }

    @Override
    public void onShareAction(String productId) {
        // An empty product id is ignored with no spinner. Otherwise the spinner waits until the
        // share observer calls dismissLoading.
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        if (shareDataViewModel != null) {
            showLoading();
            shareDataViewModel.fetchShareData(productId);
        }
    }

    @Override
    public void onBuyNowAction(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        // The PDP result comes back through the observer added in initPDPMVVM, which clears the
        // spinner and opens the SKU panel.
        if (pdpPageViewModel != null) {
            showLoading();
            requestPDPAndBuy(productId);
        }
    }

    void requestPDPAndBuy(String productId) {
        if (pdpPageViewModel != null && !TextUtils.isEmpty(productId)) {
            // The item id has to be set on the ViewModel before requestPDPData, because the
            // request takes no argument.
            pdpPageViewModel.itemId = productId;
            pdpPageViewModel.requestPDPData();
        }
    }

    /**
     * EventBus calls this method because the activity registered in onCreate. It runs the same
     * reload as pull-to-refresh.
     */
    public void onEvent(RefreshWishlistEvent event) {
        onRefresh();
    }

    @Override
    public void onRefreshWishlist(List<ShareHistoryItem> items, int total, boolean isLoadMore) {
        // A loaded page is appended and only the new range is redrawn. For example, 20 existing
        // items plus a page of 10 insert at position 20 with a count of 10.
        if (isLoadMore) {
            int beforeSize = mDataList.size();
            mDataList.addAll(items);
            mWishlistAdapter.notifyItemRangeInserted(beforeSize, items.size());
        } else {
            // An empty first page shows the empty-wishlist layout and hides the RecyclerView. A
            // non-empty one replaces the whole list.
            if (items.isEmpty()) {
                noWishlistLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                noWishlistLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mDataList.clear();
                mDataList.addAll(items);
                mWishlistAdapter.notifyDataSetChanged();
            }
        }
        // total is stored in every case, and the scroll listener compares it with mDataList.size()
        // to decide whether more pages exist.
        totalItems = total;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Context getViewContext() {
        // The activity itself is the context, and initRecyclerView uses it for the layout manager.
        return this;
    }
}
