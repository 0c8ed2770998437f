/*
 * Shows a bottom-sheet dialog for buying an item that has no SKU choice: a header with name, image
 * and price, a quantity stepper limited by stock and a maximum order quantity, a bulk-buy reward
 * banner, and a pay-now button that leads to checkout. onCreate creates the price view model and
 * its observer, and onCreateView binds the views and runs initQuantityView, which sets the
 * starting quantity and sends the first price request. Each quantity change updates buyCount and
 * requests a new price, and the observer then hides the loading view and refreshes the footer.
 * Pay-now either opens login with request code 1001, whose result comes back through
 * onActivityResult, or goes straight to checkout with buyCount. pdpPage and currentSkuInfo must be
 * set, through newInstance or the setters, before the view is created, because the header and
 * stepper read them at that point.
 */
package com.oblaren.reseller.pdp.sku;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.R;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.oblaren.reseller.middleware.ResellerToast;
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
import com.oblaren.reseller.pdp.view.SkuHeaderView;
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

public class NoSkuFragment extends DialogFragment implements
    android.content.DialogInterface.OnKeyListener {

  /**
   * Share of the screen height used by setupWindow; for example, a 1920 px tall screen gives 900
   * px, plus 24 dp.
   */
  private static final float DIALOG_HEIGHT_RATIO = 0.46875f;
  private View loadingView;
  private DrzLoadingBar loadingBar;
  private View buttonClose;
  private TextView quantityCount;
  private TextView quantityTipView;
  private ImageView quantityDown;
  private ImageView quantityUp;
  /**
   * Text pieces read from resources in initQuantityView; quantityTip holds the low-stock template
   * whose "#count" is replaced with the stock number.
   */
  private String quantityTip;
  public PDPPriceCalculateViewModel viewModel;
  private TextView priceTotal;

  private TextView payNow;
  /**
   * Quantity sent to the price calculation and to checkout; initQuantityView and the stepper
   * buttons keep it equal to the number shown in quantityCount.
   */
  public int buyCount = 1;
  public String itemId;
  public boolean isBulkBuy;
  public SkuInfoEntity currentSkuInfo;
  private String preText;
  private String middleText;
  private String middleAndText;
  private String sufText;
  private String buyMore;
  private String bulkBurReward;
  private String andFreeDelivery;
  /**
   * True only when the latest price response's isBulkBuy string is exactly "true"; it picks the
   * banner style and is reported in the checkout click tracking.
   */
  public boolean useBulkDiscount = false;
  /**
   * Used as the tracking page name and, through modifyPageNamePre, to choose the spm prefix.
   */
  public String fromPage = "Page_PDP";

  private View bulkEarnContainer;
  private TextView bulkEarnText;
  private ImageView bulkEarnIcon;
  private View bulkEarnBg;
  private View greenLine;
  private View mainColorLine;

  private SkuHeaderView infoHeader;
  public PDPPageEntity pdpPage;
  private PDPHeaderData pdpHeaderData;
  /**
   * Passed to checkout as "pageFrom" unless the host activity supplies its own picks page source.
   */
  private String pageFrom;

  /**
   * Read only by updateHeader, as the fallback image source, so it has to be set before the view
   * is created.
   */
  public void setPdpHeaderData(PDPHeaderData pdpHeaderData) {
    this.pdpHeaderData = pdpHeaderData;
  }

  public void setPageFrom(String pageFrom) {
    this.pageFrom = pageFrom;
  }

  /**
   * The values go into instance fields rather than an arguments Bundle, so a fragment that the
   * system recreates has none of them; onCreateView handles that case by removing itself.
   */
  public static NoSkuFragment newInstance(
      PDPPageEntity pdpPage, SkuInfoEntity skuInfoEntity,
      String itemId, boolean isBulkBuy, String fromPage) {
    NoSkuFragment fragment = new NoSkuFragment();
    fragment.pdpPage = pdpPage;
    fragment.isBulkBuy = isBulkBuy;
    fragment.itemId = itemId;
    fragment.currentSkuInfo = skuInfoEntity;
    fragment.fromPage = fromPage;
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The view model is scoped to this fragment, and it gets the item id before the observer is
    // registered and before any price request is made.
    viewModel = new ViewModelProvider(NoSkuFragment.this).get(PDPPriceCalculateViewModel.class);
    viewModel.setItemId(itemId);
    viewModel.addObserver(this, new Observer<PDPSkuPanelPrice>() {
      @Override
      public void onChanged(PDPSkuPanelPrice pdpSkuPanelPrice) {
        // Loading is hidden on every emission, failed ones included, so a failed request does not
        // leave the spinner running; the footer changes only on success.
        loadingView.setVisibility(View.GONE);
        loadingBar.stopLoadingAnimation();
        if (pdpSkuPanelPrice != null && pdpSkuPanelPrice.liveDataState == LiveDataStatus.TYPE_DATA_SUCCESS) {
          updateFooterRequest(pdpSkuPanelPrice);
        }
      }
    });
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_pdp_no_sku_panel, container, false);
    // A restored instance has no pdpPage or SKU, because these are never saved, so it is removed
    // and its view is returned unbound. commitAllowingStateLoss lets the removal go through even
    // after state has been saved.
    if (savedInstanceState != null && (getActivity() != null && !getActivity().isFinishing())) {
      // remove a restored panel instead of showing it again
      getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
      return view;
    }

    // loading tip view
    loadingView = view.findViewById(R.id.loading_progress);
    loadingBar = view.findViewById(R.id.laz_loading_bar);

    // head view
    buttonClose = view.findViewById(R.id.button_close);
    infoHeader = view.findViewById(R.id.sku_header);
    // The header gets the page entity before updateHeader fills its title, image and price.
    infoHeader.setPdpPage(pdpPage);

    // sku quantity view
    quantityCount = view.findViewById(R.id.quantity_count);
    quantityTipView = view.findViewById(R.id.quantity_tip);
    quantityDown = view.findViewById(R.id.quantity_down);
    quantityUp = view.findViewById(R.id.quantity_up);

    bulkEarnBg = view.findViewById(R.id.pdp_no_sku_bulk_earn_bg);
    bulkEarnIcon = view.findViewById(R.id.pdp_no_sku_bulk_earn_icon);
    greenLine = view.findViewById(R.id.green_line);
    mainColorLine = view.findViewById(R.id.main_color_line);
    bulkEarnContainer = view.findViewById(R.id.pdp_no_sku_bulk_earn);
    bulkEarnText = view.findViewById(R.id.pdp_no_sku_bulk_earn_text);

    priceTotal = view.findViewById(R.id.pdp_price_total_price);
    payNow = view.findViewById(R.id.pdp_no_sku_pay_now);

    // All views must be bound before this call, because initQuantityView ends by requesting a
    // price, and that request shows loadingView and starts loadingBar.
    initQuantityView();

    updateHeader();
    updateFooterLocal();
    return view;
  }

  /**
   * The image is the first product image, or, when there are none, the first entry of
   * pdpHeaderData.pdpHeaders; if neither exists, no URL is passed.
   */
  public void updateHeader() {
    infoHeader.updateTitle(pdpPage.productInfo.name);
    String url = "";
    List<String> imageList = pdpPage.productInfo.mediaInfo.images;
    if (imageList != null && imageList.size() > 0) {
      url = pdpPage.productInfo.mediaInfo.images.get(0);
    } else if (pdpHeaderData != null) {
      List<String> pdpHeaders = pdpHeaderData.pdpHeaders;
      if (pdpHeaders != null && pdpHeaders.size() > 0) {
        url = pdpHeaderData.pdpHeaders.get(0);
      }
    }
    infoHeader.updateImage(url);
    infoHeader.updatePrice(currentSkuInfo);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 1001 matches the forResult(1001) login launch in the pay-now listener. If the user is still
    // not logged in, login opens again without a request code, so no further result returns here;
    // otherwise checkout follows.
    if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
      if (getContext() != null && !LazLoginService.getInstance(getContext()).isLoggedIn()) {
        Map<String, String> updateParams = new HashMap<>();
        updateParams.put("spm-cnt", LoginConstant.SPM_AB_LOGIN_MOBILE);
        updateParams.put("spm-url", PDPConstant.SPM_AB_PDP_PRE + ".nosku.0");
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(updateParams);
        Bundle bundle = new Bundle();
        bundle.putString("loginFrom", "source_pdp");
        Nav.from(getContext()).withExtras(bundle).toUri("http://native.m.oblaren.com/login/login_mobile");
      } else {
        jumpToPlaceOrder();
      }
    }
  }

  /**
   * Maps fromPage to an spm prefix, and any unmatched name falls back to the PDP prefix. fromPage
   * must not be null, because a switch on a null String throws NullPointerException.
   */
  private String modifyPageNamePre() {
    String pageNamePre;
    switch (fromPage) {
      case "Page_PDP":
        pageNamePre = PDPConstant.SPM_AB_PDP_PRE;
        break;
      case "Page_PDP_Rate":
        pageNamePre = PDPConstant.SPM_AB_PDP_RATE_PRE;
        break;
      case "Page_IMAGE_GALLERY":
        pageNamePre = "a2odre.image_gallery";
        break;
      case "Page_Share_History":
        pageNamePre = ShareConstant.SPM_AB_SHARE_HISTORY_PRE;
        break;
      default:
        pageNamePre = PDPConstant.SPM_AB_PDP_PRE;
    }
    return pageNamePre;
  }

  /**
   * Called by the view model observer after a successful price calculation. The total price text
   * is always replaced, and the banner is hidden when bulkBuyDesc4Cart is null or empty.
   */
  public void updateFooterRequest(PDPSkuPanelPrice pdpSkuPanelPrice) {
    if (pdpSkuPanelPrice == null) {
      return;
    }

    priceTotal.setText(pdpSkuPanelPrice.totalPriceText);
    useBulkDiscount = "true".equals(pdpSkuPanelPrice.isBulkBuy);

    if (!!TextUtils.isEmpty(pdpSkuPanelPrice.bulkBuyDesc4Cart)) {
      bulkEarnContainer.setVisibility(View.GONE);
    } else {
      bulkEarnContainer.setVisibility(View.VISIBLE);
      String bulkDesc = "" + pdpSkuPanelPrice.bulkBuyDesc4Cart;

      // Without the bulk discount the banner uses the main-color line, the light main-color
      // background and orange text, with no icon; with the discount it shows the green line, the
      // icon, a green background and green text.
      if (!useBulkDiscount) {
        greenLine.setVisibility(View.GONE);
        bulkEarnIcon.setVisibility(View.GONE);
        mainColorLine.setVisibility(View.VISIBLE);
        bulkEarnBg.setBackgroundResource(R.drawable.drawable_main_color_light_bg);
        SpannableString spannableString = new SpannableString(bulkDesc);
        TextAppearanceSpan span = new TextAppearanceSpan(getContext(), R.style.orange_color_light);
        // The span covers the whole description, so the entire banner text takes the chosen text
        // appearance.
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bulkEarnText.setText(spannableString);
      } else {
        greenLine.setVisibility(View.VISIBLE);
        bulkEarnIcon.setVisibility(View.VISIBLE);
        mainColorLine.setVisibility(View.GONE);
        bulkEarnBg.setBackgroundResource(R.drawable.drawable_green_light_bg);
        SpannableString spannableString = new SpannableString(bulkDesc);
        TextAppearanceSpan span = new TextAppearanceSpan(getContext(), R.style.green_light);
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bulkEarnText.setText(spannableString);
      }
    }
  }

  /**
   * The listener reads itemId, useBulkDiscount and buyCount when it is clicked, so it always uses
   * the latest quantity. The click is tracked first; then a missing refresh token sends the user
   * to login for result 1001, and otherwise checkout opens directly.
   */
  public void updateFooterLocal() {
    payNow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Map<String, String> trackParams = new HashMap<>();
        trackParams.put("itemId", itemId);
        trackParams.put("isDiffBuy", "false");
        trackParams.put("hasSku", "false");
        trackParams.put("useBulkDiscount", "" + useBulkDiscount);
        trackParams.put("spm", modifyPageNamePre() + ".click_to_checkout.0");
        UTTracker.trackClickEvent(fromPage, "click_to_checkout", trackParams);
        // This check uses hasRefreshToken, while onActivityResult decides with isLoggedIn after
        // login returns.
        if (getContext() != null && !LazLoginService.getInstance(getContext()).hasRefreshToken()) {
          Map<String, String> updateParams = new HashMap<>();
          updateParams.put("spm-cnt", LoginConstant.SPM_AB_LOGIN_MOBILE);
          updateParams.put("spm-url", PDPConstant.SPM_AB_PDP);
          UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(updateParams);
          Bundle bundle = new Bundle();
          bundle.putString("loginFrom", "source_pdp");
          Nav.from(getContext()).withExtras(bundle).forResult(1001).toUri("http://native.m.oblaren.com/login/login_mobile");
        } else {
          jumpToPlaceOrder();
        }
      }
    });
  }

  public void initQuantityView() {
    quantityTip = getResources().getString(R.string.only_count_left);
    preText = getResources().getString(R.string.you_will_earn) + " ";
    middleText = " " + getResources().getString(R.string.cashback) + " ";
    middleAndText = getResources().getString(R.string.and) + " ";
    sufText = getResources().getString(R.string.free_delivery);

    buyMore = getResources().getString(R.string.buy_more) + " ";
    bulkBurReward = " " + getResources().getString(R.string.bulk_buy_reward) + " ";
    andFreeDelivery = getResources().getString(R.string.and_free_delivery) + " ";
    // Bulk buy starts at the batch number, or 3 when it does not parse. With no bulkBuyInfo,
    // buyCount keeps its current value. The result is then capped at stock, and the shown text
    // follows the capped value.
    if (isBulkBuy) {
      PDPBulkBuyInfo bulkBuyInfo = pdpPage.productInfo.bulkBuyInfo;
      if (bulkBuyInfo != null) {
        try {
          buyCount = Integer.parseInt(bulkBuyInfo.batchNumber);
          quantityCount.setText(bulkBuyInfo.batchNumber);
        } catch (Exception e) {
          buyCount = 3;
          quantityCount.setText("3");
        }
      }
      // An unparsable or null stockQuantity makes parseInt throw NumberFormatException, which
      // leaves the stock at Integer.MAX_VALUE and means no cap. Example: batchNumber "5" and stock
      // "3" give buyCount 3, shown as "3".
      int stock = Integer.MAX_VALUE;
      try {
        stock = Integer.parseInt(currentSkuInfo.stockQuantity);
      } catch (NumberFormatException nfe) {
        // do nothing
      }
      if (stock < buyCount) {
        buyCount = stock;
        quantityCount.setText(buyCount + "");
      }
    } else {
      quantityCount.setText("1");
      buyCount = 1;
    }
    // The stock is parsed again for the low-stock tip. For example, stock 2 with
    // minShowQuantityLowNum 5 shows the tip with "#count" replaced by 2, while unparsable stock
    // stays at MAX_VALUE and hides the tip in practice.
    int stockQuantity = Integer.MAX_VALUE;
    try {
      stockQuantity = Integer.parseInt(currentSkuInfo.stockQuantity);
    } catch (NumberFormatException e) {
      //do nothing
    }
    if (stockQuantity <= pdpPage.minShowQuantityLowNum) {
      quantityTipView.setVisibility(View.VISIBLE);
      quantityTipView.setText(quantityTip.replace("#count", stockQuantity + ""));
    } else {
      quantityTipView.setVisibility(View.GONE);
    }
    // In normal mode the count starts at 1, the floor of the down button, so that button starts
    // gray.
    if (isBulkBuy) {
      quantityDown.setImageResource(R.drawable.icon_quantity_down);
    } else {
      quantityDown.setImageResource(R.drawable.icon_quantity_down_gray);
    }
    quantityUp.setImageResource(R.drawable.icon_quantity_up);
    // A final copy for the anonymous listener, so the stock limit is fixed at the value parsed
    // here.
    final int finalStockQuantity = stockQuantity;
    quantityUp.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Map<String, String> trackParams = new HashMap<>();
        trackParams.put("itemId", itemId);
        trackParams.put("skuId", currentSkuInfo.skuId);
        trackParams.put("hasSku", "false");
        trackParams.put("spm", modifyPageNamePre() + ".click_quantity_up.0");
        UTTracker.trackClickEvent(fromPage, "click_quantity_up", trackParams);
        // The count is read from the displayed text, which this class only ever sets to a number.
        // The down button becomes active because the count is about to rise, or is already above
        // 1.
        int quantity = Integer.parseInt(quantityCount.getText().toString());
        quantityDown.setImageResource(R.drawable.icon_quantity_down);
        modifyQuantityUp(finalStockQuantity, quantity, quantityUp, quantityCount);
      }
    });
    quantityDown.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Map<String, String> trackParams = new HashMap<>();
        trackParams.put("itemId", itemId);
        trackParams.put("skuId", currentSkuInfo.skuId);
        trackParams.put("hasSku", "false");
        trackParams.put("spm", modifyPageNamePre() + ".click_quantity_down.0");
        UTTracker.trackClickEvent(fromPage, "click_quantity_down", trackParams);
        int quantity = Integer.parseInt(quantityCount.getText().toString());
        // The count only goes down while it is above 1; at 1 a click changes nothing except
        // resetting the up icon. For example, 2 becomes 1, the down icon turns gray, and the price
        // is requested again.
        if (quantity > 1) {
          String quantityStr = (--quantity) + "";
          quantityCount.setText(quantityStr);
          if (quantity == 1) {
            quantityDown.setImageResource(R.drawable.icon_quantity_down_gray);
          } else {
            quantityDown.setImageResource(R.drawable.icon_quantity_down);
          }
          buyCount = quantity;
          updateFooterLocal();
          requestCalculateSkuPrice();
        }
        // After any decrement there is room below the stock again, so the up button is shown as
        // active.
        quantityUp.setImageResource(R.drawable.icon_quantity_up);
      }
    });
    requestCalculateSkuPrice();
  }

  /**
   * Builds a one-item list from buyCount and the current SKU, and shows loading that the observer
   * hides when the result arrives. Nothing happens when viewModel is null, and loadingView must
   * already be bound.
   */
  void requestCalculateSkuPrice() {
    if (viewModel != null) {
      List<SkuDiffBuyItem> skuItems = new ArrayList<>();
      SkuDiffBuyItem calItem = new SkuDiffBuyItem();
      calItem.count = buyCount;
      calItem.skuId = currentSkuInfo.skuId;
      calItem.skuInfo = currentSkuInfo;
      skuItems.add(calItem);
      loadingView.setVisibility(View.VISIBLE);
      loadingBar.startLoadingAnimaton();
      viewModel.calculateSkuPrice(skuItems);
    }
  }

  /**
   * The parameters shadow the fields of the same names. The limit is maxBatchNumber when it
   * parses; if bulkBuyInfo is null or the value is not a number, the caught exception leaves
   * maxSingleOrderQuantitynum in place. Example: stock 10, quantity 4, max 5 gives 5, the up icon
   * turns gray and buyCount becomes 5; the next click reaches 6, which is above 5, so it shows the
   * toast and returns with the count still at 5.
   */
  void modifyQuantityUp(int stockQuantity, int quantity, ImageView quantityUp, TextView quantityCount) {
    // At or above stock the count stays the same and only the up icon turns gray.
    if (quantity >= stockQuantity) {
      quantityUp.setImageResource(R.drawable.icon_quantity_up_gray);
    } else {
      ++quantity;
      String quantityStr = quantity + "";
      int maxQuantity = pdpPage.maxSingleOrderQuantitynum;
      try {
        maxQuantity = Integer.parseInt(pdpPage.productInfo.bulkBuyInfo.maxBatchNumber);
      } catch (Exception e) {
        //do nothing
      }
      if (quantity >= maxQuantity) {
        quantityUp.setImageResource(R.drawable.icon_quantity_up_gray);
        if (quantity > maxQuantity) {
          ResellerToast.showMsgAndIconRes(
              getString(R.string.max_order_quantity).replace("$count", "" + maxQuantity),
              R.drawable.icon_error_toast);
          return;
        }
      }
      quantityCount.setText(quantityStr);
      if (quantity >= stockQuantity || quantity == maxQuantity) {
        quantityUp.setImageResource(R.drawable.icon_quantity_up_gray);
      } else {
        quantityUp.setImageResource(R.drawable.icon_quantity_up);
      }
      buyCount = quantity;
      updateFooterLocal();
      requestCalculateSkuPrice();
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Registers this fragment as the key listener; onKey returns false, so every key, back
    // included, keeps the dialog's default handling.
    getDialog().setOnKeyListener(this);
  }

  @Override
  public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // buttonClose is null when onCreateView returned early for a restored instance, so no listener
    // is set in that case.
    if (buttonClose != null) {
      buttonClose.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          Map<String, String> trackParams = new HashMap<>();
          trackParams.put("itemId", itemId);
          trackParams.put("hasSku", "false");
          trackParams.put("spm", modifyPageNamePre() + ".close_sku_panel.0");
          UTTracker.trackClickEvent(fromPage, "close_sku_panel", trackParams);
          // The close click is tracked before the dialog is dismissed, and an exception during
          // dismissal is only printed.
          try {
            dismissAllowingStateLoss();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    }
  }

  @Override
  public void onResume() {
    // The window is sized again on each resume, before the superclass call.
    setupWindow();
    super.onResume();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public int getTheme() {
    return R.style.pdp_DialogSku;
  }

  /**
   * Makes the dialog full width and anchors it to the bottom. Its height is DIALOG_HEIGHT_RATIO of
   * the display height plus 24 dp, computed from the window manager's default display size.
   * Nothing happens when there is no dialog or no window.
   */
  private void setupWindow() {
    if (getDialog() == null) { return; }
    Window window = getDialog().getWindow();
    if (window == null) { return; }
    Point screenSize = new Point();
    window.getWindowManager().getDefaultDisplay().getSize(screenSize);
    WindowManager.LayoutParams window_params = window.getAttributes();
    window_params.width = WindowManager.LayoutParams.MATCH_PARENT;
    window_params.height = (int) (screenSize.y * DIALOG_HEIGHT_RATIO) + UIUtils.dpToPx(24);
    window.setAttributes(window_params);
    window.setGravity(Gravity.BOTTOM);
  }

  @Override
  public void onDismiss(final DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  /**
   * Does nothing when currentSkuInfo is null. Otherwise it sends buyParams as JSON text of the
   * form {"items":[{"itemId","skuId","quantity":buyCount}],"orderFrom":"BUY_NOW"} and dismisses
   * the panel after starting navigation.
   */
  private void jumpToPlaceOrder() {
    if (currentSkuInfo != null) {
      Bundle bundle = new Bundle();
      JSONObject buyParams = new JSONObject();
      JSONArray items = new JSONArray();
      JSONObject item = new JSONObject();
      item.put("itemId", currentSkuInfo.itemId);
      item.put("skuId", currentSkuInfo.skuId);
      item.put("quantity", buyCount);
      items.add(item);

      Map<String, String> updateParams = new HashMap<>();
      updateParams.put("spm-cnt", "a2odre.checkout.0.0");
      updateParams.put("spm-url", PDPConstant.SPM_AB_PDP_PRE + ".buynow.0");
      updateParams.put("itemId", currentSkuInfo.itemId);
      // Sets the spm values of the checkout page as next-page properties, so they are in place
      // before the navigation below.
      UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(updateParams);

      buyParams.put("items", items);
      buyParams.put("orderFrom", "BUY_NOW");
      bundle.putString("buyParams", buyParams.toJSONString());
      bundle.putString("itemId", currentSkuInfo.itemId);
      // A PDPPageActivity reached from picks passes its own page source, which takes precedence;
      // otherwise this fragment's pageFrom is used only when it is non-empty.
      if (getActivity() != null
          && getActivity() instanceof PDPPageActivity
          && ((PDPPageActivity) getActivity()).isFromPicks()) {
        bundle.putString("pageFrom", ((PDPPageActivity) getActivity()).getPageFrom());
      } else if (!TextUtils.isEmpty(pageFrom)) {
        bundle.putString("pageFrom", pageFrom);
      }
      Nav.from(getContext()).withExtras(bundle).toUri("http://native.m.oblaren.com/checkout/place_order");
      dismissAllowingStateLoss();
    }
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Returning false leaves every key event to the dialog's default handling.
    return false;
  }

  /**
   * Has an effect only before the view is created, because updateHeader and initQuantityView read
   * pdpPage at that time.
   */
  public void setPdpPage(PDPPageEntity pdpPage) {
    this.pdpPage = pdpPage;
  }

  /**
   * Changes the SKU that later price requests and checkout use, but the header price and stock
   * limits already shown are not refreshed.
   */
  public void setCurrentSkuInfo(SkuInfoEntity currentSkuInfo) {
    this.currentSkuInfo = currentSkuInfo;
  }
}
