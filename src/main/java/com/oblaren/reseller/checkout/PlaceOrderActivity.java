/*
 * Checkout screen that hosts a trade engine and lets the engine drive the page. onCreate resolves
 * the item id from an extra or a deep-link query and builds the views. It then configures a
 * ShippingToolEngine with the app's Ultron service, parse interceptors, mapping, segment filter,
 * widget factory and router, and starts it with the intent extras. The engine calls back through
 * IShippingToolPage to fill the component list, the sticky bottom bar or an error view, and
 * receives lifecycle, key and activity-result events in turn. A commission tip arrives separately
 * over EventBus, registered in onCreate and unregistered in onDestroy.
 */
package com.oblaren.reseller.checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.R;
import com.oblaren.reseller.base.ResellerBaseActivity;
import com.oblaren.reseller.checkout.component.CheckoutComponentParseInterceptors;
import com.oblaren.reseller.checkout.component.CheckoutComponentUpdatedListeners;
import com.oblaren.reseller.checkout.component.basic.ActionBarComponent;
import com.oblaren.reseller.checkout.component.biz.FloatingTipComponent;
import com.oblaren.reseller.checkout.engine.ShippingToolEngine;
import com.oblaren.reseller.checkout.event.ShowCommissionTipEvent;
import com.oblaren.reseller.checkout.mapping.DrzCheckoutComponentMapping;
import com.oblaren.reseller.checkout.router.DrzTradeRouter;
import com.oblaren.reseller.checkout.shipping.IShippingToolPage;
import com.oblaren.reseller.checkout.structure.CheckoutPageSegmentFilter;
import com.oblaren.reseller.checkout.ultron.DrzCheckoutUltronService;
import com.oblaren.reseller.checkout.widget.DrzBasicWidgetFactory;
import com.oblaren.reseller.checkout.widget.SmartMenu;
import com.oblaren.reseller.checkout.widget.error.LazTradeErrorView;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.view.DrzTitleBar;
import com.zalnotra.android.trade.kit.core.LazTradeConfig;
import com.zalnotra.android.trade.kit.core.adapter.LazTradeRecyclerAdapter;
import com.ut.mini.UTAnalytics;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaceOrderActivity extends ResellerBaseActivity implements IShippingToolPage {


  /**
   * Only the latest tooltip menu is held here, and onDestroy releases it.
   */
  private SmartMenu mSmartMenu;
  private ViewGroup mBodyLayout;
  private ViewGroup mStickBottom;
  private DrzTitleBar mTitleBar;
  private RecyclerView mRecyclerView;
  private LinearLayoutManager mLayoutManager;

  private ShippingToolEngine mEngine;
  private LazTradeRecyclerAdapter mComponentAdapter;
  private LazTradeErrorView mErrorView;

  /**
   * Id of the product being bought, from the "itemId" extra or the deep-link query, used only to
   * tag analytics page properties in onResume.
   */
  private String itemId;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_place_order);


    // The extra wins, and the URI query is read only when the extra is missing or empty.
    if(getIntent() != null) {
      itemId = getIntent().getStringExtra("itemId");
      if (TextUtils.isEmpty(itemId) && getIntent().getData() != null) {
        itemId = getIntent().getData().getQueryParameter("itemId");
        String buyParams = getIntent().getData().getQueryParameter("buyParams");
        // buyParams from the URI is copied into the extras because the engine is started with
        // getIntent().getExtras(), so a deep-link call reaches the engine the same way as a direct
        // one.
        if (!TextUtils.isEmpty(buyParams)) {
          getIntent().putExtra("buyParams", buyParams);
        }
      }
    }
    getSystemBarDecorator().enableImmersiveStatusBar(true);
    // initViews must run first, since initTradeEngine sets the adapter on mRecyclerView, which
    // stays null until initViews finds it.
    initViews();
    initTradeEngine();

    // Required for onEvent(ShowCommissionTipEvent) to be delivered, because greenrobot EventBus of
    // this package finds handlers by the onEvent method name.
    EventBus.getDefault().register(this);

  }

  private void initViews() {
    mTitleBar = findViewById(R.id.title_bar);
    mTitleBar.setActionListener(new DrzTitleBar.TitleBarActionListener() {
      @Override
      public void onLeftClick() {
        // track.
        Map<String, String> args = new HashMap<>();
        // Tracked as back_btn, separate from sys_back_btn in onBackPressed. finish() here bypasses
        // onBackPressed, so only one of the two events fires per exit.
        args.put("spm", "a2odre.checkout.back_btn.0");
        UTTracker.trackClickEvent("Page_Checkout","back_btn", args, PlaceOrderActivity.this);

        finish();
      }
    });
    mBodyLayout = findViewById(R.id.layout_checkout_body);
    mRecyclerView = findViewById(R.id.recycler_laz_shipping_tool);
    mLayoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(mLayoutManager);
    mStickBottom = findViewById(R.id.container_shipping_stick_bottom);

    mErrorView = findViewById(R.id.view_laz_trade_shipping_error);
  }

  private void initTradeEngine() {
    LazTradeConfig.Builder builder = new LazTradeConfig.Builder();
    builder.ultronService(new DrzCheckoutUltronService());
    builder.componentParseIntercept(new CheckoutComponentParseInterceptors());
    builder.componentUpdatedListener(new CheckoutComponentUpdatedListeners());
    builder.componentMapping(new DrzCheckoutComponentMapping());
    builder.pageSegmentFilter(new CheckoutPageSegmentFilter());
    builder.widgetFactory(new DrzBasicWidgetFactory());
    builder.router(new DrzTradeRouter());

    // The engine gets this activity as its page plus the built config, and the adapter reads
    // components through the engine. startEngine runs last, so the adapter is already attached
    // when the engine first refreshes the body.
    mEngine = new ShippingToolEngine(this, builder.build());
    mComponentAdapter = new LazTradeRecyclerAdapter(this, mEngine);
    mRecyclerView.setAdapter(mComponentAdapter);

    mEngine.startEngine(getIntent().getExtras());
  }

  @Override
  public void close() {
  }

  @Override
  public Context getPageContext() {
    return this;
  }

  @Override
  public String getTradeBizName() {
    return "LazCheckout";
  }

  @Override
  public boolean needExposurePage() {
    return true;
  }

  @Override
  public void refreshPageHeader(ActionBarComponent component) {

  }

  @Override
  public void showError(String code, String msg) {
    // INVISIBLE, not GONE, keeps the body's layout space, and refreshPageBody makes the body
    // visible again if the engine later supplies components.
    mBodyLayout.setVisibility(View.INVISIBLE);
    mTitleBar.setTitle(LazResHelper.getString(R.string.checkout_label, this));
    mErrorView.initError(LazResHelper.getString(R.string.laz_trade_error_title, this),msg);
    mErrorView.setNavigationButton(getString(R.string.laz_trade_continue_shopping), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    mErrorView.show();
  }

  @Override
  public void showWebComponent(String s) {

  }

  @Override
  public void removeComponent(Component component) {

  }

  @Override
  public void showWarningTip(FloatingTipComponent warningTip) {

  }

  @Override
  public void showSlotGuideDialog(boolean b) {

  }

  @Override
  public String utPageName() {
    return "Page_Checkout";
  }

  @Override
  public void showTips(String tipsId) {
  }

  public void onEvent(ShowCommissionTipEvent event) {
    if(event == null) return;

    // The tooltip text is the tag of the event's view, cast to CharSequence, so the poster must
    // set a text tag on that view; the menu is anchored to the same view.
    View view = LayoutInflater.from(this).inflate(R.layout.smart_tips, null);
    TextView textView = view.findViewById(R.id.tool_tip_text);
    textView.setText((CharSequence)event.view.getTag());

    // Each event builds a new menu and overwrites the field.
    mSmartMenu = new SmartMenu.Builder(this).setView(view).build();
    mSmartMenu.show(event.view);
  }

  @Override
  public void refreshPageBody(List<Component> list) {
    mBodyLayout.setVisibility(View.VISIBLE);
    // A null list keeps the adapter's previous data but still shows the body.
    if(list != null) {
      mComponentAdapter.setData(list);
    }
  }

  @Override
  public ViewGroup getStickBottomContainer() {
    return mStickBottom;
  }

  @Override
  public void refreshStickBottom(List<View> list) {
    // A null or empty list leaves any earlier bottom views in place, while a non-empty list
    // replaces them all.
    if(list != null && list.size() > 0) {
      mStickBottom.removeAllViews();
      mStickBottom.setVisibility(View.VISIBLE);
      for (View view : list) {
        mStickBottom.addView(view);
      }

    }
    // Padding is set after layout, once the bar's height is known. The listener removes itself on
    // its first call, so it runs once per refresh, and pads the body by that height, e.g. a 120 px
    // bar gives 120 px bottom padding so the last rows are not covered. A height of 0 leaves the
    // padding as it was.
    mStickBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        mStickBottom.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int height = mStickBottom.getHeight();
        if(height > 0) {
          mBodyLayout.setPadding(0, 0, 0, height);
        }
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    if(mEngine != null) {
      mEngine.onResume();
    }
    // Page properties are set again on every resume, since the tracker's page properties are
    // updated per resume.
    if(!TextUtils.isEmpty(itemId)) {
      Map<String, String> properties = new HashMap<>();
      properties.put("itemId", itemId);
      UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, properties);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if(mEngine != null) {
      mEngine.onPause();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in onCreate.
    EventBus.getDefault().unregister(this);
    if(mSmartMenu != null) {
      mSmartMenu.destory();
    }

    if(mEngine != null) {
      mEngine.onDestroy();
    }
    // Cleared so the null checks in onResume, onPause and onKeyDown skip the engine after
    // teardown.
    mEngine = null;

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The engine may consume the key, and only when it returns false does the default handling
    // run.
    if(mEngine != null && mEngine.onKeyDown(keyCode, event)){
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    mEngine.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // super runs first and finishes the activity, and the tracking call still runs after it.
    super.onBackPressed();
    Map<String, String> args = new HashMap<>();
    args.put("spm", "a2odre.checkout.sys_back_btn.0");
    UTTracker.trackClickEvent("Page_Checkout","sys_back_btn", args, this);
  }
}
