/*
 * Shows the reviews for one product, with a bottom buy bar that reuses product data handed over
 * from the detail page. The Uri query supplies itemId, skuId and saveKey. The first two drive a
 * paged review view model and a vote view model. saveKey looks up shared detail-page data that
 * feeds the buy bar, the SKU panels and the image-buy package. Review results pass through one
 * observer, which fills the header on the first page and appends later pages. The filter chosen in
 * the tag row is kept in fields, so load-more and retry reuse it.
 */
package com.oblaren.reseller.pdp.rate;

import android.net.Uri;
import android.os.Bundle;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.base.ResellerTopBarActivity;
import com.oblaren.reseller.middleware.ResellerToast;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.middleware.ut.event.ExposureEvent;
import com.oblaren.reseller.middleware.ut.view.ExposureContainerView;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.oblaren.reseller.pdp.constant.PDPConstant;
import com.oblaren.reseller.pdp.data.price.PDPBulkBuyInfo;
import com.oblaren.reseller.pdp.data.rate.RateItemContent;
import com.oblaren.reseller.pdp.data.rate.RatePageEntity;
import com.oblaren.reseller.pdp.data.rate.RateVoteEntity;
import com.oblaren.reseller.pdp.listener.ImageBuyListener;
import com.oblaren.reseller.pdp.listener.OnLoadMoreListener;
import com.oblaren.reseller.pdp.listener.RateMoreActionListener;
import com.oblaren.reseller.pdp.listener.RateTagSelectListener;
import com.oblaren.reseller.pdp.listener.ShowLoadingListener;
import com.oblaren.reseller.pdp.sku.NoSkuFragment;
import com.oblaren.reseller.pdp.sku.SkuFragment;
import com.oblaren.reseller.pdp.util.PDPDataShareTORate;
import com.oblaren.reseller.pdp.util.PDPPageEntityShareHelper;
import com.oblaren.reseller.pdp.util.imagebuy.ImageBuyPackage;
import com.oblaren.reseller.pdp.viewadapter.rate.RatePageListAdapter;
import com.oblaren.reseller.pdp.viewmodel.PDPRatePageViewModel;
import com.oblaren.reseller.pdp.viewmodel.PDPRateVoteViewModel;
import com.oblaren.reseller.search.constant.SearchConstant;
import com.taobao.android.nav.Nav;
import com.tencent.mmkv.MMKV;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PDPRateActivity extends ResellerTopBarActivity implements RateTagSelectListener,
        OnLoadMoreListener, RateMoreActionListener, ShowLoadingListener, ImageBuyListener {

    /**
     * Read from the launching Uri; also sent in click tracking, the exposure event and the SKU
     * panel arguments.
     */
    String itemId;
    String skuId;
    String saveKey;
    PDPRatePageViewModel viewModel;

    PDPRateVoteViewModel voteViewModel;
    RecyclerView rateList;
    RatePageListAdapter listAdapter;
    List<RateItemContent> rateItemContentList;
    /**
     * Set only by modifyRateHeader on a successful first page and null until then. Vote results
     * are merged into this entity, so a vote that arrives before the first page loads is not
     * merged.
     */
    RatePageEntity ratePage;

    View loadErrorContainer;
    View loadErrorRefresh;

    /**
     * Detail-page data stored under saveKey. When nothing is stored, makeBottomView finishes the
     * activity, and showSkuPanel and modifyExposureView do nothing.
     */
    PDPDataShareTORate shareTORate;

    TrackerLinearView bottomBar;
    View singleBuy;
    TextView singleBuyTitle;
    View bulkBuy;
    ImageView bulkBuyIcon;
    TextView bulkBuyPrice;
    TextView outOfStock;

    /**
     * Each tap on a buy button creates a new fragment; these fields only keep the latest one.
     */
    SkuFragment skuFragment;

    NoSkuFragment noSkuFragment;


    /**
     * Current review filter, passed to every load so paging and retry stay on the same filter.
     * These initial values are what the first load sends before any tag is chosen.
     */
    boolean hasImage = false;
    int rateLevel = -1;


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // initViewModel must run before initRateList, because the adapter is handed both view
        // models there and would get nulls otherwise.
        setContentView(R.layout.activity_pdp_rate);
        initViewModel();
        initLoadErrorView();
        initRateList();
        initPDPBottomBar();
    }

    @Override
    public void afterInitTopBar(@Nullable Bundle savedInstanceState) {
        super.afterInitTopBar(savedInstanceState);
        if (searchIcon != null) {
            // The tracking properties are stored through updateNextPageProperties before Nav opens
            // the search page, so they apply to the page being opened.
            searchIcon.setOnClickListener(v -> {
                Map<String, String> args = new HashMap<>();
                args.put("spm-cnt",SearchConstant.SPM_AB_SEARCH_DOOR);
                args.put("spm-url",PDPConstant.SPM_AB_PDP_RATE_PRE+".searchbar.0");
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(args);
                Nav.from(searchIcon.getContext()).toUri("http://native.m.oblaren.com/search/search_door");
            });
        }
    }

    @Override
    public String modifyPageTitle() {
        return getString(R.string.rating_reviews);
    }

    void initLoadErrorView() {
        loadErrorContainer = findViewById(R.id.loading_error);
        loadErrorRefresh = findViewById(R.id.error_refresh);
        loadErrorRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current hasImage and rateLevel through the same path as a
                // normal refresh.
                onRefresh();
            }
        });
    }


    void initViewModel() {
        Uri uri = getIntent().getData();
        itemId = uri.getQueryParameter("itemId");
        skuId = uri.getQueryParameter("skuId");
        // ViewModelProvider scopes both view models to this activity, so they survive
        // configuration changes. The observers are tied to this activity's lifecycle.
        viewModel = new ViewModelProvider(this).get(PDPRatePageViewModel.class);
        viewModel.setItemId(itemId);
        viewModel.setSkuId(skuId);
        // Each request asks for 10 reviews per page.
        viewModel.setPageSize(10);
        viewModel.addObserver(this, new Observer<RatePageEntity>() {
            @Override
            public void onChanged(RatePageEntity ratePageEntity) {
                if (ratePageEntity == null) return;
                int state = ratePageEntity.liveDataState;
                // The loading view is hidden for any non-null state, not only for success or
                // error.
                hideLoadingView();
                // 3: loaded, 1: error
                if (state == LiveDataStatus.TYPE_DATA_SUCCESS) {
                    dismissErrorView();
                    // Only the first page replaces the header and the stored ratePage. Later pages
                    // just add rows.
                    if (viewModel.isFirstPage())
                        modifyRateHeader(ratePageEntity);
                    modifyRateList(ratePageEntity);
                    // make sure rate items have been laid out
                    Choreographer.getInstance().postFrameCallbackDelayed(new Choreographer.FrameCallback() {
                        @Override
                        public void doFrame(long frameTimeNanos) {
                            if (exposureContainerView != null)
                                exposureContainerView.doCheck();
                        }
                    }, 500);
                } else if (state == LiveDataStatus.TYPE_DATA_ERROR) {
                    // A failed first page swaps the list for the full error view. A failed later
                    // page only shows a toast, so reviews already loaded stay visible.
                    if (viewModel.isFirstPage())
                        showErrorView();
                    else
                        ResellerToast.showMsg(getString(R.string.supporting_text));
                }

            }
        });
        // Starts the first load with the default filter as soon as the observer is attached.
        viewModel.refreshShareHistory(hasImage, rateLevel);

        voteViewModel = new ViewModelProvider(this).get(PDPRateVoteViewModel.class);
        voteViewModel.setItemId(itemId);
        voteViewModel.setSkuId(skuId);
        // Lets the vote view model show the loading view. The vote observer below hides it again.
        voteViewModel.setShowLoadingListener(this);
        voteViewModel.addObserver(this, new Observer<RateVoteEntity>() {
            @Override
            public void onChanged(RateVoteEntity rateVoteEntity) {
                int state = rateVoteEntity.liveDataState;
                hideLoadingView();
                if (state == LiveDataStatus.TYPE_DATA_SUCCESS) {
                    if (ratePage != null) {
                        // The vote result is merged into the stored first-page entity. The list is
                        // then rebuilt from that entity's items.
                        ratePage.mergeVoteDate(rateVoteEntity);
                        refreshRateList(ratePage);
                    }

                }
            }
        });

    }

    void initRateList() {
        rateList = findViewById(R.id.rate_list);
        rateItemContentList = new ArrayList<>();
        // The adapter starts over an empty list. modifyRateList later replaces or extends its
        // data.
        listAdapter = new RatePageListAdapter(rateItemContentList);
        listAdapter.setVoteViewModel(voteViewModel);
        listAdapter.setViewModel(viewModel);
        listAdapter.setRateTagSelectListener(this);
        listAdapter.setOnLoadMoreListener(this);
        listAdapter.setRateMoreActionListener(this);
        // This activity receives every adapter event: tag selection, load-more, the more-action
        // menu and image buy.
        listAdapter.setImageBuyListener(this);
        rateList.setAdapter(listAdapter);
        rateList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    void initPDPBottomBar() {
        Uri uri = getIntent().getData();
        saveKey = uri.getQueryParameter("saveKey");
        // This returns null when nothing is stored under saveKey. makeBottomView handles that case
        // by finishing the activity.
        shareTORate = PDPPageEntityShareHelper.getInstance().getSharePDPPageEntity(saveKey);

        bottomBar = findViewById(R.id.pdp_bottom_bar);
        singleBuy = findViewById(R.id.pdp_single_buy);
        singleBuyTitle = findViewById(R.id.pdp_single_buy_title);
        bulkBuy = findViewById(R.id.pdp_bulk_buy);
        bulkBuyIcon = findViewById(R.id.pdp_bulk_buy_icon);
        bulkBuyPrice = findViewById(R.id.pdp_bulk_buy_price);
        outOfStock = findViewById(R.id.pdp_out_of_stock);

        // Starts from the normal two-button state. makeBottomView then hides or disables buttons
        // to match the product.
        singleBuy.setVisibility(View.VISIBLE);
        bulkBuy.setVisibility(View.VISIBLE);
        outOfStock.setVisibility(View.GONE);

        singleBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("itemId", itemId);
                map.put("skuId", skuId);
                map.put("spm", PDPConstant.SPM_AB_PDP_RATE_PRE + ".click_single_buy.0");
                UTTracker.trackClickEvent(utPageName(), "click_single_buy", map);
                // false opens the panel in single-buy mode, and the bulk button below passes true.
                showSkuPanel(false);
            }
        });
        // This listener is set before makeBottomView runs, so a no-op listener installed there for
        // products without bulk buy replaces it.
        bulkBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("itemId", itemId);
                map.put("skuId", skuId);
                map.put("spm", PDPConstant.SPM_AB_PDP_RATE_PRE + ".click_bulk_buy.0");
                UTTracker.trackClickEvent(utPageName(), "click_bulk_buy", map);
                showSkuPanel(true);
            }
        });

        makeBottomView();

    }

    public void showSkuPanel(boolean isBulk) {
        // Requires both the shared data and its SKU panel data. Either one missing makes the tap
        // do nothing.
        if (shareTORate == null) return;
        if (shareTORate.pdpPage.skuPanel == null) return;
        if (shareTORate.hasSku) {
            // If a panel with this tag is already visible, a second tap returns instead of
            // stacking another panel.
            Fragment skuFragmentOld = getSupportFragmentManager().findFragmentByTag("RATESKU");
            if (skuFragmentOld != null && skuFragmentOld.isVisible())
                return;
            if (shareTORate.skuManager == null) return;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction;

            // The new fragment gets the SKU manager, header data, page and content adapter by
            // reference from the shared data.
            skuFragment = SkuFragment.newInstance(itemId, skuId, shareTORate.pdpPage.skuPanel, isBulk, utPageName());
            skuFragment.setSkuManager(shareTORate.skuManager);
            skuFragment.setPdpHeaderData(shareTORate.pdpHeaderData);
            skuFragment.setPdpPage(shareTORate.pdpPage);
            skuFragment.setPdpContentAdapter(shareTORate.pdpContentAdapter);
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(skuFragment, "RATESKU");
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            // The transaction may then be lost on restore.
            fragmentTransaction.show(skuFragment).commitAllowingStateLoss();
        } else {
            Fragment noSkuFragmentOld = getSupportFragmentManager().findFragmentByTag("RATENOSKU");
            if (noSkuFragmentOld != null && noSkuFragmentOld.isVisible())
                return;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction;
            // Products without SKUs use the default SKU from the shared data and need no SKU
            // manager.
            noSkuFragment = NoSkuFragment.newInstance(shareTORate.pdpPage, shareTORate.defaultSku, itemId, isBulk, utPageName());
            noSkuFragment.setPdpHeaderData(shareTORate.pdpHeaderData);
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(noSkuFragment, "RATENOSKU");
            fragmentTransaction.show(noSkuFragment).commitAllowingStateLoss();
        }

    }

    private void makeBottomView() {
        // Without shared data or a SKU manager, the buy bar cannot be built, so the activity
        // closes itself.
        if (shareTORate == null) {
            finish();
            return;
        }
        if (shareTORate.skuManager == null) {
            finish();
            return;
        }
        PDPBulkBuyInfo bulkBuyInfo = shareTORate.pdpPage.productInfo.bulkBuyInfo;
        if (bulkBuyInfo != null) {
            // The region comes from MMKV, defaulting to BD when unset, and is upper-cased before
            // comparison. For example, a stored bd or a missing key gives 14sp, and any other
            // region gives 16sp.
            String region = MMKV.defaultMMKV().getString("regionID", "BD").toUpperCase();
            if ("BD".equals(region))
                bulkBuyPrice.setTextSize(14f);
            else
                bulkBuyPrice.setTextSize(16f);
            bulkBuyPrice.setText(bulkBuyInfo.bulkBuyButtonText);
        }



        // Only the exact string false counts here; null or any other value falls through to the
        // stock check. This branch is tested first, so a product that is not for resale shows its
        // message even when it is out of stock.
        if ("false".equals(shareTORate.pdpPage.productInfo.isReseller)) {
            // not a reseller product
            singleBuy.setVisibility(View.GONE);
            bulkBuy.setVisibility(View.GONE);
            outOfStock.setVisibility(View.VISIBLE);
            outOfStock.setText(getString(R.string.not_reseller_product));
        } else if (shareTORate.skuManager.currentPDPOutOfStock()) {
            // Out of stock hides both buy buttons and shows the out-of-stock view with the text it
            // already has.
            singleBuy.setVisibility(View.GONE);
            bulkBuy.setVisibility(View.GONE);
            outOfStock.setVisibility(View.VISIBLE);
        } else {
            // When bulk buy is unsupported, the button stays visible but looks disabled. Its
            // listener is replaced with an empty one, so tapping it no longer tracks a click or
            // opens a panel.
            if ("false".equals(shareTORate.pdpPage.productInfo.isSupportBulkBuy)) {
                bulkBuy.setBackgroundResource(R.drawable.draw_pdp_bulk_buy_disable);
                bulkBuyPrice.setTextColor(getResources().getColor(R.color.disable_text_color));
                bulkBuyIcon.setImageResource(R.drawable.icon_pdp_bulk_buy_disable);
                bulkBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // disable cant click
                    }
                });
            }
        }


    }

    void modifyRateHeader(RatePageEntity pageEntity) {
        ratePage = pageEntity;
        listAdapter.setPageEntity(pageEntity);
        // The whole adapter is notified because the header entity changed.
        listAdapter.notifyDataSetChanged();
    }

    void modifyRateList(RatePageEntity pageEntity) {
        // A missing or empty page clears the list when it is the first page, and is passed to the
        // adapter as an empty load-more result.
        if (pageEntity == null || pageEntity.items == null || pageEntity.items.size() <= 0) {
            if (viewModel.isFirstPage()) {
                listAdapter.setDatas(new ArrayList<>());
                listAdapter.notifyDataSetChanged();
            }
            listAdapter.mergeLoadMoreData(new ArrayList<>());
            return;
        }
        // A non-empty first page replaces the rows. A later page is appended through the adapter's
        // load-more merge.
        if (listAdapter != null) {
            if (viewModel.isFirstPage()) {
                listAdapter.setDatas(pageEntity.items);
                listAdapter.notifyDataSetChanged();
            } else {
                listAdapter.mergeLoadMoreData(pageEntity.items);
            }
        }
    }



    void refreshRateList(RatePageEntity pageEntity) {
        // An empty result leaves the current rows untouched, unlike modifyRateList, which clears
        // the first page.
        if (pageEntity == null || pageEntity.items == null || pageEntity.items.size() <= 0) {
            return;
        }
        if (listAdapter != null) {
            listAdapter.setDatas(pageEntity.items);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean needExposurePage() {
        return true;
    }

    @Override
    public int obtainExposureContainerId() {
        return R.id.rate_page_exposure_container;
    }

    @Override
    public String utPageName() {
        // Page name used for click tracking, the exposure event and the SKU panel fragments.
        return "Page_PDP_Rate";
    }

    @Override
    public void onRateTagSelect(int tag, boolean hasImage, int rateLevel) {
        Map<String, String> map = new HashMap<>();
        map.put("itemId", itemId);
        map.put("hasImage", hasImage + "");
        map.put("rateLevel", rateLevel + "");
        map.put("spm", PDPConstant.SPM_AB_PDP_RATE_PRE + ".select_rate_tag.0");
        UTTracker.trackClickEvent(utPageName(), "select_rate_tag", map);
        // The filter is saved before reloading, so later onLoadMore and onRefresh calls send the
        // new values.
        showLoadingView();
        this.hasImage = hasImage;
        this.rateLevel = rateLevel;
        if (viewModel != null) {
            viewModel.refreshShareHistory(hasImage, rateLevel);
        }

    }

    @Override
    public void onLoadMore() {
        if (viewModel != null)
            viewModel.loadMoreHomePage(hasImage, rateLevel);
    }

    @Override
    public void onRefresh() {
        showLoadingView();
        if (viewModel != null)
            viewModel.refreshShareHistory(hasImage, rateLevel);
    }

    void showErrorView() {
        // Error view and list are shown alternately; dismissErrorView reverses this.
        if (loadErrorContainer != null)
            loadErrorContainer.setVisibility(View.VISIBLE);
        if (rateList != null)
            rateList.setVisibility(View.GONE);
    }

    void dismissErrorView() {
        if (loadErrorContainer != null)
            loadErrorContainer.setVisibility(View.GONE);
        if (rateList != null)
            rateList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickRateMore(RateItemContent _item) {
        // A null item is ignored. A menu that is already visible blocks a new one, but a hidden
        // one with the same tag does not.
        if (_item != null) {
            Fragment rateSelectActionFragementOld = getSupportFragmentManager().findFragmentByTag("RATEMORE");
            if (rateSelectActionFragementOld != null) {
                if (rateSelectActionFragementOld.isVisible())
                    return;
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction;

            RateMoreActionFragment rateMoreFragment = RateMoreActionFragment.newInstance(_item);
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(rateMoreFragment, "RATEMORE");
            fragmentTransaction.show(rateMoreFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void showLoading() {
        // Called from the vote view model through ShowLoadingListener.
        showLoadingView();
    }

    @Override
    public void afterInitView(@Nullable Bundle savedInstanceState) {
        super.afterInitView(savedInstanceState);
        // Registers the buy bar for exposure tracking. It returns without doing anything if the
        // exposure container or the shared data is missing.
        modifyExposureView();
    }

    void modifyExposureView() {
        if (exposureContainerView == null) return;
        if (shareTORate == null) return;
        if (shareTORate.skuManager == null) return;
        ExposureEvent exposureEvent = new ExposureEvent();
        exposureEvent.pageName = utPageName();
        exposureEvent.arg1 = "bottom_bar";
        exposureEvent.args = new HashMap<>();
        exposureEvent.args.put("itemId", itemId);
        // skuManager is checked for null above, as in makeBottomView.
        exposureEvent.args.put("outOfStock", shareTORate.skuManager.currentPDPOutOfStock() + "");
        exposureEvent.args.put("isReseller", shareTORate.pdpPage.productInfo.isReseller);
        // canSingleBuy is true only when the item is in stock and isReseller parses as true,
        // ignoring case. For example, an in-stock item with isReseller set to false or null
        // reports false.
        exposureEvent.args.put("canSingleBuy", (!shareTORate.skuManager.currentPDPOutOfStock() && Boolean.parseBoolean(shareTORate.pdpPage.productInfo.isReseller)) + "");
        exposureEvent.args.put("canBulkBuy", shareTORate.pdpPage.productInfo.isSupportBulkBuy);
        exposureEvent.args.put("spm", PDPConstant.SPM_AB_PDP_RATE_PRE + ".bottom_bar.0");

        // The bar is tracked as one view with this event, added to the container that
        // needExposurePage turns on.
        bottomBar.setExposureEvent(exposureEvent);
        exposureContainerView.addTrackView(bottomBar);
    }

    @Override
    public ImageBuyPackage getImageBuyPackage() {
        // Hands the image-buy flow the same shared detail-page objects the SKU panels use.
        // pageFrom marks the review images as the source.
        ImageBuyPackage imageBuyPackage = new ImageBuyPackage();
        imageBuyPackage.pdpHeaderData = shareTORate.pdpHeaderData;
        imageBuyPackage.pdpPage = shareTORate.pdpPage;
        imageBuyPackage.pdpContentAdapter = shareTORate.pdpContentAdapter;
        imageBuyPackage.skuManager = shareTORate.skuManager;
        imageBuyPackage.hasSku = shareTORate.hasSku;
        imageBuyPackage.pageFrom = "rate_page_image";
        return imageBuyPackage;
    }
}
