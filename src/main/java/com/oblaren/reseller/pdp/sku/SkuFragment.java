/*
 * Shows a bottom-sheet dialog where the shopper picks SKU property values, sets a quantity or
 * builds a multi-SKU bulk order, sees a server-calculated total and goes to checkout. The host
 * must call setSkuManager and setPdpPage before the view is built, because onCreateView reads the
 * manager, the page entity and the panel entity passed to newInstance; setPdpHeaderData supplies
 * fallback images. As a refresh listener on SkuManager, onRefreshSkuSelect receives each newly
 * selected SKU and refreshes the headers, property rows and quantity row. Quantity steps and
 * footer item changes (onItemChange) feed requestCalculateSkuPrice, whose answer comes back
 * through the view model observer into the footer. Tapping the header image opens a color gallery
 * whose page changes call back into onIndexChange, and the pay button goes to login first when
 * there is no refresh token, then to jumpToPlaceOrder.
 */
package com.oblaren.reseller.pdp.sku;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.R;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.oblaren.reseller.middleware.ResellerToast;
import com.oblaren.reseller.middleware.gallery.GalleryIndexChangeManager;
import com.oblaren.reseller.middleware.gallery.IGallertIndexChangeReportListener;
import com.oblaren.reseller.middleware.gallery.IGalleryIndexChangeListener;
import com.oblaren.reseller.middleware.gallery.ImageGalleryActivity;
import com.oblaren.reseller.middleware.mvvm.status.LiveDataStatus;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.pdp.PDPPageActivity;
import com.oblaren.reseller.pdp.constant.PDPConstant;
import com.oblaren.reseller.pdp.data.PDPPageEntity;
import com.oblaren.reseller.pdp.data.SkuDiffBuyItem;
import com.oblaren.reseller.pdp.data.pdp.PDPHeaderData;
import com.oblaren.reseller.pdp.data.price.PDPBulkBuyInfo;
import com.oblaren.reseller.pdp.data.price.PDPSkuPanelPrice;
import com.oblaren.reseller.pdp.data.sku.SkuInfoEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPanelEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPropertyInfoEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPropertyVidInfoEntity;
import com.oblaren.reseller.pdp.listener.RefreshSkuListener;
import com.oblaren.reseller.pdp.listener.SkuDiffBuyChangeListener;
import com.oblaren.reseller.pdp.view.SkuFooterView;
import com.oblaren.reseller.pdp.view.SkuHeaderView;
import com.oblaren.reseller.pdp.view.SkuPropertyView;
import com.oblaren.reseller.pdp.viewadapter.PDPContentAdapter;
import com.oblaren.reseller.pdp.viewmodel.PDPPriceCalculateViewModel;
import com.oblaren.reseller.share.constant.ShareConstant;
import com.oblaren.reseller.view.loading.DrzLoadingBar;
import com.zalnotra.core.utils.UIUtils;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品 sku 选择弹窗：选择属性、数量或多买组合，并跳转下单。
 */
