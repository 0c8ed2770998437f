/*
 * Shows the reseller's own shop as a two-column staggered grid whose rows live in mDataList, which
 * the presenter fills through the view callbacks: refresh replaces the list, append adds pages,
 * remove drops a row and updateShopInfo patches the header row. Pull-to-refresh, a posted
 * RefreshShopEvent and the sign-out and sign-in local broadcasts all funnel into onRefresh, while
 * scrolling near the end pages in more products. Adapter callbacks start sharing, confirmed
 * removal or editing. Share and edit each fetch share data through their own view model, whose
 * observer ends the loading state and then opens the share page or stores card data and navigates
 * to the edit page. The edit path parks its request in fields before fetching so the observer can
 * read them afterwards.
 */
package com.oblaren.reseller.shop;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.data.JustForYouCardEntity;
import com.oblaren.reseller.middleware.msg.utils.ConfigManager;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.mvp.base.DrzBaseTabFragment;
import com.oblaren.reseller.pdp.data.price.PDPPriceEntity;
import com.oblaren.reseller.pdp.data.share.ShareContentEntity;
import com.oblaren.reseller.pdp.viewmodel.PDPShareDataViewModel;
import com.oblaren.reseller.share.ShareDataHelper;
import com.oblaren.reseller.shop.adapter.DrzStoreAdapter;
import com.oblaren.reseller.shop.adapter.TextMenuAdapter;
import com.oblaren.reseller.shop.constant.ShopConstant;
import com.oblaren.reseller.shop.data.DrzStoreProduct;
import com.oblaren.reseller.shop.data.info.DrzStoreInfoModel;
import com.oblaren.reseller.shop.event.RefreshShopEvent;
import com.oblaren.reseller.shop.listener.StoreActionListener;
import com.oblaren.reseller.shop.presenter.DrzStorePresenter;
import com.oblaren.reseller.shop.presenter.IDrzStoreView;
import com.oblaren.reseller.shop.util.ShopJumpHelper;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.utils.UICommonUtils;
import com.oblaren.reseller.view.DrzTopNavBar;
import com.oblaren.reseller.view.decoration.WaterfallFlowItemDecoration;
import com.oblaren.reseller.view.dialog.DrzConfirmDialog;
import com.oblaren.reseller.view.loading.DrzLoadingBar;
import com.skydoves.powermenu.CustomPowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.taobao.android.nav.Nav;
import com.taobao.android.pissarro.external.AspectRatio;
import com.taobao.android.pissarro.external.Callback;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.external.PissarroService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class StorePageFragment extends DrzBaseTabFragment<DrzStorePresenter> implements IDrzStoreView, StoreActionListener, SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private DrzStoreAdapter mAdapter;
    /**
     * The adapter is constructed over this same list instance and every view callback edits it in
     * place before notifying the adapter, so it must stay the one list rather than be reassigned.
     */
    private List<DrzStoreProduct> mDataList = new ArrayList<>();
    // pdp share view models
    private PDPShareDataViewModel shareDataViewModel;
    /**
     * A second view model keeps edit requests apart from share requests, because each has its own
     * observer with a different outcome (share panel versus edit page).
     */
    private PDPShareDataViewModel shareDataForModiftyViewModel;

    private View mLoadingView;

    private DrzLoadingBar loadingBar;

    /**
     * Built lazily on the first avatar click and reused for later picks.
     */
    private Config pissarrConfig;
    private PissarroService pissarroService;

    // UI component
    private CustomPowerMenu customPowerMenu;

    // pending edit request
    private String itemId;
    /**
     * Set by onEditItem just before the edit fetch and read by the edit observer when the response
     * arrives; cleared there after navigating.
     */
    private String inStore;
    /**
     * Commission as text; the observer parses it as an integer and subtracts it from both prices.
     */
    private String commissionText;
    /**
     * Price supplied by the adapter, used only when the fetched share data has no price of its
     * own.
     */
    private PDPPriceEntity priceInfo;


    @Override
    protected DrzStorePresenter newPresenter(Bundle savedInstanceState) {
        // The presenter receives this fragment as its IDrzStoreView and reports results back
        // through the view interface methods below.
        return new DrzStorePresenter(this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both registrations are paired with the unregistration in onDestroy, which uses the same
        // context guard.
        if (getContext() != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.oblaren.android.auth.AUTH_SIGN_OUT");
            filter.addAction("com.oblaren.android.auth.AUTH_SUCCESS");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageReceiver, filter);
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageReceiver);
            EventBus.getDefault().unregister(this);
        }
    }

    // reload the shop when a RefreshShopEvent is posted
    public void onEvent(RefreshShopEvent event) {
        // EventBus delivers posted RefreshShopEvents here because the fragment registers itself in
        // onCreate; the reload is the same as a pull-to-refresh.
        onRefresh();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_drz_store;
    }

    @Override
    protected void initContentView(View rootView) {
        DrzTopNavBar topBar = rootView.findViewById(R.id.title_bar);
        topBar.setTitle(LazResHelper.getString(R.string.your_shop_str, getActivity()));
        topBar.setRightIcon(LazResHelper.getDrawable(R.drawable.gray_share_icon));
        topBar.hideLeftIcon();

        topBar.hideRightTitle();
        topBar.showMoreIcon();

        topBar.setActionListener(new DrzTopNavBar.TopBarActionListener() {

            @Override
            public void onLeftClick() {
                //do nothing
            }

            @Override
            public void onRightClick() {
                ShareDataHelper.openShareShop();
            }

            @Override
            protected void onMoreIconClick(View view) {
                super.onMoreIconClick(view);
                // The menu is rebuilt on every tap of the more icon and kept in a field so the
                // click lambda can dismiss it.
                customPowerMenu = new CustomPowerMenu.Builder<>(context, new TextMenuAdapter())
                        .addItem(LazResHelper.getString(R.string.edit_your_shop_address, context))
                        .addItem(LazResHelper.getString(R.string.edit_your_shop_info, context,context))
                        .setOnMenuItemClickListener((OnMenuItemClickListener<String>) (otherItem, item) -> {
                            // The first argument is the clicked position: position 0 opens address
                            // selection, and any other position opens the shop info dialog.
                            if (otherItem == 0) {
                                // jump to address selection
                                Nav.from(getContext()).toUri("http://native.m.store.example/address_shipping_selection?source=shop");
                            } else {
                                // show edit dialog
                                showEditShopInfoDialog();
                            }
                            // Dismissed after either action so the menu never stays open over the
                            // next screen.
                            customPowerMenu.dismiss();
                        }).setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                        .setMenuRadius(10f)
                        .setMenuShadow(10f)
                        .setBackgroundAlpha(0.f)
                        .build();

                customPowerMenu.showAsAnchorLeftBottom(view);

            }
        });

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.drz_mybix_red));
        refreshLayout.setOnRefreshListener(this);

        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        // Two vertical spans; tryLoadMoreIfNeed reads the span count from this manager rather than
        // assuming it.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The fragment is passed as the StoreActionListener, so share, remove, edit and avatar
        // taps in rows call back into the methods below.
        mAdapter = new DrzStoreAdapter(mDataList, this);
        mRecyclerView.addItemDecoration(new WaterfallFlowItemDecoration(true));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked on every scroll state change, not per pixel; the presenter's
                // running-task flag keeps repeated checks from stacking requests.
                tryLoadMoreIfNeed();
            }
        });
        mLoadingView = rootView.findViewById(R.id.loading_progress);
        loadingBar = rootView.findViewById(R.id.laz_loading_bar);

        // Runs after the views are found because both observers call dismissLoading, which touches
        // refreshLayout and loadingBar.
        initSharePDPVM();

    }

    /**
     * Uses the first header row in the list; without one, or without its info model, it returns
     * silently and no dialog appears.
     */
    private void showEditShopInfoDialog() {
        DrzStoreProduct product = null;
        for (DrzStoreProduct product1 : mDataList) {
            // view type 1 is the store info header
            if (product1.viewType == 1) {
                product = product1;
                break;
            }
        }

        if (product == null || product.storeInfoModel == null) {
            return;
        }
        Dialog dialog = new Dialog(context, R.style.pdp_DialogSku);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_shpp_info, null);
        dialog.setContentView(view);
        view.findViewById(R.id.img_close).setOnClickListener(view1 -> dialog.dismiss());

        EditText etShopName = view.findViewById(R.id.input_shop_name);
        EditText etMobile = view.findViewById(R.id.drz_input_mobile);

        // Prefills only non-empty values so the input hints stay visible otherwise.
        if (!TextUtils.isEmpty(product.storeInfoModel.shopName)) {
            etShopName.setText(product.storeInfoModel.shopName);
        }
        if (!TextUtils.isEmpty(product.storeInfoModel.shopPhoneNumber)) {
            etMobile.setText(product.storeInfoModel.shopPhoneNumber);
        }

        // Saves the name and mobile with an empty third argument; the dialog closes whether or not
        // a save was sent.
        view.findViewById(R.id.save_shop_info_btn).setOnClickListener(view1 -> {
            if (etShopName.getText() != null && etMobile.getText() != null) {
                mPresenter.saveShopInfo(etShopName.getText().toString(), etMobile.getText().toString(),"");
            }
            dialog.dismiss();
        });
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Stretched to full screen width and pinned to the bottom so it shows as a bottom sheet.
        layoutParams.width = UICommonUtils.getScreenWidth(context);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.show();
    }

    @Override
    protected void initData() {
        // First load; later reloads go through onRefresh.
        mPresenter.refreshStoreData();
    }

    /**
     * 分享相关的ViewModel初始化
     */
    void initSharePDPVM() {
        shareDataViewModel = new PDPShareDataViewModel();
        shareDataViewModel.addObserver(this, new Observer<ShareContentEntity>() {
            @Override
            public void onChanged(ShareContentEntity shareContentEntity) {
                int state = shareContentEntity.liveDataState;
                // Loading ends on every state, but the share panel opens only on success.
                dismissLoading();
                if (state == LiveDataStatus.TYPE_DATA_SUCCESS) {
                    showSharePdpPanel(shareContentEntity);
                }
            }
        });

        shareDataForModiftyViewModel = new PDPShareDataViewModel();
        shareDataForModiftyViewModel.addObserver(this, new Observer<ShareContentEntity>() {
            @Override
            public void onChanged(ShareContentEntity shareContentEntity) {
                int state = shareContentEntity.liveDataState;
                dismissLoading();
                if (state == LiveDataStatus.TYPE_DATA_SUCCESS) {
                    // Current time in milliseconds as text; it keys the stored card data and is
                    // passed in the jump URL so the edit page can find that data.
                    String modifyId = System.currentTimeMillis() + "";
                    // Overrides the price only when the fetched entity has none and onEditItem
                    // supplied one.
                    if (shareContentEntity.productInfo.priceInfo == null && priceInfo != null) {

                        shareContentEntity.productInfo.priceInfo = priceInfo;
                        try {

                            // An empty commission becomes "0", which also lets the navigation
                            // check below pass for commission.
                            if (TextUtils.isEmpty(commissionText)) {
                                commissionText = "0";
                            }
                            int commission = Integer.parseInt(commissionText);
                            int face_value = Integer.parseInt(priceInfo.price);
                            int sale_value = Integer.parseInt(priceInfo.specialPrice);

                            PDPPriceEntity priceEntity = new PDPPriceEntity();
                            // Example: price "1000", specialPrice "800", commission "50" gives
                            // price "950" and specialPrice "750"; any non-integer text throws,
                            // leaving the unadjusted priceInfo set just above.
                            priceEntity.price = (face_value - commission) + "";
                            priceEntity.specialPrice = sale_value - commission + "";

                            shareContentEntity.productInfo.priceInfo = priceEntity;
                        } catch (Exception e) {
                            //ignore
                        }
                    }
                    // Stored even when navigation below does not happen.
                    ShopProductHelper.addShareData(modifyId, JustForYouCardEntity.fromSharePDPContent(shareContentEntity));

                    // to Edit Shop Product Page
                    if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(inStore) && !TextUtils.isEmpty(commissionText)) {

                        Map<String, String> trackParams = new HashMap<>();
                        trackParams.put("itemId", itemId);
                        trackParams.put("spm", ShopConstant.SPM_AB_SHOP_PRE + ".click_edit_to_shop.0");
                        trackParams.put("instore", "true");
                        String shopIdentifier = ConfigManager.getInstance().getIdentifierProvider().getIdentifier();
                        trackParams.put("shopId", TextUtils.isEmpty(shopIdentifier) ? "null" : shopIdentifier);
                        UTTracker.trackClickEvent("Page_Shop", "click_edit_to_shop", trackParams);

                        Nav.from(getContext()).toUri(ShopJumpHelper.makeShopJumpUrl(modifyId, itemId, inStore, commissionText));
                        itemId = "";
                        inStore = "";
                        commissionText = "";
                    }

                }
            }

        });
    }

    void showSharePdpPanel(ShareContentEntity shareContentEntity) {
        if (shareContentEntity != null) {
            // Millisecond time plus the entity hash plus a random int, added as numbers and then
            // turned into text, to vary the request id between shares.
            String reqId = (System.currentTimeMillis() + shareContentEntity.hashCode() + new Random().nextInt()) + "";
            ShareDataHelper.openSharePage(reqId, shareContentEntity, "Shop", null);
        }
    }


    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Signing out and signing in both reload the shop so it matches the current account.
            if (intent != null && TextUtils.equals(intent.getAction(), "com.oblaren.android.auth.AUTH_SIGN_OUT")) {
                onRefresh();
            } else if (intent != null && TextUtils.equals(intent.getAction(), "com.oblaren.android.auth.AUTH_SUCCESS")) {
                onRefresh();
            }
        }
    };

    /**
     * Loads the next page when any span's last visible position reaches the last two items, e.g.
     * with 20 items, last positions {17, 18} trigger because 18 >= 18.
     */
    private void tryLoadMoreIfNeed() {
        if (mAdapter == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int spanCount = staggeredGridLayoutManager.getSpanCount();
            int[] lastPositions = new int[spanCount];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);

            for (int i = 0; i < spanCount; i++) {
                // The running-task check keeps a second page request from starting while one is
                // still in flight.
                if (lastPositions[i] >= (mAdapter.getItemCount() - 2) && !mPresenter.isTaskRunning()) {
                    loadMoreProducts();
                    break;
                }
            }
        }
    }

    private void loadMoreProducts() {
        // Does nothing once the presenter reports no more items.
        if (mPresenter.hasMoreItem()) {
            mPresenter.loadMoreProducts();
        }
    }

    //--------------------------------View interface-----------------
    @Override
    public void showLoading() {
        // Drives both the swipe spinner and the loading bar so either one shows activity.
        refreshLayout.setRefreshing(true);
        loadingBar.startLoadingAnimaton();
    }

    @Override
    public void dismissLoading() {
        refreshLayout.setRefreshing(false);
        loadingBar.stopLoadingAnimation();
    }

    @Override
    public void onRefreshProductList(List<DrzStoreProduct> productList) {
        // Replaces the whole list in place and redraws everything.
        mDataList.clear();
        mDataList.addAll(productList);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onApendProductList(List<DrzStoreProduct> productList) {
        // Empty pages are ignored; otherwise e.g. 4 rows appended to 10 are announced as inserted
        // at positions 10 to 13.
        if (productList.size() > 0) {
            int startPosition = mDataList.size();
            mDataList.addAll(productList);
            mAdapter.notifyItemRangeInserted(startPosition, productList.size());
        }
    }

    @Override
    public void onRemoveItemSuccess(int adapterPosition) {
        // Ignores positions outside the current list, such as one made stale by a refresh while
        // removal was pending.
        if (adapterPosition >= 0 && adapterPosition < mDataList.size()) {
            mDataList.remove(adapterPosition);
            mAdapter.notifyItemRemoved(adapterPosition);
        }
    }

    @Override
    public void updateShopInfo(DrzStoreInfoModel shopInfo) {
        // Finds the first header row; when none exists nothing changes.
        int dataIndex = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).viewType == 1) {
                dataIndex = i;
                break;
            }
        }
        if (dataIndex != -1) {
            DrzStoreProduct storeProduct = mDataList.get(dataIndex);
            if (storeProduct.storeInfoModel != null) {
                // Only phone, name and logo URL are copied; the header row is still redrawn even
                // when its info model is null.
                storeProduct.storeInfoModel.shopPhoneNumber = shopInfo.shopPhoneNumber;
                storeProduct.storeInfoModel.shopName = shopInfo.shopName;
                storeProduct.storeInfoModel.shopLogoUrl = shopInfo.shopLogoUrl;
            }
            mDataList.set(dataIndex, storeProduct);
            mAdapter.notifyItemChanged(dataIndex);
        }
    }

    //--------------------------------View interface end-----------------
    //--------------------------------callback from adapter-----------------

    @Override
    public void clickToShare(String itemId) {
        // An empty id stops everything, including the tracking below.
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        // Tracking below runs even when the view model is missing and no fetch starts.
        if (shareDataViewModel != null) {
            showLoading();
            shareDataViewModel.fetchShareData(itemId);
        }

        Map<String, String> trackParams = new HashMap<>();
        trackParams.put("itemId", itemId);
        trackParams.put("spm", ShopConstant.SPM_AB_SHOP_PRE + ".click_to_share_pdp.0");
        String shopIdentifier = ConfigManager.getInstance().getIdentifierProvider().getIdentifier();
        trackParams.put("shopId", TextUtils.isEmpty(shopIdentifier) ? "null" : shopIdentifier);
        UTTracker.trackClickEvent("Page_Shop", "click_to_share_pdp", trackParams);
    }

    @Override
    public void onRemoveItem(String itemId, int adapterPosition) {


        // Without a context it returns before tracking or building the dialog.
        if (getContext() == null) {
            return;
        }
        Map<String, String> trackParams = new HashMap<>();
        trackParams.put("itemId", itemId);
        trackParams.put("spm", ShopConstant.SPM_AB_SHOP_PRE + ".click_remove_from_shop.0");
        String shopIdentifier = ConfigManager.getInstance().getIdentifierProvider().getIdentifier();
        trackParams.put("shopId", TextUtils.isEmpty(shopIdentifier) ? "null" : shopIdentifier);
        UTTracker.trackClickEvent("Page_Shop", "click_remove_from_shop", trackParams);

        DrzConfirmDialog drzConfirmDialog = new DrzConfirmDialog(getContext()) {
            @Override
            public int getLayoutRes() {
                return R.layout.drz_dialog_confirm_logout;
            }
        };
        drzConfirmDialog.setFtvContent(getString(R.string.remove_product_from_shop));

        drzConfirmDialog.setNegative(LazResHelper.getString(R.string.cancel_label, getContext()), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drzConfirmDialog.dismiss();
            }
        });
        drzConfirmDialog.setPositive(LazResHelper.getString(R.string.address_confirm, getContext()), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drzConfirmDialog.dismiss();
                // Removal starts only on confirm; the presenter reports back through
                // onRemoveItemSuccess with this position.
                mPresenter.removeItem(itemId, adapterPosition);
            }
        });
        drzConfirmDialog.setBackground(LazResHelper.getDrawable(R.drawable.white_radius_12_bg));
        drzConfirmDialog.show();
    }

    @Override
    public void onEditItem(String productId, String addProductId, String commission, PDPPriceEntity price) {
        // The edit request is parked in fields before the fetch so the modify observer can read it
        // when the response arrives.
        if (shareDataForModiftyViewModel != null) {
            showLoading();
            itemId = productId;
            inStore = addProductId;
            commissionText = commission;
            priceInfo = price;
            shareDataForModiftyViewModel.fetchShareData(productId);
        }
    }

    //-------------callback from adapter end----------------------------

    @Override
    public void onAvatarClick() {
        // init config
        if (pissarroService == null) {
            // Service and config are created once and reused on later avatar clicks.
            pissarroService = new PissarroService(context);
        }
        if (pissarrConfig == null) {
            pissarrConfig = new Config.Builder()
                    .setMultiple(false) // option，multiple image select
                    .setMaxSelectCount(1)
                    .setDefinitionMode(2) // option，定义模式
                    .setEnableClip(true) // option，是否裁剪
                    .setAspectRatio(new AspectRatio(1, 1)) // option，预设的 aspect ratio
                    .setEnableFilter(false) // option，关闭滤镜
                    .setEnableGraffiti(false) // option，关闭涂鸦
                    .setEnableMosaic(false) // option，关闭马赛克
                    .build();
        }

        // choose image
        pissarroService.openCameraOrAlbum(pissarrConfig, new Callback() {
            @Override
            public void onComplete(List<Image> images) {
                // Only the first image is used, and only when it has a non-empty path; cancelling
                // does nothing.
                if (images != null && images.size() > 0) {
                    Image img = images.get(0);
                    if (img != null && !TextUtils.isEmpty(img.getPath())) {
                        String imgPath = img.getPath();
                        mPresenter.uploadUserAvatar(imgPath);
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onRefresh() {
        // Shared by pull-to-refresh, the RefreshShopEvent handler and the auth broadcast receiver.
        mPresenter.refreshStoreData();
    }
}
