/*
 * Displays one product's detail page for the item id in the launch URI. It first shows placeholder
 * rows built from cached summary data for that item, then fills in rows from the full response
 * delivered by the page view model. Each successful, location-refreshed or see-all rebuild goes
 * through decodeResponse, which stores the page entity, creates the SKU manager once, and turns
 * the entity into an ordered row list for PDPContentAdapter. The activity implements the callback
 * interfaces of the adapter and panels, so row clicks open tagged fragments or start wishlist,
 * address and location requests through their own view models, whose observers update the shared
 * pdpPage, skuManager and adapter. A bottom bar offers chat, single and bulk buy, with its state
 * set from the reseller and stock flags. Share and add-to-shop buttons lead to other pages, and
 * their results come back through onActivityResult.
 */
package com.oblaren.reseller.pdp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.data.AddressItem;
import com.oblaren.reseller.base.ResellerBaseActivity;
import com.oblaren.reseller.homepage.data.JustForYouCardEntity;
import com.oblaren.reseller.location.HyperLocalEntrance;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.oblaren.reseller.middleware.ResellerToast;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.middleware.ut.event.ExposureEvent;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.oblaren.reseller.pdp.address.AddressSelectFragment;
import com.oblaren.reseller.pdp.constant.PDPConstant;
import com.oblaren.reseller.pdp.data.PDPPageEntity;
import com.oblaren.reseller.pdp.data.PDPRecommendEntity;
import com.oblaren.reseller.pdp.data.ReusePDPData;
import com.oblaren.reseller.pdp.data.address.PDPAddressItem;
import com.oblaren.reseller.pdp.data.pdp.PDPDescDetailData;
import com.oblaren.reseller.pdp.data.pdp.PDPHeaderData;
import com.oblaren.reseller.pdp.data.price.PDPBulkBuyInfo;
import com.oblaren.reseller.pdp.data.price.PDPPriceEntity;
import com.oblaren.reseller.pdp.data.productinfo.PDPDelivery;
import com.oblaren.reseller.pdp.data.productinfo.PDPProductInfo;
import com.oblaren.reseller.pdp.data.productinfo.PDPReverse;
import com.oblaren.reseller.pdp.data.productinfo.PDPShopProductInfo;
import com.oblaren.reseller.pdp.data.rate.PDPRateModuleData;
import com.oblaren.reseller.pdp.data.rate.RateVoteEntity;
import com.oblaren.reseller.pdp.data.share.ShareContentEntity;
import com.oblaren.reseller.pdp.data.sku.SkuInfoEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPanelEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPropertyInfoEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPropertyVidInfoEntity;
import com.oblaren.reseller.pdp.data.title.PDPTitleInfoEntity;
import com.oblaren.reseller.pdp.data.wishlist.PDPWishListEntity;
import com.oblaren.reseller.pdp.listener.AddressConfirmListener;
import com.oblaren.reseller.pdp.listener.ColorSelectListener;
import com.oblaren.reseller.pdp.listener.DescSeeAllClickListener;
import com.oblaren.reseller.pdp.listener.ImageBuyListener;
import com.oblaren.reseller.pdp.listener.RefreshSkuListener;
import com.oblaren.reseller.pdp.listener.ServiceInfoClickListener;
import com.oblaren.reseller.pdp.listener.ShowLoadingListener;
import com.oblaren.reseller.pdp.listener.SkuSelectClickListener;
import com.oblaren.reseller.pdp.listener.SpecificationsClickListener;
import com.oblaren.reseller.pdp.listener.TitleInfoClickListener;
import com.oblaren.reseller.pdp.serviceinfo.DeliveryInfoFragment;
import com.oblaren.reseller.pdp.serviceinfo.ServiceInfoFragment;
import com.oblaren.reseller.pdp.sku.NoSkuFragment;
import com.oblaren.reseller.pdp.sku.SkuFragment;
import com.oblaren.reseller.pdp.sku.SkuManager;
import com.oblaren.reseller.pdp.spec.SpecificationsFragment;
import com.oblaren.reseller.pdp.util.PDPDescriptionHeightCalculateHelper;
import com.oblaren.reseller.pdp.util.PDPMapAddressConfirmListenerHelper;
import com.oblaren.reseller.pdp.util.PDPPageEntityShareHelper;
import com.oblaren.reseller.pdp.util.imagebuy.ImageBuyPackage;
import com.oblaren.reseller.pdp.viewadapter.PDPContentAdapter;
import com.oblaren.reseller.pdp.viewmodel.PDPLocationFlushViewModel;
import com.oblaren.reseller.pdp.viewmodel.PDPPageViewModel;
import com.oblaren.reseller.pdp.viewmodel.PDPRateVoteViewModel;
import com.oblaren.reseller.pdp.viewmodel.PDPRecommendViewModel;
import com.oblaren.reseller.pdp.viewmodel.PDPWishListViewModel;
import com.oblaren.reseller.search.constant.SearchConstant;
import com.oblaren.reseller.share.ShareDataHelper;
import com.oblaren.reseller.shop.ShopProductHelper;
import com.oblaren.reseller.shop.util.ShopJumpHelper;
import com.oblaren.reseller.wishlist.event.RefreshWishlistEvent;
import com.zalnotra.core.utils.UIUtils;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.log.TLog;
import com.tencent.mmkv.MMKV;
import com.ut.mini.UTAnalytics;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Several of these callbacks read pdpPage, skuManager or skuPanelEntity, which stay null until the
 * first successful response has been decoded.
 */