public class SkuFragment extends DialogFragment implements SkuHeaderView.Callback,
        SkuFooterView.Callback, DialogInterface.OnKeyListener, RefreshSkuListener,
        SkuDiffBuyChangeListener
        ,IGalleryIndexChangeListener,IGallertIndexChangeReportListener
{
    /**
     * Vertical container holding one SkuPropertyView per property, followed by either the quantity
     * row or the add-item row; updatePropertySkuView walks its children.
     */
    private LinearLayout infoContainer;
    private LinearLayout bottomBar;

    /**
     * Share of the display height the dialog takes; setupWindow adds 24dp on top, so a 2000 px
     * tall display at 3x density gives 1750 + 72 = 1822 px.
     */
    private static final float DIALOG_HEIGHT_RATIO = 0.875f;
    private String itemId;
    private String skuId;

    //header view也增加右上角的x
    private ImageView ivClose;
    /**
     * Close button inside the inner header, which replaces the outer header once the panel
     * switches to multi-buy in addMoreItemView.
     */
    private ImageView ivCloseInner;
    private NestedScrollView infoScrollView;

    private SkuHeaderView infoHeaderInner;
    private View loadingView;
    private DrzLoadingBar loadingBar;
    private View addQuantityView;
    private SkuHeaderView infoHeader;
    private SkuFooterView footerView;
    private TextView payNow;

    /**
     * Shared selection state; set through setSkuManager before onCreateView runs, and it keeps
     * this fragment as a refresh listener until onDestroyView.
     */
    private SkuManager skuManager;
    private SkuPanelEntity skuPanelEntity;
    /**
     * SKU the panel currently describes; starts as skuPanelEntity.currentSku and is replaced on
     * every onRefreshSkuSelect. The headers, quantity limits, pricing and checkout all read it.
     */
    private SkuInfoEntity currentSkuInfo;

    /**
     * True when building a multi-SKU order; it chooses between the quantity row and the footer
     * item list, and between the two kinds of order payload.
     */
    private boolean isDiffBuy = false;

    //多买时已选中的 items
    public Map<String, SkuDiffBuyItem> selectItems;

    //多买的总数量
    public int diffBuyCount;

    private View addMoreItemView;

    /**
     * Quantity for single buy; reset to 1 whenever the quantity row is rebuilt and kept in step
     * with the displayed count by the plus and minus handlers.
     */
    public int singleBuyCount;
    /**
     * Low-stock template loaded in findCurrentSkuInfo; its #count placeholder is replaced with the
     * stock figure.
     */
    private String quantityTip;

    //这里控制使用哪个 spm 前缀
    private String fromPage = "Page_PDP";
    //价格计算结果是否使用了多买优惠
    public boolean useBulkDiscount = false;

    private PDPHeaderData pdpHeaderData;
    public PDPPageEntity pdpPage;
    public PDPPriceCalculateViewModel viewModel;

    /**
     * Passed to each property row and used by onIndexChange to apply a gallery color choice to the
     * product page.
     */
    PDPContentAdapter pdpContentAdapter;

    //下面的集合是 color 集合，用于在监听 indexlisteners 的操作
    private ArrayList<String> colorVids;
    private ArrayList<String> colorVidNames;
    private ArrayList<String> colorUrls;
    private String colorPid;
    private List<SkuPropertyVidInfoEntity> values;
    private ArrayList<Boolean> colorVidAvailable;

    /**
     * Source tag forwarded to checkout, unless the host activity is a PDPPageActivity reporting
     * isFromPicks; in that case the activity's own page source is used instead.
     */
    private String pageFrom;

    @Override
    public int getTheme() {
        return R.style.pdp_DialogSku;
    }

    /**
     * Registers this fragment for selection refreshes, then asks the manager to initialise from
     * the current SKU; onCreateView returns a bare layout if this was never called.
     */
    public void setSkuManager(SkuManager manager) {
        this.skuManager = manager;
        this.skuManager.addRefreshListener(this);
        this.skuManager.initWithCurrentSku();
    }

    /**
     * Supplies the first header image, used as a fallback wherever a SKU or the product has no
     * images.
     */
    public void setPdpHeaderData(PDPHeaderData pdpHeaderData) {
        this.pdpHeaderData = pdpHeaderData;
    }

    public void setPdpContentAdapter(PDPContentAdapter adapter){
        this.pdpContentAdapter = adapter;
    }

    public void setPageFrom(String pageFrom) {
        this.pageFrom = pageFrom;
    }

    public boolean isDiffBuy() {
        return isDiffBuy;
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves every key, including back, to the dialog's default handling.
        return false;
    }


    /**
     * Values are stored in fields rather than in the arguments bundle, so they do not survive
     * recreation; for that reason onCreateView removes a restored instance.
     */
    public static SkuFragment newInstance(String itemId, String skuId,
                                          SkuPanelEntity entity, boolean isDiffBuy, String fromPage) {
        SkuFragment skuFragment = new SkuFragment();

        skuFragment.skuPanelEntity = entity;
        skuFragment.itemId = itemId;
        skuFragment.skuId = skuId;
        skuFragment.isDiffBuy = isDiffBuy;
        skuFragment.fromPage = fromPage;
        return skuFragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is scoped to this fragment. The observer below hides the loading overlay
        // on every update, whether or not it succeeded, and pushes only a successful result into
        // the footer.
        viewModel = new ViewModelProvider(this).get(PDPPriceCalculateViewModel.class);
        viewModel.setItemId(itemId);
        viewModel.addObserver(this, new Observer<PDPSkuPanelPrice>() {
            @Override
            public void onChanged(PDPSkuPanelPrice pdpSkuPanelPrice) {
                loadingView.setVisibility(View.GONE);
                loadingBar.stopLoadingAnimation();
                // 3 表示请求成功
                if (pdpSkuPanelPrice != null && pdpSkuPanelPrice.liveDataState == LiveDataStatus.TYPE_DATA_SUCCESS){
                    updateFooterPriceAndDescByRequest(pdpSkuPanelPrice);
                }
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated before the restore check, so even the early returns hand back a view.
        View view = inflater.inflate(R.layout.fragment_pdp_sku_panel, container, false);
        //从保存的状态恢复时，fragment 中的数据已丢失，直接移除该 fragment
        if(null != savedInstanceState && null != getActivity() && !getActivity().isFinishing()){
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return view;
        }

        loadingView = view.findViewById(R.id.loading_progress);
        loadingBar = view.findViewById(R.id.laz_loading_bar);
        // The empty listener makes the overlay consume taps, so controls beneath it cannot be used
        // while a price request is running.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        infoHeader = view.findViewById(R.id.sku_header);
        infoHeader.setCallback(this);

        infoHeaderInner = view.findViewById(R.id.sku_header_inner);
        infoHeaderInner.setCallback(this);

        //必须先设置 skumanager，否则不初始化后续内容
        if (skuManager == null) {
            return view;
        }
        // Both headers get the manager's page entity; the inner one is only shown in multi-buy
        // mode.
        infoHeader.setPdpPage(skuManager.pdpEntity);
        infoHeaderInner.setPdpPage(skuManager.pdpEntity);
        infoScrollView = view.findViewById(R.id.sku_info_scroll);
        infoContainer = view.findViewById(R.id.sku_info_container);
        bottomBar = view.findViewById(R.id.bottom_bar_layout);

        ivClose = infoHeader.findViewById(R.id.button_close);
        ivCloseInner = infoHeaderInner.findViewById(R.id.button_close);

        footerView = view.findViewById(R.id.sku_footer);
        footerView.setCallback(this);
        footerView.setPageFrom(fromPage);
        payNow = footerView.findViewById(R.id.pdp_sku_pay_now);

        // Order matters: currentSkuInfo and quantityTip must be set before the rows and headers
        // read them. initFooterView runs before initPropertiesView so the footer has its currency,
        // page and change listener before addMoreItemView adds the first item to it.
        findCurrentSkuInfo();
        initFooterView();
        initPropertiesView(skuPanelEntity.skuProp);
        updateHeader(currentSkuInfo);
        updateHeaderInner(currentSkuInfo);
        updateFooter();
        // Single buy is priced right away; in multi-buy, pricing waits for onItemChange to deliver
        // the selected items.
        if(!isDiffBuy()) {
            requestCalculateSkuPrice();
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Installed here because the dialog exists by this point.
        getDialog().setOnKeyListener(this);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both close buttons report the same click event and dismiss with state loss allowed, so a
        // dismiss after onSaveInstanceState does not fail; any exception thrown is printed and
        // ignored.
        if(ivClose != null) {
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final Map<String, String> map = new HashMap<>();
                    map.put("itemId", itemId);
                    map.put("hasSku", "true");
                    map.put("spm", modifyPageNamePre() + ".close_sku_panel.0");
                    UTTracker.trackClickEvent(fromPage, "close_sku_panel", map);
                    try {
                        dismissAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        if(ivCloseInner != null) {
            ivCloseInner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final Map<String, String> map = new HashMap<>();
                    map.put("itemId", itemId);
                    map.put("hasSku", "true");
                    map.put("spm", modifyPageNamePre() + ".close_sku_panel.0");
                    UTTracker.trackClickEvent(fromPage, "close_sku_panel", map);
                    try {
                        dismissAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        if(payNow != null) {
            payNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Map<String, String> map = new HashMap<>();
                    map.put("itemId", itemId);
                    map.put("isDiffBuy", isDiffBuy + "");
                    map.put("hasSku", "true");
                    map.put("useBulkDiscount", useBulkDiscount + "");
                    // The tracked spm prefix follows fromPage through modifyPageNamePre.
                    map.put("spm", modifyPageNamePre() + ".click_to_checkout.0");
                    UTTracker.trackClickEvent(fromPage, "click_to_checkout", map);

                    //未登录时先跳转登录，登录成功后在 onActivityResult 中继续下单
                    if (getContext() != null && !(LazLoginService.getInstance(getContext()).hasRefreshToken())) {
                        Map<String, String> spmMap = new HashMap<>();
                        spmMap.put("spm-cnt", LoginConstant.SPM_AB_LOGIN_MOBILE);
                        spmMap.put("spm-url", PDPConstant.SPM_AB_PDP_PRE + ".sku.0");
                        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(spmMap);

                        Bundle bundle = new Bundle();
                        bundle.putString("loginFrom", "source_pdp");
                        // Request code 1001 is matched in onActivityResult, which resumes checkout
                        // after a successful login.
                        Nav.from(SkuFragment.this.getContext())
                                .withExtras(bundle)
                                .forResult(1001)
                                .toUri("http://native.m.oblaren.com/login/login_mobile");
                    } else {
                        jumpToPlaceOrder();
                    }
                }
            });
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 为登录请求
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK){
            jumpToPlaceOrder();
        }
    }


    /**
     * prepare pdp ut tracker
     * @return 当前来源页面对应的 spm 前缀
     */
    private String modifyPageNamePre(){
        String realPrePrefix = PDPConstant.SPM_AB_PDP_PRE;
        // Any fromPage not listed keeps the default product-page prefix, so an unknown source
        // still yields the PDP prefix.
        switch (fromPage){
            case "Page_PDP":
                realPrePrefix = PDPConstant.SPM_AB_PDP_PRE;
                break;
            case "Page_PDP_Rate":
                realPrePrefix = PDPConstant.SPM_AB_PDP_RATE_PRE;
                break;
            case "Page_IMAGE_GALLERY":
                realPrePrefix = "a2odre.image_gallery";
                break;
            case "Page_Share_History":
                realPrePrefix = ShareConstant.SPM_AB_SHARE_HISTORY_PRE;
                break;
        }
        return realPrePrefix;
    }

    private void findCurrentSkuInfo() {
        currentSkuInfo = skuPanelEntity.currentSku;
        quantityTip = getResources().getString(R.string.only_count_left);
    }

    private void jumpToPlaceOrder() {
        // Nothing happens without SKU data; the single-buy branch also relies on currentSkuInfo
        // being set.
        if (skuPanelEntity == null || skuPanelEntity.skuInfo == null || skuPanelEntity.skuInfo.isEmpty()) {
            return;
        }

        Bundle bundle = new Bundle();
        JSONObject jsonObject = new JSONObject();
        // Payload shape: an items array of objects with itemId, skuId and quantity, plus
        // orderFrom, all sent as one JSON string under buyParams.
        JSONArray skuArray = new JSONArray();
        if (isDiffBuy) {
            if (selectItems == null || selectItems.size() <= 0) {
                /**  提示没有选择 sku*/
                ResellerToast.showMsg(getString(R.string.no_select_text));
                return;
            }
            // Entries that are null or lack skuInfo are skipped, so two valid items and one empty
            // entry give a two-element array.
            for (String skuIdKey:selectItems.keySet()) {
                SkuDiffBuyItem item = selectItems.get(skuIdKey);
                if (item != null && item.skuInfo != null) {
                    SkuInfoEntity skuInfo = item.skuInfo;
                    JSONObject skuOneInfo = new JSONObject();
                    skuOneInfo.put("itemId", skuInfo.itemId);
                    skuOneInfo.put("skuId", skuInfo.skuId);
                    skuOneInfo.put("quantity", item.count);
                    skuArray.add(skuOneInfo);
                }
            }

        } else {
            // Single buy sends the currently displayed SKU with singleBuyCount.
            SkuInfoEntity skuInfo = currentSkuInfo;
            JSONObject skuOneInfo = new JSONObject();
            skuOneInfo.put("itemId", skuInfo.itemId);
            skuOneInfo.put("skuId", skuInfo.skuId);
            skuOneInfo.put("quantity", ""+singleBuyCount);
            skuArray.add(skuOneInfo);
        }

        //设置下单页面的 spm 参数
        Map<String, String> spmMap = new HashMap<>();
        spmMap.put("spm-cnt", "a2odre.checkout.0.0");
        spmMap.put("spm-url", PDPConstant.SPM_AB_PDP_PRE + ".buynow.0");
        // The checkout analytics context and the bundle take their item id from currentSkuInfo,
        // for multi-buy orders as well.
        spmMap.put("itemId", currentSkuInfo.itemId);
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(spmMap);

        jsonObject.put("items", skuArray);
        jsonObject.put("orderFrom", "BUY_NOW");
        bundle.putString("buyParams", jsonObject.toJSONString());
        bundle.putString("itemId", currentSkuInfo.itemId);
        if (getActivity() != null && getActivity() instanceof PDPPageActivity && ((PDPPageActivity)getActivity()).isFromPicks()) {
            bundle.putString("pageFrom", ((PDPPageActivity)getActivity()).getPageFrom());
        } else if (!TextUtils.isEmpty(pageFrom)){
            bundle.putString("pageFrom", pageFrom);
        }

        Nav.from(getContext())
                .withExtras(bundle)
                .toUri("http://native.m.oblaren.com/checkout/place_order");
        // The panel closes right after navigating.
        dismissAllowingStateLoss();
    }

    @Override
    public void onResume() {
        // The window size is applied each time the fragment resumes, before the superclass runs.
        setupWindow();
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (skuManager != null) {
            // Matches addRefreshListener in setSkuManager, so the manager stops calling into a
            // fragment that has no views.
            skuManager.removeRefreshListener(this);
        }
    }

    private void setupWindow() {
        if (getDialog() == null) {
            return;
        }

        final Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        // Full width, anchored to the bottom, with the height taken from the display size in
        // pixels.
        Point p = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(p);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = (int) (p.y * DIALOG_HEIGHT_RATIO) + UIUtils.dpToPx(24);

        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }


    /**
     * Rows are added in property order with their list index, followed by one trailing row that
     * depends on the mode.
     */
    public void initPropertiesView(List<SkuPropertyInfoEntity> skuInfo) {
        int size = skuInfo.size();
        for (int i = 0; i < size; i++) {
            final SkuPropertyInfoEntity prop = skuInfo.get(i);
            addPropertySkuView(i, prop);
        }

        //如果是单买，添加 quantity view, 如果多买，添加 diff buy item view
        if (isDiffBuy) {
            addMoreItemView();
        }else {
            addQuantityView();
        }
    }

    public void initFooterView() {
        //如果 sku 数量为 1，就是单 sku，需要隐藏掉 add item 按钮
        boolean showAddItemBtn = (pdpPage.skuPanel.skuInfo.size() == 1);
        if(isDiffBuy || showAddItemBtn) {
            footerView.diffItem.setVisibility(View.GONE);
        }

        footerView.setCurrencySymbol(pdpPage.productInfo.currencySymbol);
        footerView.setPdpPage(pdpPage);
        footerView.setSingleSku(showAddItemBtn);
        footerView.setBuyChangeListener(this);
    }

    private void updateQuantityView() {

        // Null until addQuantityView has run, for example in a panel opened directly in multi-buy
        // mode.
        if (addQuantityView == null) {
            return;
        }
        TextView quantityCount = addQuantityView.findViewById(R.id.quantity_count);
        // Every rebuild restarts the count at 1, which is why onRefreshSkuSelect prices a quantity
        // of 1.
        quantityCount.setText("1");
        singleBuyCount = 1;

        final int maxSkuBuyQuantity = Integer.parseInt(currentSkuInfo.maxBuyQuantity);
        final TextView quantityTipView = addQuantityView.findViewById(R.id.quantity_tip);
        int stock;
        // A stock value that is not a number counts as unlimited. This hides the low-stock tip and
        // never greys the plus button because of stock.
        try {
            stock = Integer.parseInt(currentSkuInfo.stockQuantity);
        } catch (NumberFormatException e) {
            stock = Integer.MAX_VALUE;
        }

        int finalStockQuantity = stock;
        // Example: stock 3 with minShowQuantityLowNum 5 shows the template with #count replaced by
        // 3.
        if (stock <= pdpPage.minShowQuantityLowNum) {
            quantityTipView.setVisibility(View.VISIBLE);
            quantityTipView.setText(quantityTip.replace("#count",""+stock));
        } else {
            quantityTipView.setVisibility(View.GONE);
        }

        final ImageView quantityDown = addQuantityView.findViewById(R.id.quantity_down);
        final ImageView quantityUp = addQuantityView.findViewById(R.id.quantity_up);
        quantityDown.setImageResource(R.drawable.icon_quantity_down_gray);
        quantityUp.setImageResource(R.drawable.icon_quantity_up);
        int quantityNumberCount = Integer.parseInt(quantityCount.getText().toString());
        // With the count at 1, plus starts grey only when stock is 1 or less.
        if (quantityNumberCount >= stock) {
            quantityUp.setImageResource(R.drawable.icon_quantity_up_gray);
        }
        // Minus stops at 1. At count 1 a tap only logs the click and re-enables plus; otherwise it
        // decrements, greys itself on reaching 1, and requests a new price.
        quantityDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Map<String, String> map = new HashMap<>();
                map.put("itemId", itemId);
                map.put("skuId", currentSkuInfo.skuId);
                map.put("hasSku", "true");
                map.put("spm", modifyPageNamePre() + ".click_quantity_down.0");
                UTTracker.trackClickEvent(fromPage, "click_quantity_down", map);

                int count = Integer.parseInt(quantityCount.getText().toString());
                if (count > 1) {
                    count--;
                    quantityCount.setText(""+count);
                    if (count == 1) {
                        quantityDown.setImageResource(R.drawable.icon_quantity_down_gray);
                    } else {
                        quantityDown.setImageResource(R.drawable.icon_quantity_down);
                    }
                    singleBuyCount = count;
                    updateFooter();
                    requestCalculateSkuPrice();
                }
                quantityUp.setImageResource(R.drawable.icon_quantity_up);


            }
        });
        // Plus always re-enables minus, then hands the limits to modifyQuantityUp, which receives
        // the stock and per-SKU cap captured when the row was built.
        quantityUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Map<String, String> map = new HashMap<>();
                map.put("itemId", itemId);
                map.put("skuId", currentSkuInfo.skuId);
                map.put("hasSku", "true");
                map.put("spm", modifyPageNamePre() + ".click_quantity_up.0");
                UTTracker.trackClickEvent(fromPage, "click_quantity_up", map);

                int count = Integer.parseInt(quantityCount.getText().toString());
                quantityDown.setImageResource(R.drawable.icon_quantity_down);
                modifyQuantityUp(finalStockQuantity, count, maxSkuBuyQuantity, quantityUp, quantityCount);
            }
        });


    }

    /**
     * 数量加一，受库存和单次下单上限限制
     * @param stockQuantity
     * @param count
     * @param maxSkuBuyQuantity
     * @param quantityUp
     * @param quantityCount
     */
    @VisibleForTesting
    void modifyQuantityUp(int stockQuantity,int count,int maxSkuBuyQuantity,ImageView quantityUp,TextView quantityCount ) {
        // At or above stock, nothing changes except that the button turns grey.
        if (count >= stockQuantity) {
            quantityUp.setImageResource(R.drawable.icon_quantity_up_gray);
        } else {
            count++;
            String countStr = ""+count;
            // Upper limit: the bulk-buy maxBatchNumber if it parses, else
            // maxSingleOrderQuantitynum; a positive per-SKU maxBuyQuantity below that limit
            // replaces it.
            int upperLimitQuantity = pdpPage.maxSingleOrderQuantitynum;
            try {
                upperLimitQuantity = Integer.parseInt(pdpPage.productInfo.bulkBuyInfo.maxBatchNumber);
            } catch (Exception e) {
                upperLimitQuantity = pdpPage.maxSingleOrderQuantitynum;
            }
            // Example: maxBatchNumber "8", maxBuyQuantity 5, stock 10 and count 5 give a limit of
            // 5 and a next value of 6, so the toast shows 5 and the count stays at 5. With
            // maxBuyQuantity 0 the limit stays 8.
            if (maxSkuBuyQuantity > 0 && maxSkuBuyQuantity < upperLimitQuantity) {
                upperLimitQuantity = maxSkuBuyQuantity;
            }
            if (count > upperLimitQuantity) {
                quantityUp.setImageResource(R.drawable.icon_quantity_up_gray);
                ResellerToast.showMsgAndIconRes(getString(R.string.max_order_quantity).replace("$count",""+upperLimitQuantity ), R.drawable.icon_error_toast);
                return;
            }
            // Reached only when the new count passes both the stock and limit checks, so the text,
            // singleBuyCount and the price request stay in step.
            quantityCount.setText(countStr);

            if (count >= stockQuantity) {
                quantityUp.setImageResource(R.drawable.icon_quantity_up_gray);
            } else {
                quantityUp.setImageResource(R.drawable.icon_quantity_up);
            }
            singleBuyCount = count;
            updateFooter();
            requestCalculateSkuPrice();
        }
    }


    private void addQuantityView() {
        // Inflated without attaching, then added explicitly as the last child after the property
        // rows.
        addQuantityView = getLayoutInflater().inflate(R.layout.layout_pdp_sku_quantity, infoContainer, false);
        infoContainer.addView(addQuantityView);
        updateQuantityView();
    }

    private void addMoreItemView() {
        //这里取消 quantity view 的操作
        if (addQuantityView != null && addQuantityView.getParent() != null) {
            infoContainer.removeView(addQuantityView);
        }

        // Multi-buy shows the inner header instead of the outer one.
        infoHeader.setVisibility(View.GONE);
        infoHeaderInner.setVisibility(View.VISIBLE);
        addMoreItemView = getLayoutInflater().inflate(R.layout.layout_pdp_sku_add_item, infoContainer, false);
        infoContainer.addView(addMoreItemView);

        //完成添加按钮
        addMoreItemView.findViewById(R.id.pdp_sku_add_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap appends the current SKU to the footer list without a count argument;
                // its image is the SKU's first image, or else the first page header image.
                SkuFragment.this.isDiffBuy = true;

                SkuInfoEntity skuInfo = currentSkuInfo;
                String img = skuInfo.mediaInfo.images != null && skuInfo.mediaInfo.images.size() > 0 ? skuInfo.mediaInfo.images.get(0) : pdpHeaderData.pdpHeaders.get(0);
                footerView.addDiffItem(skuInfo, skuPanelEntity.findSelectSkuTitle(skuInfo), img);

                // 添加之后滚动到底部
                infoScrollView.scrollTo(0, 9999);
                final Map<String, String> map = new HashMap<>();
                map.put("itemId", itemId);
                map.put("skuId", currentSkuInfo.skuId);
                map.put("spm", modifyPageNamePre() + ".click_add_more_item.0");
                UTTracker.trackClickEvent(fromPage, "click_add_more_item", map);
            }
        });


        //默认先把当前 sku 添加进去，数量取多买数量与库存中的较小值
        isDiffBuy = true;
        // Initial count is 3 unless bulkBuyInfo.batchNumber parses, then it is capped by stock.
        // For example, batchNumber "5" with stock "2" gives 2, while an unparsable stock leaves 5.
        diffBuyCount = 3;
        PDPBulkBuyInfo bulkBuyInfo = pdpPage.productInfo.bulkBuyInfo;
        if (bulkBuyInfo != null) {
            try {
                diffBuyCount = Integer.parseInt(bulkBuyInfo.batchNumber);
            } catch (Exception e) {
                diffBuyCount = 3;
            }
        }
        int stock;
        try {
            stock = Integer.parseInt(currentSkuInfo.stockQuantity);
        } catch (NumberFormatException e) {
            stock = Integer.MAX_VALUE;
        }
        if (stock < diffBuyCount) {
            diffBuyCount = stock;
        }

        List<String> skuImages = currentSkuInfo.mediaInfo.images;
        String skuImage = skuImages != null && skuImages.size() > 0 ? currentSkuInfo.mediaInfo.images.get(0) : pdpHeaderData.pdpHeaders.get(0);
        // This first item carries the computed count, unlike items added later by the button.
        footerView.addDiffItem(currentSkuInfo, skuPanelEntity.findSelectSkuTitle(currentSkuInfo), diffBuyCount, skuImage);

    }

    private void addPropertySkuView(int index, SkuPropertyInfoEntity skuPropertyModel) {
        // Each row gets the shared manager, so taps in it update the same selection, and it is
        // pre-selected from findSelectVidMayNotAllSelect.
        SkuPropertyView propertySkuView = new SkuPropertyView(getContext());
        propertySkuView.setSkuManager(skuManager);
        propertySkuView.setIndex(index);
        //做field赋值
        propertySkuView.setSkuPropertyInfoEntity(skuPropertyModel);
        String selectedValue = findSelectVidMayNotAllSelect(skuPropertyModel);
        propertySkuView.setSelectSkuInfo(selectedValue);
        propertySkuView.setPdpContentAdapter(pdpContentAdapter);
        propertySkuView.setItemId(itemId);
        //onclick in PDPSkuPropertyView
        propertySkuView.inflateView();
        infoContainer.addView(propertySkuView);
    }

    @VisibleForTesting
    String findSelectVidMayNotAllSelect(SkuPropertyInfoEntity skuPropertyModel) {
        if (skuManager != null) {
            if (skuManager.isAllSelect) {
                //全部选中时，从当前 skuInfo 得到
                return skuPanelEntity.findSelectVid(currentSkuInfo, skuPropertyModel.propertyId);
            } else {
                if (skuManager.isPidValueUnselect(skuPropertyModel.propertyId)) {
                    //该属性未选择，直接返回空值
                    return "";
                }
                return skuManager.getSelectPidValue(skuPropertyModel.propertyId);
            }
        }
        return "";
    }

    void updateFooterPriceAndDescByLocal()  {
    }

    /**
     * Builds the list to price: every non-null selected item in multi-buy, where selectItems must
     * already be set by onItemChange, or one item of currentSkuInfo with singleBuyCount in single
     * buy. An empty list sends nothing; otherwise the overlay stays visible until the observer in
     * onCreate fires.
     */
    void requestCalculateSkuPrice() {
        if(viewModel != null) {
            List<SkuDiffBuyItem> skus = new ArrayList<>();
            if (isDiffBuy) {
                for (String skuIdKey:selectItems.keySet()) {
                    SkuDiffBuyItem item = selectItems.get(skuIdKey);
                    if (item != null) {
                        skus.add(item);
                    }
                }
            } else {
                SkuDiffBuyItem one = new SkuDiffBuyItem();
                one.count = singleBuyCount;
                one.skuId = currentSkuInfo.skuId;
                one.skuInfo = currentSkuInfo;
                skus.add(one);
            }
            if (skus.size() > 0) {
                loadingView.setVisibility(View.VISIBLE);
                loadingBar.startLoadingAnimaton();
                viewModel.calculateSkuPrice(skus);
            }
        }

    }

    /**
     * useBulkDiscount becomes true only for the exact string "true", and it is later sent with the
     * checkout click event. The price tip flag is set when bulkBuyDesc4Cart is not empty.
     */
    void updateFooterPriceAndDescByRequest(PDPSkuPanelPrice panelPrice) {
        if (panelPrice == null) return;

        footerView.updatePrice(panelPrice.totalPriceText);

        useBulkDiscount = TextUtils.equals(panelPrice.isBulkBuy, "true");
        boolean priceTip = !TextUtils.isEmpty(panelPrice.bulkBuyDesc4Cart);
        if (isDiffBuy) {
            footerView.updatePriceDesc(panelPrice, useBulkDiscount, priceTip);
        } else {
            footerView.updatePriceDesc(panelPrice, useBulkDiscount, priceTip);
        }

    }

    public void updatePropertySkuView(){
         if (infoContainer != null) {
            //infocontainer 至少有一个child
            if (infoContainer.getChildCount() > 0) {
                for (int index = 0; index < infoContainer.getChildCount();index++) {
                    View view = infoContainer.getChildAt(index);
                    if (view instanceof SkuPropertyView) {
                        SkuPropertyView skuPropertyView = (SkuPropertyView) view;
                        String selectedValue = findSelectVidMayNotAllSelect(skuPropertyView.getSkuPropertyInfoEntity());
                        skuPropertyView.setSelectSkuInfo(selectedValue);
                        skuPropertyView.refreshView();
                    }
                }
            }
        }
    }

    /**
     * Sets the title from the selected property names, the image from the SKU's first image (or
     * else the first page header image), and the SKU price. updateHeaderInner does the same for
     * the inner header.
     */
    public void updateHeader(SkuInfoEntity skuInfo) {
        infoHeader.updateTitle(skuPanelEntity.findSelectSkuTitle(skuInfo));
        List<String> images = skuInfo.mediaInfo.images;
        String firstImg = images != null && images.size() > 0 ? skuInfo.mediaInfo.images.get(0) : pdpHeaderData.pdpHeaders.get(0);
        infoHeader.updateImage(firstImg);
        infoHeader.updatePrice(skuInfo);
    }

    public void updateHeaderInner(SkuInfoEntity skuInfo) {
        infoHeaderInner.updateTitle(skuPanelEntity.findSelectSkuTitle(skuInfo));
        List<String> images = skuInfo.mediaInfo.images;
        String firstImg = images != null && images.size() > 0 ? skuInfo.mediaInfo.images.get(0) : pdpHeaderData.pdpHeaders.get(0);
        infoHeaderInner.updateImage(firstImg);
        infoHeaderInner.updatePrice(skuInfo);
    }

    public void updateFooter() {

        updateFooterPriceAndDescByLocal();
    }

    @Override
    public void onProductImageClick() {
        final Map<String, String> map = new HashMap<>();
        map.put("itemId", itemId);
        map.put("spm", modifyPageNamePre() + ".click_sku_header_image.0");
        UTTracker.trackClickEvent(fromPage, "click_sku_header_image", map);
        // Opens the color gallery after logging the tap.
        makeColorVidUrl();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onOpenDiffItemBuy() {
        // Footer request to switch to multi-buy; it rebuilds the end of the container through
        // addMoreItemView.
        addMoreItemView();
    }

    @Override
    public void onRefreshSkuSelect(SkuInfoEntity skuInfo, boolean allSelected) {
        //重置 currentinfo 对象
        this.currentSkuInfo = skuInfo;

        //单买情况，重计算
        if (!isDiffBuy) {
            singleBuyCount = 1;
            requestCalculateSkuPrice();
        }

        updateHeader(skuInfo);
        updateHeaderInner(skuInfo);

        updatePropertySkuView();
        updateFooter();

        updateQuantityView();

    }

    /**
     * 外部更新数据的必要入口
     * @param pdpEntity
     */
    public void setPdpPage(PDPPageEntity pdpEntity) {
        // Must be called before onCreateView, since footer setup, quantity limits, multi-buy
        // defaults and the gallery all read pdpPage.
        pdpPage = pdpEntity;
    }

    /**
     * 多买 item 变化时回调，重新统计数量并计算价格
     * @param items
     */
    @Override
    public void onItemChange(Map<String, SkuDiffBuyItem > items) {
        // Replaces the selection with the footer's map and sums the counts (counts 2 and 3 give
        // diffBuyCount 5), then requests a price for the whole list. A null map is ignored.
        if (items != null) {
            this.selectItems = items;
            int count = 0;
            for (String skuIdKey:selectItems.keySet()) {
                SkuDiffBuyItem item = selectItems.get(skuIdKey);
                if (item != null) {
                    count += item.count;
                }
                //同时初始化每个 item 应该显示的text
                item.skuInfo.modifyPriceTextValue(getContext());
            }
            this.diffBuyCount = count;
            requestCalculateSkuPrice();
        }
    }

    /**
     * 收集 color vid 的图片等信息，并打开图片预览
     */
    public void makeColorVidUrl() {
        String imageMainUrl = "";
        //优先使用商品主图，没有的话使用头图
        if (pdpPage.productInfo.mediaInfo.images != null && pdpPage.productInfo.mediaInfo.images.size() > 0) {
            imageMainUrl = pdpPage.productInfo.mediaInfo.images.get(0);
        } else {
            if (pdpHeaderData != null && pdpHeaderData.pdpHeaders != null && pdpHeaderData.pdpHeaders.size() > 0) {
                imageMainUrl = pdpHeaderData.pdpHeaders.get(0);
            }
        }

        //index listener 的 key
        String tag = ""+skuManager.hashCode();

        // Color ids, names, image urls and availability are fetched as parallel lists;
        // onIndexChange later indexes colorVids and values with the same gallery page index.
        colorVids = skuPanelEntity.findColorVids();
        colorVidNames = skuPanelEntity.findColorVidNames();
        colorUrls = skuPanelEntity.findColorVidImages(imageMainUrl);
        colorPid = skuPanelEntity.findColorPid();
        values = skuPanelEntity.findColorValues();
        colorVidAvailable = skuPanelEntity.findColorAvailable(values, skuManager);

        String selectColorVid = skuPanelEntity.findSelectVid(currentSkuInfo, colorPid);
        // Listeners are registered and the gallery opened only when there is at least one color
        // image. The start page is the current color's position, or -1 if that color is not in
        // colorVids.
        if (colorUrls != null && colorUrls.size() > 0) {
            GalleryIndexChangeManager.getInstance().addIndexChangeListener(tag, this);
            GalleryIndexChangeManager.getInstance().addReportIndexChangeListener(tag, this);
            int targetIndex = colorVids.indexOf(selectColorVid);
            ImageGalleryActivity.previewImageWithSkuInfo(getContext(), tag, colorUrls, colorVids, colorVidNames, colorVidAvailable, targetIndex);
        }

    }

    @Override
    public void onIndexChange(int index, boolean fromUser) {
        // Acts only for an index inside colorVids, a known color property and a non-empty value
        // list.
        if (colorVids != null && colorVids.size() > 0 && index < colorVids.size() && !TextUtils.isEmpty(colorPid)) {
            if (values != null && values.size() > 0) {
                if (skuManager != null) {
                    // An unavailable color still proceeds after the out-of-stock toast.
                    if (!skuManager.availablePropItem(colorPid, values.get(index))){
                        ResellerToast.showMsg(getString(R.string.sku_out_of_stock));
                    }
                    // Without a content adapter the selection is left unchanged. When the manager
                    // allows color switching, the adapter applies the color to the page; otherwise
                    // the manager selects the color as a property value.
                    if (pdpContentAdapter != null) {
                        if(skuManager.canDoColorChangeSku()) {
                            if(pdpContentAdapter != null){
                                pdpContentAdapter.setSelectColorVid(values.get(index).valueId);
                                pdpContentAdapter.doWhenSelectColor();
                            }
                        } else {
                            if (skuManager != null) {
                                skuManager.onAllSkuSelectNew(colorPid, values.get(index));
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onReportIndexChange(int index) {
        //上报一部分数据
        final Map<String, String> map = new HashMap<>();
        map.put("itemId", itemId);
        map.put("hasSku", "true");
        // The page index is appended to the spm, so page 2 ends in sku_see_slide_image.2.
        map.put("spm", modifyPageNamePre() + ".sku_see_slide_image."+index);
        UTTracker.trackClickEvent(fromPage, "sku_see_slide_image", map);
    }

}