public class PDPPageActivity extends ResellerBaseActivity implements RefreshSkuListener, SkuSelectClickListener, ColorSelectListener,
        SpecificationsClickListener, ShowLoadingListener, TitleInfoClickListener, AddressConfirmListener, DescSeeAllClickListener,
        ServiceInfoClickListener, ImageBuyListener {

    /**
     * Chat button in the bottom bar; its handler needs both a login token and a non-empty targetId
     * before it navigates.
     */
    private View chatEntry;

    RecyclerView pdpContent;
    PDPContentAdapter pdpContentAdapter;
    View loadingView;
    TextView errorTitle, errorContent;
    TextView errorRefresh;
    View errorView;
    View singleBuy;
    View bulkBuy;
    View bottomBar;
    TrackerLinearView bottomBarView;
    TextView outOfStock ;
    TextView singleBuyTitle;
    TextView bulkBuyPrice;
    ImageView bulkBuyIcon;
    String itemId;
    String skuId;
    /**
     * Seller id, copied from productInfo by decodeHeaderData; it stays null until a response is
     * decoded, and while it is empty the chat button does nothing.
     */
    String targetId;
    /**
     * Latest full page entity, assigned at the start of decodeResponse; location flushes merge
     * into this same object, and add-to-shop results edit its productInfo in place.
     */
    PDPPageEntity pdpPage;
    PDPRateModuleData rateModuleData;
    SkuPanelEntity skuPanelEntity;
    PDPHeaderData pdpHeaderData;
    /**
     * Created in initSkuManager and then handed to the adapter, the SKU panels and the image-buy
     * package; null before the first decode.
     */
    public SkuManager skuManager;
    /**
     * True when the SKU panel lists at least one property; set by initSkuManager, recomputed by
     * decodeTitleInfo, and used by showSkuPanel to choose SkuFragment over NoSkuFragment.
     */
    boolean hasSku;
    SkuFragment skuFragment;
    NoSkuFragment noSkuFragment;
    SpecificationsFragment specificationsFragment;
    ServiceInfoFragment serviceInfoFragment;
    DeliveryInfoFragment deliveryInfoFragment;
    AddressSelectFragment addressSelectFragment;
    /**
     * Drives the main page request; the error view's retry button calls requestPDPData on it
     * again.
     */
    public PDPPageViewModel viewModel;
    public PDPRateVoteViewModel voteViewModel;
    /**
     * Guards initSkuManager so the manager and skuPanelEntity come from the first decoded entity
     * only; later decodes for location flushes or see-all reuse them.
     */
    public boolean alreadyInitSkuManager = false;
    View toTopView;
    View backIcon;
    View searchBar;
    View pdpShare;
    private PDPWishListViewModel wishListViewModel;
    /**
     * Cached summary (image, title, price) from the static ReusePDPData.data, kept only when its
     * itemId matches; it feeds the placeholder rows shown before the response and after a failed
     * request.
     */
    ReusePDPData reusePDPData;
    public PDPLocationFlushViewModel locationFlushViewModel;
    TrackerLinearView shareIcon;
    TrackerLinearView topIcon;
    TrackerLinearView addToShop;
    TextView addToShopTxt;

    /**
     * Key under which this activity registers as the map address listener: the itemId, three
     * underscores and the current time in ms, so two pages for the same item get different keys.
     */
    String uniqueId;
    /**
     * Remote config value that defaults to "true"; only the exact string "true" sends deliver-to
     * clicks to the map picker, and any other value opens the in-page address panel.
     */
    String openMapSwicth;
    String from;
    /**
     * Running sum of vertical scroll deltas in pixels, used to toggle the back-to-top button; the
     * button resets it to 0 when it scrolls the list to the top.
     */
    int lastOffset = 0;
    /**
     * Debounce flags for share and add-to-shop: each is set on the first tap and cleared after
     * ShareDataHelper.minTimeDiff, so taps in between are ignored.
     */
    private boolean isButtonClicked = false;
    private boolean isAddShopButtonClicked = false;
    public PDPRecommendViewModel recommendViewModel;

    /**
     * Makes requestRecommend fire at most once per activity.
     */
    boolean alreadyRequestRecommend = false;

    /**
     * Adapter index of the see-all footer row in the truncated description list, or -1 before one
     * is built; onClickSeeAll scrolls back to it after collapsing.
     */
    int seeAllPosition = -1;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_pdp_page_new);

        getSystemBarDecorator().enableImmersiveStatusBar(true);

        // Order matters: initDataView sets itemId and reusePDPData before the content list and
        // bottom bar read them. initShareButton and initAddToShopButton assign the views that the
        // success observer later makes visible.
        this.initDataView();
        this.initErrorView();
        this.initToTopView();
        this.initRateVoteViewModel();
        this.initPDPRecommendViewModel();
        this.initPDPLocationFlushViewModel();
        this.initWishListViewModel();
        this.initSearchBar();
        this.initPDPBottomBar();
        this.initPDPContentList();
        this.initShareButton();
        this.initAddToShopButton();

        // Registers the item id as a property of the current analytics page so later events carry
        // it; onResume repeats this.
        Map<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, params);
    }

    /**
     * Exposure tracking is wired once the layout exists; modifyExposureView later relies on the
     * views looked up here.
     */
    @Override
    public void afterInitView(@Nullable Bundle savedInstanceState) {
        super.afterInitView(savedInstanceState);
        this.initExposureView();
    }

    /**
     * Re-applies the itemId page property each time the page returns to the foreground, as
     * initView did on creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Map<String, String> params = new HashMap<>();
        params.put("itemId", itemId);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, params);
    }

    /**
     * Pauses any video playing in the adapter's rows when the page leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (pdpContentAdapter != null) {
            pdpContentAdapter.pauseVideo();
        }
    }

    /**
     * Undoes registrations made elsewhere: the refresh listener from initSkuManager, the shared
     * page entity stored under the adapter's hashCode string, and the map address listener
     * registered under uniqueId in onDeliverToClick.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (skuManager != null) {
            skuManager.removeRefreshListener(this);
        }
        if (pdpContentAdapter != null) {
            PDPPageEntityShareHelper.getInstance().removeSharePDPPageEntity("" + pdpContentAdapter.hashCode());
            pdpContentAdapter.onDestroy();
        }
        if (!TextUtils.isEmpty(uniqueId)) {
            PDPMapAddressConfirmListenerHelper.getInstance().removeShareListener(uniqueId);
        }
    }

    /**
     * Looks up the four tracked views and adds them to the inherited exposure container. The
     * shareIcon null check keeps the registration to a single pass, and modifyExposureView depends
     * on these fields being set.
     */
    void initExposureView() {
        if (this.shareIcon == null) {
            shareIcon = findViewById(R.id.pdp_share_icon);
            this.exposureContainerView.addTrackView(shareIcon);

            topIcon = findViewById(R.id.pdp_to_top_icon);
            this.exposureContainerView.addTrackView(topIcon);

            bottomBarView = findViewById(R.id.pdp_bottom_bar);
            this.exposureContainerView.addTrackView(bottomBarView);

            addToShop = findViewById(R.id.pdp_add_shop_icon);
            this.exposureContainerView.addTrackView(addToShop);
        }
    }

    /**
     * Attaches exposure events to the bottom bar, share, back-to-top and add-to-shop views. It
     * reads skuManager, so it can only run after decodeResponse has called initSkuManager.
     */
    void modifyExposureView(PDPPageEntity pdpPageEntity) {
        ExposureEvent bottomBar = new ExposureEvent();
        bottomBar.pageName = this.utPageName();
        bottomBar.arg1 = "bottom_bar";
        bottomBar.args = new HashMap<>();
        bottomBar.args.put("itemId", itemId);
        bottomBar.args.put("outOfStock", "" + skuManager.currentPDPOutOfStock());
        bottomBar.args.put("isReseller", pdpPageEntity.productInfo.isReseller);
        // canSingleBuy is true only when the item is in stock and isReseller parses as true;
        // Boolean.parseBoolean ignores case and gives false for null, so "TRUE" in stock gives
        // true and "yes" gives false.
        boolean canSingleBuy = false;
        if (skuManager.currentPDPOutOfStock() == false && Boolean.parseBoolean(pdpPageEntity.productInfo.isReseller)) {
            canSingleBuy = true;
        }
        bottomBar.args.put("canSingleBuy", canSingleBuy + "");
        bottomBar.args.put("canBulkBuy", pdpPageEntity.productInfo.isSupportBulkBuy);
        bottomBar.args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".pdp_bottom_bar.0");
        bottomBarView.setExposureEvent(bottomBar);


        ExposureEvent share = new ExposureEvent();
        share.pageName = this.utPageName();
        share.arg1 = "share_pdp";
        share.args = new HashMap<>();
        share.args.put("itemId", itemId);
        share.args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".share_pdp.0");
        shareIcon.setExposureEvent(share);


        ExposureEvent backToTop = new ExposureEvent();
        backToTop.pageName = this.utPageName();
        backToTop.arg1 = "goTop";
        backToTop.args = new HashMap<>();
        backToTop.args.put("itemId", itemId);
        backToTop.args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".goTop.0");
        topIcon.setExposureEvent(backToTop);


        ExposureEvent addToShopExposure = new ExposureEvent();
        addToShopExposure.pageName = this.utPageName();
        addToShopExposure.arg1 = "add_to_shop";
        addToShopExposure.args = new HashMap<>();
        addToShopExposure.args.put("itemId", itemId);
        addToShopExposure.args.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".add_to_shop.0");
        addToShop.setExposureEvent(addToShopExposure);
    }

    /**
     * Builds share content from the page and the current header images and opens the share page;
     * if CopyFromPDPData returns null, nothing opens.
     */
    void showSharePdpPanel() {
        ShareContentEntity shareContentEntity = ShareContentEntity.CopyFromPDPData(pdpPage, pdpHeaderData.pdpHeaders);
        if (shareContentEntity != null) {
            if (isFromPicks()) {
                // The request id is the current time in ms plus this object's hash and a random
                // int, summed as numbers before being turned into text. Pages opened from the two
                // picks sources get the source tag PDP_ plus the pageFrom value; all others get
                // PDP.
                ShareDataHelper.openSharePage("" + (System.currentTimeMillis() + hashCode() + new Random().nextInt()), shareContentEntity, "PDP_" + getPageFrom(), null);
            } else {
                ShareDataHelper.openSharePage("" + (System.currentTimeMillis() + hashCode() + new Random().nextInt()), shareContentEntity, "PDP", null);
            }

        }
    }

    void initShareButton() {
        pdpShare = this.findViewById(R.id.pdp_share_icon);
        pdpShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is tracked before the panel opens, and the flag blocks repeat taps until
                // the delayed reset runs on the tapped view.
                if (!isButtonClicked) {
                    isButtonClicked = true;
                    Map<String, String> params = new HashMap<>();
                    params.put("itemId", itemId);
                    params.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".click_share_pdp.0");
                    UTTracker.trackClickEvent(utPageName(), "click_share_pdp", params);
                    showSharePdpPanel();
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isButtonClicked = false;
                        }
                    }, ShareDataHelper.minTimeDiff);
                }
            }
        });
    }

    void initAddToShopButton() {
        addToShop = this.findViewById(R.id.pdp_add_shop_icon);
        addToShopTxt = this.findViewById(R.id.add_to_shop_text);
        if (addToShop != null) {
            addToShop.setOnClickListener((v) -> {
                // A logged-out user is sent to login with request code 1002; onActivityResult
                // resumes the add-to-shop flow when that login returns RESULT_OK. The next-page
                // properties are set first so the login page is attributed to this page.
                if (!LazLoginService.getInstance(v.getContext()).hasRefreshToken()) {
                    Map<String, String> params = new HashMap<>();
                    params.put("spm-cnt", LoginConstant.SPM_AB_LOGIN_MOBILE);
                    params.put("spm-url", PDPConstant.SPM_AB_PDP);
                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);

                    Bundle bundle = new Bundle();
                    bundle.putString("loginFrom", "source_pdp");
                    Nav.from(v.getContext()).forResult(1002).withExtras(bundle).toUri("http://native.m.shop.example/login/login_mobile");
                    return;
                }
                showAddToShopPanel();
            });
        }
    }

    /**
     * Stores a card built from the share content under an id made of the current time in ms, then
     * opens the shop editor with request code 101 and that id. It needs pdpPage and pdpHeaderData
     * from a decoded response.
     */
    private void showAddToShopPanel() {
        if (!isAddShopButtonClicked) {
            isAddShopButtonClicked = true;
            Map<String, String> params = new HashMap<>();
            params.put("itemId", itemId);
            params.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".click_add_to_shop.0");
            // instore is "false" when the flag is null; otherwise it is the flag's text as is.
            params.put("instore", pdpPage.productInfo.isResellerShopProduct == null ? "false" : "" + pdpPage.productInfo.isResellerShopProduct);
            UTTracker.trackClickEvent(utPageName(), "click_add_to_shop", params);

            ShareContentEntity shareContentEntity = ShareContentEntity.CopyFromPDPData(pdpPage, pdpHeaderData.pdpHeaders);
            JustForYouCardEntity justForYouCardEntity = JustForYouCardEntity.fromSharePDPContent(shareContentEntity);
            String id = "" + System.currentTimeMillis();
            ShopProductHelper.addShareData(id, justForYouCardEntity);
            // The stored commission is passed only when the item is already in the reseller's shop
            // ("true"); otherwise "0" is sent.
            String commission = "true".equals(pdpPage.productInfo.isResellerShopProduct) ? pdpPage.productInfo.shopProductInfo.commission : "0";
            Nav.from(this).forResult(101).toUri(ShopJumpHelper.makeShopJumpUrl(id, itemId, pdpPage.productInfo.isResellerShopProduct, commission));

            // loadingView serves as the handler for the delayed reset of the add-to-shop debounce
            // flag, with the same delay as the share button.
            loadingView.postDelayed(() -> isAddShopButtonClicked = false, ShareDataHelper.minTimeDiff);
        }
    }


    void initErrorView() {
        loadingView = this.findViewById(R.id.loading_progress);
        loadingView.setVisibility(View.GONE);
        // The empty listener makes the loading overlay clickable, so taps while it is visible are
        // consumed instead of reaching the rows beneath it.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        errorView = this.findViewById(R.id.pdp_error_state);
        errorTitle = findViewById(R.id.error_title);
        errorContent = findViewById(R.id.error_content);
        errorView.setVisibility(View.GONE);
        errorRefresh = this.findViewById(R.id.pdp_error_refresh);
        // Default retry: hides the error state and asks the view model again. The success observer
        // replaces this listener when a response arrives without productInfo.
        errorRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel != null) {
                    errorView.setVisibility(View.GONE);
                    viewModel.requestPDPData();
                }
            }
        });
    }

    /**
     * Sets the add-to-shop label from isResellerShopProduct: exactly "true" shows the modify text,
     * and anything else, including null, shows add-to-shop. Nothing changes until a page with
     * productInfo exists.
     */
    void modifyPdpOrAddToShop() {
        if (pdpPage != null && pdpPage.productInfo != null) {
            if ("true".equals(pdpPage.productInfo.isResellerShopProduct)) {
                addToShopTxt.setText(getText(R.string.modify_product));
            } else {
                addToShopTxt.setText(getText(R.string.add_to_shop));
            }
        }
    }

    /**
     * Reads itemId and pageFrom from the launch URI, keeps matching reuse data, and subscribes to
     * the page view model before firing the first request.
     */
    void initDataView() {
        Uri uri = getIntent().getData();
        itemId = uri.getQueryParameter("itemId");
        from = uri.getQueryParameter("pageFrom");
        openMapSwicth = OrangeConfig.getInstance().getConfig(PDPConstant.PDP_ORANGE_NAMESPACE, PDPConstant.OPEN_PDP_LOCATION_MAP, "true");
        // Without an item id the activity finishes, and the return skips view model setup.
        if (TextUtils.isEmpty(itemId)) {
            this.finish();
            return;
        }
        uniqueId = itemId + "___" + System.currentTimeMillis();
        // A cached entry for a different item is ignored, which leaves reusePDPData null and the
        // placeholder list empty.
        if (ReusePDPData.data != null) {
            if (itemId.equals(ReusePDPData.data.itemId)) {
                reusePDPData = ReusePDPData.data;
            }
        }
        viewModel = new ViewModelProvider(this).get(PDPPageViewModel.class);
        viewModel.setItemId(itemId);
        // There are three outcomes. A success with productInfo decodes and fills the adapter. A
        // success without productInfo shows the error view with the server's title and text. An
        // error state restores the reuse placeholder rows under the error view.
        viewModel.addObserver(this, new Observer<PDPPageEntity>() {
            @Override
            public void onChanged(PDPPageEntity pdpPageEntity) {
                if (pdpPageEntity.liveDataState == LiveDataStatus.TYPE_DATA_SUCCESS) {
                    if (pdpPageEntity.productInfo == null) {//解析失败
                        if (!TextUtils.isEmpty(pdpPageEntity.errorTitle)) {
                            errorTitle.setText(pdpPageEntity.errorTitle);
                        }
                        if (!TextUtils.isEmpty(pdpPageEntity.errorContent)) {
                            errorContent.setText(pdpPageEntity.errorContent);
                        }
                        errorRefresh.setText(getText(R.string.discover_more_products));
                        // From here on, the error button navigates to the main tab instead of
                        // retrying the request.
                        errorRefresh.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Nav.from(v.getContext()).toUri("https://native.m.shop.example/main_tab?tabPos=0");
                            }
                        });
                        errorView.setVisibility(View.VISIBLE);
                    } else {
                        pdpShare.setVisibility(View.VISIBLE);
                        addToShop.setVisibility(View.VISIBLE);
                        // decodeResponse must run first because it sets pdpPage, skuManager and
                        // skuPanelEntity, which every following call reads.
                        List<Object> datas = decodeResponse(pdpPageEntity, false);
                        modifyExposureView(pdpPage);
                        pdpContentAdapter.setDatas(datas);
                        pdpContentAdapter.setSkuPanelEntity(skuPanelEntity);
                        pdpContentAdapter.setSkuManager(skuManager);
                        pdpContentAdapter.setItemId(itemId);
                        pdpContentAdapter.setSkuId(skuId);
                        pdpContentAdapter.setDefaultSku(skuManager.currentSku);
                        pdpContentAdapter.setPdpPage(pdpPage);
                        pdpContentAdapter.setVoteViewModel(voteViewModel);
                        pdpContentAdapter.setUseResponseData(true);
                        pdpContentAdapter.setImageBuyListener(PDPPageActivity.this);
                        // Row 0 is redrawn through refreshHeader rather than a notify, which is
                        // why the range notify below starts at position 1.
                        pdpContentAdapter.refreshHeader((PDPHeaderData) datas.get(0));
                        pdpContentAdapter.notifyItemRangeChanged(1, datas.size() - 1);
                        errorView.setVisibility(View.GONE);
                        modifyPdpOrAddToShop();
                        // Exposure is checked on a frame at least 500 ms later, after the new rows
                        // have had a chance to lay out.
                        Choreographer.getInstance().postFrameCallbackDelayed(new Choreographer.FrameCallback() {
                            @Override
                            public void doFrame(long frameTimeNanos) {
                                if (exposureContainerView != null) {
                                    exposureContainerView.doCheck();
                                }
                            }
                        }, 500);
                    }
                } else if (pdpPageEntity.liveDataState == LiveDataStatus.TYPE_DATA_ERROR) {
                    // On failure the placeholder rows are restored with response mode off, and a
                    // full refresh redraws them.
                    List<Object> datas = decodeReuseData();
                    pdpContentAdapter.setDatas(datas);
                    pdpContentAdapter.setUseResponseData(false);
                    pdpContentAdapter.notifyDataSetChanged();
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        });
        viewModel.requestPDPData();
    }

    /**
     * The back-to-top button starts hidden; the scroll listener in initPDPContentList shows it
     * after enough downward scrolling.
     */
    void initToTopView() {
        toTopView = this.findViewById(R.id.to_top_view);
        toTopView.setVisibility(View.GONE);
        toTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pdpContent != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("itemId", itemId);
                    params.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".click_goTop.0");
                    UTTracker.trackClickEvent(utPageName(), "click_goTop", params);

                    // lastOffset is zeroed because the list is back at the top; otherwise the
                    // scroll sum would keep the button visible.
                    toTopView.setVisibility(View.GONE);
                    pdpContent.scrollToPosition(0);
                    lastOffset = 0;
                }
            }
        });
    }

    /**
     * The adapter starts with the placeholder rows from decodeReuseData, an empty list when no
     * reuse data matched, and with response mode off until the first successful response.
     */
    void initPDPContentList() {
        pdpContent = this.findViewById(R.id.pdp_content);
        pdpContentAdapter = new PDPContentAdapter(decodeReuseData(), reusePDPData, this);
        pdpContentAdapter.setUseResponseData(false);
        pdpContentAdapter.setSkuSelectClickListener(this);
        pdpContentAdapter.setColorSelectListener(this);
        pdpContentAdapter.setSpecificationsClickListener(this);
        pdpContentAdapter.setTitleInfoClickListener(this);
        pdpContentAdapter.setDescSeeAllClickListener(this);
        pdpContentAdapter.setServiceInfoClickListener(this);
        pdpContent.setLayoutManager(new LinearLayoutManager(this));
        pdpContent.setAdapter(pdpContentAdapter);
        pdpContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, scrolls of 700 and 900 px give 1600, which is above 1500, so the
                // button shows and exposure is rechecked; scrolling back up by 200 gives 1400 and
                // hides it again. Every scroll callback above the threshold triggers a fresh
                // check.
                lastOffset += dy;
                if (lastOffset > 1500) {
                    toTopView.setVisibility(View.VISIBLE);
                    if (exposureContainerView != null) {
                        exposureContainerView.doCheck();
                    }
                } else {
                    toTopView.setVisibility(View.GONE);
                }
            }
        });
    }

    void initPDPBottomBar() {
        bottomBar = this.findViewById(R.id.pdp_bottom_bar);
        singleBuy = this.findViewById(R.id.pdp_single_buy);
        singleBuyTitle = findViewById(R.id.pdp_single_buy_title);
        chatEntry = findViewById(R.id.pdp_chat_entry);
        bulkBuy = findViewById(R.id.pdp_bulk_buy);
        bulkBuyIcon = findViewById(R.id.pdp_bulk_buy_icon);
        bulkBuyPrice = findViewById(R.id.pdp_bulk_buy_price);
        // The region code comes from MMKV, defaults to "BD" and is upper-cased; that region gets
        // 14 sp bulk-buy price text, and every other region gets 16 sp.
        String regionID = MMKV.defaultMMKV().getString("regionID", "BD").toUpperCase();
        if ("BD".equals(regionID)) {
            bulkBuyPrice.setTextSize(14);
        } else {
            bulkBuyPrice.setTextSize(16);
        }
        // Before any response arrives, the bulk-buy button shows the cached item price;
        // makeBottomView later replaces it with the server's button text when bulk-buy info
        // exists.
        if (reusePDPData != null) {
            bulkBuyPrice.setText(reusePDPData.itemPrice);
        }
        outOfStock = findViewById(R.id.pdp_out_of_stock);
        // Every button starts visible; initSkuManager later hides the buy buttons when the
        // response shows the item is not resold or is out of stock.
        singleBuy.setVisibility(View.VISIBLE);
        bulkBuy.setVisibility(View.VISIBLE);
        chatEntry.setVisibility(View.VISIBLE);
        outOfStock.setVisibility(View.GONE);
        // A logged-out user goes to login without a result code, unlike add-to-shop. With no
        // seller id yet, the tap is ignored. Otherwise a chat URI carries itemId, the current
        // skuId and the seller as targetId.
        chatEntry.setOnClickListener((v) -> {
            if (!LazLoginService.getInstance(v.getContext()).hasRefreshToken()) {
                Bundle bundle = new Bundle();
                bundle.putString("loginFrom", "source_pdp");
                Nav.from(v.getContext()).withExtras(bundle).toUri("http://native.m.shop.example/login/login_mobile");
                return;
            }
            if (TextUtils.isEmpty(targetId)) {
                return;
            }
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("http").authority("native.m.shop.example").path("/chat_page");
            builder.appendQueryParameter("itemId", itemId);
            builder.appendQueryParameter("skuId", skuId);
            builder.appendQueryParameter("targetId", targetId);
            Nav.from(chatEntry.getContext()).toUri(builder.build());
        });

        // Both buy buttons open the same SKU panel and differ only in the bulk flag passed to
        // showSkuPanel.
        singleBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("itemId", itemId);
                params.put("skuId", skuId);
                params.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".click_single_buy.0");
                UTTracker.trackClickEvent(utPageName(), "click_single_buy", params);
                showSkuPanel(false);
            }
        });
        // initSkuManager may later replace this listener with a toast when the item does not
        // support bulk buy.
        bulkBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("itemId", itemId);
                params.put("skuId", skuId);
                params.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".click_bulk_buy.0");
                UTTracker.trackClickEvent(utPageName(), "click_bulk_buy", params);
                showSkuPanel(true);
            }
        });

    }

    /**
     * The search bar sets next-page attribution before opening the search page, and the back icon
     * only finishes this activity.
     */
    void initSearchBar() {
        searchBar = findViewById(R.id.pdp_search_bar);
        if (searchBar != null) {
            searchBar.setOnClickListener(v -> {
                Map<String, String> params = new HashMap<>();
                params.put("spm-cnt", SearchConstant.SPM_AB_SEARCH_DOOR);
                params.put("spm-url", PDPConstant.SPM_AB_PDP_PRE + ".searchbar.0");
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);

                Nav.from(searchBar.getContext()).toUri("http://native.m.shop.example/search/search_door");
            });
        }
        backIcon = findViewById(R.id.pdp_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PDPPageActivity.this.finish();
            }
        });
    }

    /**
     * Nothing happens until skuPanelEntity exists, that is, before the first decode. The tag
     * lookup stops a second copy only while one is visible, and commitAllowingStateLoss lets the
     * commit go through even after the activity's state has been saved.
     */
    public void showSkuPanel(boolean isBulkBuy) {
        if (skuPanelEntity != null) {
            if (hasSku) {
                Fragment f = getSupportFragmentManager().findFragmentByTag("SKU");
                if (f != null && f.isVisible()) {
                    return;
                }
                if (skuManager == null) {
                    return;
                }
                FragmentManager fm = getSupportFragmentManager();
                // SkuFragment gets the manager, header, page and adapter to drive selection;
                // without SKU properties, NoSkuFragment gets the manager's current SKU instead.
                skuFragment = SkuFragment.newInstance(itemId, skuId, skuPanelEntity, isBulkBuy, utPageName());
                skuFragment.setSkuManager(skuManager);
                skuFragment.setPdpHeaderData(pdpHeaderData);
                skuFragment.setPdpPage(pdpPage);
                skuFragment.setPdpContentAdapter(pdpContentAdapter);
                fm.beginTransaction()
                        .add(skuFragment, "SKU")
                        .show(skuFragment)
                        .commitAllowingStateLoss();
            } else {
                Fragment f = getSupportFragmentManager().findFragmentByTag("NOSKU");
                if (f != null && f.isVisible()) {
                    return;
                }
                FragmentManager fm = getSupportFragmentManager();
                noSkuFragment = NoSkuFragment.newInstance(pdpPage, skuManager.currentSku, itemId, isBulkBuy, utPageName());
                noSkuFragment.setPdpHeaderData(pdpHeaderData);
                fm.beginTransaction().add(noSkuFragment, "NOSKU").show(noSkuFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Uses the same tag-guarded pattern as the SKU panel under the tag SPEC; it reads skuManager,
     * so it must not run before the first decode.
     */
    public void showSpecifications(PDPDescDetailData pdpDescDetailData) {
        Fragment f = getSupportFragmentManager().findFragmentByTag("SPEC");
        if (f != null && f.isVisible()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        specificationsFragment = SpecificationsFragment.newInstance(pdpDescDetailData, skuManager.currentSku);
        fm.beginTransaction().add(specificationsFragment, "SPEC").show(specificationsFragment).commitAllowingStateLoss();
    }

    /**
     * Return and refund details panel, guarded by its tag so a visible copy is not added twice.
     */
    public void showServiceInfoReverse(PDPReverse reverse) {
        Fragment f = getSupportFragmentManager().findFragmentByTag("SERVICEREVERSE");
        if (f != null && f.isVisible()) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        serviceInfoFragment = ServiceInfoFragment.newInstance(reverse);
        fm.beginTransaction().add(serviceInfoFragment, "SERVICEREVERSE").show(serviceInfoFragment).commitAllowingStateLoss();
    }

    /**
     * Delivery details panel, guarded by its own tag in the same way.
     */
    public void showDeliveryInfoReverse(PDPDelivery delivery) {
        Fragment f = getSupportFragmentManager().findFragmentByTag("DELIVERYINFO");
        if (f != null && f.isVisible()) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        deliveryInfoFragment = DeliveryInfoFragment.newInstance(delivery);
        fm.beginTransaction().add(deliveryInfoFragment, "DELIVERYINFO").show(deliveryInfoFragment).commitAllowingStateLoss();
    }

    /**
     * In-page address picker, used when the map switch is off; it reports back through the
     * AddressConfirmListener methods on this activity.
     */
    public void showLocationPanel() {
        Fragment f = getSupportFragmentManager().findFragmentByTag("ADDRESS");
        if (f != null && f.isVisible()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        addressSelectFragment = AddressSelectFragment.newInstance(this);
        fm.beginTransaction().add(addressSelectFragment, "ADDRESS").show(addressSelectFragment).commitAllowingStateLoss();
    }

    /**
     * Runs once per activity. It sets hasSku from the property list, lets the manager pick the
     * current SKU, copies its id to skuId, and registers for SKU refreshes (removed in onDestroy).
     * It then sets the bottom bar in priority order: not a reseller product, then out of stock,
     * then bulk buy unsupported.
     */
    private void initSkuManager(PDPPageEntity pdpPageEntity) {
        if (!alreadyInitSkuManager) {
            alreadyInitSkuManager = true;
        } else {
            return;
        }
        skuPanelEntity = pdpPageEntity.skuPanel;
        skuManager = new SkuManager();
        skuManager.setPdpEntity(pdpPageEntity);
        List<SkuPropertyInfoEntity> props = skuPanelEntity.skuProp;
        if (props != null && props.size() > 0) {
            hasSku = true;
        }
        skuManager.initSkuManager(PDPPageActivity.this, hasSku);
        skuId = skuManager.currentSkuId;
        skuManager.addRefreshListener(this);
        // Only the exact string "false" counts as not resold; null or any other value falls
        // through to the stock check.
        if ("false".equals(pdpPageEntity.productInfo.isReseller)) {
            singleBuy.setVisibility(View.GONE);
            bulkBuy.setVisibility(View.GONE);
            outOfStock.setVisibility(View.VISIBLE);
            outOfStock.setText(getString(R.string.not_reseller_product));
        } else if (skuManager.currentPDPOutOfStock()) {
            singleBuy.setVisibility(View.GONE);
            bulkBuy.setVisibility(View.GONE);
            outOfStock.setVisibility(View.VISIBLE);
        } else {
            // The bulk button stays visible but is greyed, and its click listener is swapped for a
            // toast saying bulk buy is not supported.
            if ("false".equals(pdpPageEntity.productInfo.isSupportBulkBuy)) {
                bulkBuy.setBackgroundResource(R.drawable.draw_pdp_bulk_buy_disable);
                bulkBuyPrice.setTextColor(getResources().getColor(R.color.disable_text_color));
                bulkBuyIcon.setImageResource(R.drawable.icon_pdp_bulk_buy_disable);
                bulkBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResellerToast.showMsg(getString(R.string.not_support_bulk_buy));
                    }
                });
            }
        }
    }

    private void initWishListViewModel() {
        wishListViewModel = new ViewModelProvider(this).get(PDPWishListViewModel.class);
        wishListViewModel.addObserver(this, new Observer<PDPWishListEntity>() {
            @Override
            public void onChanged(PDPWishListEntity pdpWishListEntity) {
                // Loading is dismissed on every emission, including null, because
                // onWishLayoutClick shows it before the request.
                dismissLoading();
                if (pdpWishListEntity == null) {
                    return;
                }
                if (pdpWishListEntity.liveDataState == LiveDataStatus.TYPE_DATA_SUCCESS) {
                    int pos = pdpWishListEntity.pos;
                    // A pos of -1 means there is no row to update; otherwise only that row is
                    // redrawn with the entity as payload, and a RefreshWishlistEvent is posted for
                    // other EventBus subscribers.
                    if (pos != -1) {
                        pdpContentAdapter.notifyItemChanged(pos, pdpWishListEntity);
                    }
                    ResellerToast.shoMsgwLong(pdpWishListEntity.msg);
                    EventBus.getDefault().post(new RefreshWishlistEvent());
                } else {
                    ResellerToast.showMsg("something wrong");
                }
            }
        });
    }


    /**
     * Merges flushed location data into the existing page entity and decodes it again. The SKU
     * manager is not rebuilt because initSkuManager has already run.
     */
    void initPDPLocationFlushViewModel() {
        locationFlushViewModel = new ViewModelProvider(this).get(PDPLocationFlushViewModel.class);
        locationFlushViewModel.addObserver(this, new Observer<PDPPageEntity>() {
            @Override
            public void onChanged(PDPPageEntity pdpPage) {
                dismissLoading();
                // Emissions are ignored until a first page has been decoded.
                if ((PDPPageActivity.this.pdpPage != null) && (pdpPage != null)) {
                    PDPPageActivity.this.pdpPage.mergeLocationFlushData(pdpPage);
                    List<Object> datas = decodeResponse(PDPPageActivity.this.pdpPage, false);
                    pdpContentAdapter.setDatas(datas);
                    pdpContentAdapter.setSkuPanelEntity(skuPanelEntity);
                    pdpContentAdapter.setSkuManager(skuManager);
                    pdpContentAdapter.setItemId(itemId);
                    pdpContentAdapter.setSkuId(skuId);
                    pdpContentAdapter.setDefaultSku(skuManager.currentSku);
                    pdpContentAdapter.setPdpPage(PDPPageActivity.this.pdpPage);
                    pdpContentAdapter.setVoteViewModel(voteViewModel);
                    pdpContentAdapter.setUseResponseData(true);
                    pdpContentAdapter.refreshHeader((PDPHeaderData) datas.get(0));
                    // The count here is size - 1, so the last row is included. With 9 rows,
                    // positions 1 to 8 are notified.
                    pdpContentAdapter.notifyItemRangeChanged(1, datas.size() - 1);
                }

            }
        });
    }

    /**
     * Each recommend emission only clears the loading overlay.
     */
    void initPDPRecommendViewModel() {
        recommendViewModel = new ViewModelProvider(this).get(PDPRecommendViewModel.class);
        recommendViewModel.addObserver(this, new Observer<PDPRecommendEntity>() {
            @Override
            public void onChanged(PDPRecommendEntity pdpRecommendEntity) {
                int state = pdpRecommendEntity.liveDataState;
                dismissLoading();
            }
        });
    }

    /**
     * Needs skuManager and pdpPage, so it is only valid after the first decode. It passes the
     * current SKU's innerId as the category argument together with the brand, category and seller
     * ids.
     */
    void requestRecommend() {
        if (recommendViewModel != null && !alreadyRequestRecommend) {
            alreadyRequestRecommend = true;
            String category = skuManager.currentSku.innerId;
            String brandId = pdpPage.productInfo.brandId;
            String catId = pdpPage.productInfo.categoryId;
            String sellerId = pdpPage.productInfo.sellerId;
            recommendViewModel.fetchPDPRecommendData(itemId, category, brandId, catId, sellerId);
        }
    }

    /**
     * The item id is already known here because initDataView ran earlier in initView; loading
     * state is shown through this activity as ShowLoadingListener.
     */
    void initRateVoteViewModel() {
        voteViewModel = new ViewModelProvider(this).get(PDPRateVoteViewModel.class);
        voteViewModel.setItemId(itemId);
        voteViewModel.setSkuId(skuId);
        voteViewModel.setShowLoadingListener(this);
        voteViewModel.addObserver(this, new Observer<RateVoteEntity>() {
            @Override
            public void onChanged(RateVoteEntity rateVoteEntity) {
                int state = rateVoteEntity.liveDataState;
                dismissLoading();
                // A successful vote is merged into the rating row built by the last decode, then
                // the whole list is redrawn; without that row nothing changes.
                if (state == LiveDataStatus.TYPE_DATA_SUCCESS) {
                    if (rateModuleData != null) {
                        rateModuleData.mergeVoteDate(rateVoteEntity);
                        pdpContentAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Turns an entity into adapter rows in a fixed order: header at 0, a second header at 1, title
     * info at 2, ratings at 3, description detail at 4, then description cells. onRefreshSkuSelect
     * relies on this order when it refreshes from row 2, and needReverse true means every cell is
     * shown followed by the footer.
     */
    private List<Object> decodeResponse(PDPPageEntity pdpPageEntity, boolean needReverse) {
        pdpPage = pdpPageEntity;
        // This call must come before the decoders, because decodeHeaderData and decodeTitleInfo
        // read the skuPanelEntity, hasSku and skuManager it sets.
        initSkuManager(pdpPageEntity);
        List<Object> data = new ArrayList<>();
        PDPHeaderData pdpHeaderData = decodeHeaderData();
        data.add(pdpHeaderData);
        // Each decodeHeaderData call builds a new object and overwrites the pdpHeaderData field,
        // so afterwards the field refers to row 1's object.
        data.add(decodeHeaderData());
        PDPTitleInfoEntity titleInfoEntity = decodeTitleInfo();
        data.add(titleInfoEntity);
        PDPRateModuleData pdpRateModuleData = new PDPRateModuleData();
        // Kept in a field so vote responses can be merged into the same object the adapter holds.
        rateModuleData = pdpRateModuleData;
        pdpRateModuleData.ratings = pdpPageEntity.ratings;
        pdpRateModuleData.rateItemContents = pdpPageEntity.itemReviews;
        data.add(pdpRateModuleData);
        PDPDescDetailData pdpDescDetailData = decodePDPDescData();
        data.add(pdpDescDetailData);
        if (pdpPage.description != null && pdpPage.description.extracts != null) {
            // The helper is given a 5000 dp limit, and its result is read as {number of cells to
            // show, total height}.
            int[] descCellCount = PDPDescriptionHeightCalculateHelper.calculateHeight(pdpPage.description.extracts, UIUtils.dpToPx(5000));
            int showCount = descCellCount[0];
            int totalHeight = descCellCount[1];
            // For example, with showCount 3 and a total over 5000 dp, cells 0 to 3 (four cells,
            // because the loop is inclusive) fill indexes 5 to 8 after the five fixed rows, the
            // null footer lands at index 9, and seeAllPosition becomes 9.
            if (totalHeight > UIUtils.dpToPx(5000) && !needReverse) {//show see more
                for (int i = 0; i <= showCount; i++) {
                    data.add(pdpPage.description.extracts.get(i));
                }
                data.add(null);
                pdpContentAdapter.setNeedShowSeeAll(true);
                pdpContentAdapter.setShowSeeAll(true);
                //record seeAllPosition
                seeAllPosition = data.size() - 1;
            } else {
                // Descriptions within the limit, or any expanded rebuild, add every cell; in
                // expanded mode a null footer is still appended, with showSeeAll set to false.
                data.addAll(pdpPage.description.extracts);
                if (needReverse) {
                    data.add(null);
                    pdpContentAdapter.setNeedShowSeeAll(true);
                    pdpContentAdapter.setShowSeeAll(false);
                }
            }
        }
        // Refreshes the bulk-buy button text from the new entity on every decode.
        makeBottomView();
        return data;
    }

    /**
     * When bulkBuyInfo is null, the previous text stays, either the cached price or an earlier
     * label.
     */
    private void makeBottomView() {
        PDPBulkBuyInfo bulkBuyInfo = pdpPage.productInfo.bulkBuyInfo;
        if (bulkBuyInfo != null) {
            bulkBuyPrice.setText(bulkBuyInfo.bulkBuyButtonText);
        }
    }

    /**
     * Header images are the product images followed by extra SKU images, and headerSize counts
     * only the product images, so indexes from headerSize on are SKU images. For example, 4
     * product images and 2 color images give 6 headers with headerSize 4. With no product images
     * the list stays empty and no SKU images are added.
     */
    private PDPHeaderData decodeHeaderData() {
        PDPHeaderData pdpHeaderData = new PDPHeaderData();
        pdpHeaderData.pdpHeaders = new ArrayList<>();
        if (pdpPage != null && pdpPage.productInfo != null) {
            // As a side effect, the seller id becomes the chat target.
            targetId = pdpPage.productInfo.sellerId;
            if (pdpPage.productInfo.mediaInfo != null && pdpPage.productInfo.mediaInfo.images != null) {
                pdpHeaderData.pdpHeaders.addAll(pdpPage.productInfo.mediaInfo.images);
                pdpHeaderData.headerSize = pdpPage.productInfo.mediaInfo.images.size();
                // hasSku is already set at this point because decodeResponse ran initSkuManager
                // first.
                if (hasSku) {
                    ArrayList<String> skuImages = skuPanelEntity.findColorVidImages("");
                    if (skuImages != null) {
                        pdpHeaderData.pdpHeaders.addAll(skuImages);
                    }
                } else {
                    // Without SKU properties, only the first image of the first SKU is appended.
                    List<SkuInfoEntity> skuInfoEntities = pdpPage.skuPanel.skuInfo;
                    if (skuInfoEntities != null && (skuInfoEntities.size() > 0)) {
                        SkuInfoEntity entity = pdpPage.skuPanel.skuInfo.get(0);
                        if (entity != null) {
                            if (entity.mediaInfo != null && entity.mediaInfo.images != null && entity.mediaInfo.images.size() > 0) {
                                pdpHeaderData.pdpHeaders.add(entity.mediaInfo.images.get(0));
                            }
                        }
                    }
                }
            }
        }
        pdpHeaderData.pdpColors = new ArrayList<>();
        // Colors are offered only when every value of a color property has an image: a single
        // value without one clears the list and ends that property's inner loop. For example,
        // values with images, images and an empty image give no colors. The outer loop still goes
        // on to later properties.
        if (pdpPage != null && pdpPage.skuPanel.skuProp != null) {
            pdpHeaderData.variations = pdpPage.productInfo.variations;
            boolean findColor = false;
            for (int i = 0; i < pdpPage.skuPanel.skuProp.size(); i++) {
                SkuPropertyInfoEntity props = pdpPage.skuPanel.skuProp.get(i);
                if (props != null && props.isColor) {
                    if (props.values != null && (props.values.size() > 0)) {
                        for (int j = 0; j < props.values.size(); j++) {
                            SkuPropertyVidInfoEntity propVid = props.values.get(j);
                            if (TextUtils.isEmpty(propVid.image)) {
                                pdpHeaderData.pdpColors.clear();
                                findColor = false;
                                break;
                            }
                            pdpHeaderData.colorPid = props.propertyId;
                            pdpHeaderData.pdpColors.add(propVid);
                            findColor = true;
                        }
                    }
                }
            }
            // The initially selected swatch is the color value held by the panel's current SKU.
            if (findColor) {
                pdpContentAdapter.setSelectColorVid(skuPanelEntity.findSelectVid(skuPanelEntity.currentSku, pdpHeaderData.colorPid));
            }
        }
        this.pdpHeaderData = pdpHeaderData;
        return this.pdpHeaderData;
    }

    /**
     * Bundles productInfo with the SKU flag, stock state and the reverse, delivery and location
     * blocks that the title row displays.
     */
    private PDPTitleInfoEntity decodeTitleInfo() {
        PDPTitleInfoEntity pdpTitleInfoEntity = new PDPTitleInfoEntity();
        if (pdpPage != null && pdpPage.productInfo != null) {
            pdpTitleInfoEntity.info = pdpPage.productInfo;
        }
        // hasSku is recomputed here. outOfStock is filled only when there are SKU properties and a
        // manager exists; otherwise it keeps its default.
        if (skuPanelEntity.skuProp != null && (skuPanelEntity.skuProp.size() > 0)) {
            hasSku = true;
            pdpTitleInfoEntity.hasSku = true;
            if (skuManager != null) {
                pdpTitleInfoEntity.outOfStock = skuManager.currentPDPOutOfStock();
            }
        } else {
            hasSku = false;
            pdpTitleInfoEntity.hasSku = false;
        }
        if (pdpPage != null) {
            if ((pdpPage.reverse != null)) {
                pdpTitleInfoEntity.reverse = pdpPage.reverse;
            }
        }
        if (pdpPage != null) {
            if ((pdpPage.delivery != null)) {
                pdpTitleInfoEntity.delivery = pdpPage.delivery;
            }
        }
        if (pdpPage != null) {
            if ((pdpPage.location != null)) {
                pdpTitleInfoEntity.location = pdpPage.location;
            }
        }
        return pdpTitleInfoEntity;
    }


    /**
     * Fills the description row from highlights, description cells and the specification list,
     * leaving out each part that is absent.
     */
    private PDPDescDetailData decodePDPDescData() {
        PDPDescDetailData pdpDescDetailData = new PDPDescDetailData();
        if (pdpPage != null && (pdpPage.highlights != null)) {
            pdpDescDetailData.highLightsTitle = pdpPage.highlights.title;
            pdpDescDetailData.highLights = pdpPage.highlights.list;
        }
        if (pdpPage.description != null && pdpPage.description.extracts != null) {
            pdpDescDetailData.descriptions = pdpPage.description.extracts;
        }
        if (pdpPage.specifications != null && pdpPage.specifications.list != null) {
            pdpDescDetailData.specTitle = pdpPage.specifications.description;
            pdpDescDetailData.popItems = pdpPage.specifications.list;
        }
        return pdpDescDetailData;
    }

    /**
     * Builds placeholder rows shaped like the first five real rows: the same header object at 0
     * and 1 with the cached image if any, title info holding the cached name and price (as both
     * price and priceText), and nulls in the rating and description slots.
     */
    private List<Object> decodeReuseData() {
        List<Object> data = new ArrayList<>();
        if (reusePDPData == null) {
            return data;
        }
        PDPHeaderData pdpHeaderData = new PDPHeaderData();
        pdpHeaderData.pdpHeaders = new ArrayList<>();
        if (reusePDPData != null && !TextUtils.isEmpty(reusePDPData.itemImg)) {
            pdpHeaderData.pdpHeaders.add(reusePDPData.itemImg);
        }
        data.add(pdpHeaderData);
        data.add(pdpHeaderData);
        PDPTitleInfoEntity titleInfoEntity = new PDPTitleInfoEntity();
        PDPProductInfo pdpProductInfo = new PDPProductInfo();
        pdpProductInfo.itemId = itemId;
        pdpProductInfo.name = reusePDPData.itemTitle;
        PDPPriceEntity priceEntity = new PDPPriceEntity();
        priceEntity.price = reusePDPData.itemPrice;
        priceEntity.priceText = reusePDPData.itemPrice;
        pdpProductInfo.priceInfo = priceEntity;
        titleInfoEntity.info = pdpProductInfo;
        data.add(titleInfoEntity);
        data.add(null);
        data.add(null);
        return data;
    }

    /**
     * After a SKU change, each header row selects the swatch for the chosen SKU's value of its
     * color property, provided the panel has a color property.
     */
    void onRefreshData(SkuInfoEntity selectSku, boolean outOfStock) {
        if (PDPPageActivity.this.pdpContentAdapter != null) {
            List<Object> datas = pdpContentAdapter.getDatas();
            for (int i = 0; i < datas.size(); i++) {
                Object data = datas.get(i);
                if (data instanceof PDPHeaderData) {
                    if (skuPanelEntity.hasColorPid()) {
                        pdpContentAdapter.setSelectColorVid(skuPanelEntity.findSelectVid(selectSku, ((PDPHeaderData) data).colorPid));
                    }
                }
            }
        }
    }

    /**
     * Results go first to whichever SKU or no-SKU panel is visible; then the activity handles its
     * own codes, 101 for the shop editor and 1002 for the login started by add-to-shop.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment f = getSupportFragmentManager().findFragmentByTag("NOSKU");
        if (f != null && f.isVisible()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
        f = getSupportFragmentManager().findFragmentByTag("SKU");
        if (f != null && f.isVisible()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
        // The product is marked as in the shop, and the commission comes from the
        // "commissionText" extra. Without extras, the previous commission is kept.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (pdpPage != null && pdpPage.productInfo != null) {
                pdpPage.productInfo.isResellerShopProduct = "true";
                if (data != null) {
                    String commission = data.getStringExtra("commissionText");
                    PDPShopProductInfo shopProductInfoEntity = pdpPage.productInfo.shopProductInfo;
                    if (shopProductInfoEntity == null) {
                        shopProductInfoEntity = new PDPShopProductInfo();
                        shopProductInfoEntity.commission = commission;
                        pdpPage.productInfo.shopProductInfo = shopProductInfoEntity;
                    } else {
                        shopProductInfoEntity.commission = commission;
                    }
                }
            }
            modifyPdpOrAddToShop();
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            showAddToShopPanel();
        }
    }

    /**
     * Rows from index 2 on (title, ratings, description and cells) are redrawn; for example, with
     * 9 rows that is positions 2 to 8.
     */
    @Override
    public void onRefreshSkuSelect(SkuInfoEntity selectSku, boolean outOfStock) {
        onRefreshData(selectSku, outOfStock);
        // RecyclerView rejects notify calls while it is computing a layout, so in that case the
        // same update is posted to the main looper instead.
        if (pdpContent.isComputingLayout()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    pdpContentAdapter.notifyItemRangeChanged(2, pdpContentAdapter.getItemCount() - 2);
                    pdpContentAdapter.notifyChildDataSetChanged();
                }
            });
        } else {
            pdpContentAdapter.notifyItemRangeChanged(2, pdpContentAdapter.getItemCount() - 2);
            pdpContentAdapter.notifyChildDataSetChanged();
        }
    }

    /**
     * Ignored before the first decode or when the item is out of stock.
     */
    @Override
    public void onSkuSelectClick() {
        if (skuManager == null || skuManager.currentPDPOutOfStock()) {
            return;
        }
        showSkuPanel(false);
    }


    /**
     * Choosing a swatch in the header updates the adapter's selected color value and lets the
     * adapter react; the SKU manager is not touched here.
     */
    @Override
    public boolean onColorVidSelect(String pid, SkuPropertyVidInfoEntity entity) {
        pdpContentAdapter.setSelectColorVid(entity.valueId);
        pdpContentAdapter.doWhenSelectColor();
        return false;
    }

    /**
     * Availability is delegated to the SKU manager; before the manager exists, every item reads as
     * unavailable.
     */
    @Override
    public boolean availablePropItem(String pid, SkuPropertyVidInfoEntity vid) {
        if (skuManager != null) {
            return skuManager.availablePropItem(pid, vid);
        }
        return false;
    }

    @Override
    public void onClickSpec(PDPDescDetailData pdpDescDetailData) {
        this.showSpecifications(pdpDescDetailData);
    }


    /**
     * Loading overlay shared by the view model requests; each of their observers dismisses it.
     */
    @Override
    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }


    /**
     * The map route re-registers this activity under uniqueId, removing any earlier registration
     * first, so the map picker can call onConfirmAddressFromMap. It also passes the current area
     * as level1-level2-level3 ids plus its description.
     */
    @Override
    public void onDeliverToClick(PDPTitleInfoEntity pdpTitleInfoEntity) {
        if ("true".equals(openMapSwicth)) {
            if (!TextUtils.isEmpty(uniqueId)) {
                PDPMapAddressConfirmListenerHelper.getInstance().removeShareListener(uniqueId);
                PDPMapAddressConfirmListenerHelper.getInstance().addShareListenner(uniqueId, this);
            }
            // Reads pdpPage.location directly, so it needs a decoded page that has a location
            // block.
            String originCity = pdpPage.location.areaIdLevel1 +
                    "-" + pdpPage.location.areaIdLevel2 +
                    "-" + pdpPage.location.areaIdLevel3;
            String originCityDetailAddress = pdpPage.location.areaDesc;
            HyperLocalEntrance.onPDPPopPickerWithAddress(false, utPageName(), uniqueId, originCity, originCityDetailAddress);
        } else {
            this.showLocationPanel();
        }
    }

    /**
     * A logged-out user goes to login first; the row position is stored so the result can redraw
     * that row alone.
     */
    @Override
    public void onWishLayoutClick(String itemId, String skuId, int pos, boolean isDeleteFromWishList) {
        if (!LazLoginService.getInstance(this).hasRefreshToken()) {
            Bundle bundle = new Bundle();
            bundle.putString("loginFrom", "source_pdp");
            Nav.from(this).withExtras(bundle).toUri("http://native.m.shop.example/login/login_mobile");
            return;
        }
        // Both ids must be non-empty, otherwise no request and no loading overlay.
        if (TextUtils.isEmpty(itemId) || TextUtils.isEmpty(skuId)) {
            return;
        }
        showLoading();
        if (wishListViewModel != null) {
            wishListViewModel.setItemId(itemId);
            wishListViewModel.setSkuId(skuId);
            wishListViewModel.setPos(pos);
            if (isDeleteFromWishList) {
                wishListViewModel.deleteFromWishList();
            } else {
                wishListViewModel.addToWishList();
            }
        }
    }

    /**
     * The id goes to the location refresh together with the current SKU id; the result arrives in
     * the location flush observer.
     */
    void requestLocationFlush(String id) {
        showLoading();
        if (locationFlushViewModel != null) {
            locationFlushViewModel.itemId = itemId;
            locationFlushViewModel.skuId = skuManager.currentSkuId;
            locationFlushViewModel.locationTreeAddressId = id;
            locationFlushViewModel.requestLocationFlush();
        }
    }

    /**
     * Ids are joined as level1-level2-level3, so 10, 20 and 30 give "10-20-30". The page location
     * is updated locally before the refresh request is made.
     */
    @Override
    public void onConfirmAddress(PDPAddressItem address1, PDPAddressItem address2, PDPAddressItem address3) {
        TLog.loge("PDPAddressConfirm", " firstLevel address: " + address1.toString() + "; secondLevel address: " + address2.toString() +
                "; thirdLevel address: " + address3.toString());

        String id = address1.id + "-" + address2.id + "-" + address3.id;
        TLog.loge("PDPAddressConfirm id", id);
        if (pdpPage != null && pdpPage.location != null) {
            pdpPage.location.updateSelectLocation(address1, address2, address3);
        }
        requestLocationFlush(id);
    }

    /**
     * Both the description and the id must be non-empty; the description alone updates the local
     * location.
     */
    @Override
    public void onConfirmAddressFromMap(String address, String id) {
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(id)) {
            return;
        }
        TLog.loge("PDPAddressConfirm", " newAddressDesc : " + address + "; newAddressID : " + id);
        TLog.loge("PDPAddressConfirm id", id);
        if (pdpPage != null && pdpPage.location != null) {
            pdpPage.location.updateSelectLocation(address);
        }
        requestLocationFlush(id);
    }

    /**
     * Accepts exactly three levels and only stores their ids on the page location; no refresh
     * request is made here.
     */
    @Override
    public void onConfirmAddressNew(ArrayList<AddressItem> choosenAddressList) {
        if (choosenAddressList == null || choosenAddressList.size() != 3) {
            return;
        }

        AddressItem address1 = choosenAddressList.get(0);
        AddressItem address2 = choosenAddressList.get(1);
        AddressItem address3 = choosenAddressList.get(2);

        pdpPage.location.areaIdLevel1 = address1.getId();
        pdpPage.location.areaIdLevel2 = address2.getId();
        pdpPage.location.areaIdLevel3 = address3.getId();

    }

    /**
     * Rebuilds the rows from the current entity: needReverse true expands to every description
     * cell, and false truncates again.
     */
    @Override
    public void onClickSeeAll(boolean needReverse) {
        List<Object> data = decodeResponse(pdpPage, needReverse);
        pdpContentAdapter.setDatas(data);
        pdpContentAdapter.notifyDataSetChanged();
        // After collapsing, the list jumps to the footer row that decodeResponse recorded, so the
        // user stays near the description.
        if (!needReverse) {
            pdpContent.scrollToPosition(seeAllPosition);
        }
    }

    @Override
    public void onClickReverse(PDPReverse reverse) {
        showServiceInfoReverse(reverse);
    }

    @Override
    public void onClickDelivery(PDPDelivery delivery) {
        showDeliveryInfoReverse(delivery);
    }

    /**
     * Page spm and name used by the tracking calls throughout this page.
     */
    @Override
    public String utPageSpm() {
        return PDPConstant.SPM_AB_PDP;
    }

    @Override
    public String utPageName() {
        return "Page_PDP";
    }


    /**
     * Only the two picks sources count; any other value, including null, gives false.
     */
    public boolean isFromPicks() {
        return "myPicks".equals(from) || "myPicksModule".equals(from);
    }

    public String getPageFrom() {
        return from;
    }

    /**
     * Bundles the current page state for image-buy flows started from rating images; its fields
     * are null before the first decode.
     */
    @Override
    public ImageBuyPackage getImageBuyPackage() {
        ImageBuyPackage imageBuyPackage = new ImageBuyPackage();
        imageBuyPackage.pdpHeaderData = pdpHeaderData;
        imageBuyPackage.pdpPage = pdpPage;
        imageBuyPackage.pdpContentAdapter = pdpContentAdapter;
        imageBuyPackage.skuManager = skuManager;
        imageBuyPackage.hasSku = hasSku;
        imageBuyPackage.pageFrom = "pdp_rate_image";

        return imageBuyPackage;
    }

    /**
     * Turns on page exposure tracking and names R.id.pdp_page as the container that holds the
     * tracked views.
     */
    @Override
    public boolean needExposurePage() {
        return true;
    }

    @Override
    public int obtainExposureContainerId() {
        return R.id.pdp_page;
    }
}
