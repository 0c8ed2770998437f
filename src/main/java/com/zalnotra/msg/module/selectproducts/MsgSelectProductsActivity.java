/*
 * Runs a product-picking screen that returns the chosen products to its caller as JSON. It puts an
 * OrdersProductsFragment in the container and then learns about picks only through MsgEventBus.
 * ProductEvent messages add or remove entries in mSelectedProducts. When the selection reaches
 * nine it posts a SelectionStatusEvent that turns selection off, and it posts one that turns
 * selection back on when the count drops to eight. OnProductUpdatedEvent messages record each
 * tab's item count, and that count decides whether the bottom bar is visible. The activity
 * registers on the bus in onCreate and unregisters in onDestroy, so events are handled only
 * between those two calls.
 */
package com.zalnotra.msg.module.selectproducts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.oblaren.reseller.R;
import com.google.android.material.snackbar.Snackbar;
import com.zalnotra.android.base.LazActivity;
import com.zalnotra.android.base.LazToolbar;
import com.zalnotra.android.compat.navigation.LazToolbarDefaultListener;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.core.utils.UIUtils;
import com.zalnotra.msg.module.selectproducts.base.BaseProduct;
import com.zalnotra.msg.module.selectproducts.event.OnProductUpdatedEvent;
import com.zalnotra.msg.module.selectproducts.event.ProductEvent;
import com.zalnotra.msg.module.selectproducts.event.SelectionStatusEvent;
import com.zalnotra.msg.module.selectproducts.orders.view.OrdersProductsFragment;
import com.zalnotra.msg.module.selectproducts.util.JsonFormatter;
import com.zalnotra.msg.track.MsgTrackUtil;
import com.taobao.android.nav.Nav;
import com.taobao.message.kit.eventbus.MsgEventBus;

import java.util.ArrayList;
import java.util.List;

public class MsgSelectProductsActivity extends LazActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Upper limit for the selection; the counter reads "n/9", and reaching nine posts a disabling
     * SelectionStatusEvent.
     */
    private static final int MAXIMUM_PRODUCTS = 9;
    private static final String TAG = "MsgSelectProductsActivity";
    private TextView mSubmitButton;
    private List<BaseProduct> mSelectedProducts;
    private TextView mAmountText;
    private View mBottomBarContainer;
    /**
     * Item count per tab, written by onEvent and read by updateSubmitButton; any page index
     * outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    private int[] productCountRecord;
    private View mSnackBarContainer;

    /**
     * The caller receives the Intent built in onClick under this request code.
     */
    public static void startWithResult(Context context, int requestCode) {
        Nav.from(context).forResult(requestCode).toUri("http://native.m.marketplace.example/msgSelectProducts");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait is forced on every API level except 26 (Build.VERSION_CODES.O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.msg_activity_select_products);
        initToolBar();

        mBottomBarContainer = findViewById(R.id.msg_bottom_bar_container);
        mSubmitButton = findViewById(R.id.btn_msg_commit_to_send);

        mAmountText = findViewById(R.id.msg_select_amount);

        ViewCompat.setElevation(mBottomBarContainer, UIUtils.dpToPx(4));
        // The submit button starts disabled and the bottom bar starts hidden; they change only
        // after the counter or a tab's item count changes.
        mSubmitButton.setEnabled(false);
        mSubmitButton.setOnClickListener(this);

        mBottomBarContainer.setVisibility(View.GONE);

        // The snackbar anchor comes from another module's R class; if it is not found, the limit
        // tip in onEventMainThread is skipped.
        mSnackBarContainer = findViewById(com.zalnotra.pdp.R.id.container);
        OrdersProductsFragment ordersProductsFragment = OrdersProductsFragment.newInstance();

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.msg_products_container, ordersProductsFragment)
                .commit();

        mSelectedProducts = new ArrayList<>(MAXIMUM_PRODUCTS);
        // The check prevents a second registration, which would otherwise deliver each event
        // twice.
        if (!MsgEventBus.obtain().isRegistered(this)) {
            MsgEventBus.obtain().register(this);
        }

        productCountRecord = new int[3];  //wishlist cart orders tabs
        // Shows "0/9" and keeps the submit button disabled.
        updateButton(0, MAXIMUM_PRODUCTS);

    }

    private void initToolBar() {
        LazToolbar toolbar = findViewById(com.zalnotra.pdp.R.id.toolbar);
        toolbar.initToolbar(new LazToolbarDefaultListener(this), 0);
        toolbar.setCustomNavigationIcon(LazToolbar.ENavIcon.CLOSE);
        toolbar.setTitle(R.string.im_static_select_product_title);
        toolbar.updateNavStyle();
    }

    /**
     * Writes "count/max" to the counter and enables submit only for a positive count. For example,
     * 3 gives "3/9" with submit enabled, and 0 gives "0/9" with submit disabled. The null check
     * covers calls made before the views are found.
     */
    private void updateButton(int selectedItemsCount, int max) {
        if (mSubmitButton != null && mAmountText != null) {
            String message = (selectedItemsCount + "/" + max);
            mAmountText.setText(message);
            if (selectedItemsCount > 0) {
                mSubmitButton.setEnabled(true);
            } else {
                mSubmitButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Tracks the tab, then shows or hides the bottom bar from the item count already recorded
        // for the newly shown tab.
        trackTabClicked(position);
        updateSubmitButton(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Updates the selection from fragment events. A select event appends the product with no
     * duplicate check. An unselect event removes the first equal element. An over-limit event
     * shows a tip. For example, selecting a ninth product makes the size 9, which disables
     * selection; unselecting one from nine makes the size 8, which re-enables it. Every non-null
     * event, including an unknown one, refreshes the counter.
     */
    public void onEventMainThread(ProductEvent selectedEvent) {
        if (selectedEvent != null && selectedEvent.product != null) {
            if (TextUtils.equals(selectedEvent.eventName, "product_selected_event_name")) {
                mSelectedProducts.add(selectedEvent.product);
                if (mSelectedProducts.size() >= MAXIMUM_PRODUCTS) {
                    disableSelection();
                }
            } else if (TextUtils.equals(selectedEvent.eventName, "product_unselected_event_name")) {
                mSelectedProducts.remove(selectedEvent.product);
                // The equality test fires only on the step down from the limit, so enableSelection
                // is not posted on every later removal.
                if (mSelectedProducts.size() == MAXIMUM_PRODUCTS - 1) {
                    enableSelection();
                }
            } else if (TextUtils.equals(selectedEvent.eventName, "products_over_event")) {
                if (mSnackBarContainer != null) {
                    int duration = Snackbar.LENGTH_SHORT;
                    Snackbar snack = Snackbar.make(mSnackBarContainer, getString(R.string.im_static_selection_limitation_tip), duration);
                    // The cast assumes the snackbar view uses margin layout params; the bottom
                    // margin raises it by msg_bottom_height.
                    ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) snack.getView().getLayoutParams();
                    p.setMargins(0, 0,
                            0, (int) getResources().getDimension(R.dimen.msg_bottom_height));
                    snack.getView().setLayoutParams(p);
                    snack.show();
                }

            } else {
                LLog.e(TAG, "UNKNOWN EVENT TYPE");
            }
            updateButton(mSelectedProducts.size(), MAXIMUM_PRODUCTS);
        }
    }

    /**
     * Visibility follows the tab that posted the event, which is not necessarily the tab on
     * screen.
     */
    public void onEvent(OnProductUpdatedEvent event) {
        productCountRecord[event.pageIndex] = event.productCount;
        updateSubmitButton(event.pageIndex);
    }

    /**
     * The bar is visible exactly when the recorded count for that page is nonzero.
     */
    private void updateSubmitButton(int pageIndex) {
        if (productCountRecord[pageIndex] == 0) {
            mBottomBarContainer.setVisibility(View.GONE);
        } else {
            mBottomBarContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each registered list fragment receives this event and forwards the flag to its adapter.
     */
    private void disableSelection() {
        SelectionStatusEvent ssEvent = new SelectionStatusEvent();
        ssEvent.enabled = false;
        MsgEventBus.obtain().post(ssEvent);
    }

    private void enableSelection() {
        SelectionStatusEvent ssEvent = new SelectionStatusEvent();
        ssEvent.enabled = true;
        MsgEventBus.obtain().post(ssEvent);
    }

    @Override
    protected void onDestroy() {
        MsgEventBus.obtain().unregister(this);
        super.onDestroy();
    }

    /**
     * The result holds "type" = "products" and "content" = the selected products as JSON, in the
     * order they were selected. It is returned with RESULT_OK and the activity then finishes.
     */
    @Override
    public void onClick(View view) {
        trackSendButtonClicked();
        Intent i = new Intent();
        i.putExtra("type", "products");
        i.putExtra("content", JsonFormatter.formatProducts(mSelectedProducts));
        setResult(Activity.RESULT_OK, i);
        this.finish();
    }

    private void trackSendButtonClicked() {
        String contentKey = "selectproducts_send";
        String spma = "a2a0e.select_products." + "bottom.send";
        MsgTrackUtil.sendOnClickEvent(getPageName(), contentKey, null, spma);
    }

    //tab position:0-wishlist 1-cart 2-orders
    private void trackTabClicked(int tabIndex) {
        String spmd = "";
        String contentKey = "";
        // An index other than 0–2 leaves both strings empty. The click is still sent, with the spm
        // "a2a0e.select_products." and an empty content key.
        switch (tabIndex) {
            case 0:
                spmd = "tab.wishlist";
                contentKey = "selectproducts_tab.wishlist";
                break;
            case 1:
                spmd = "tab.cart";
                contentKey = "selectproducts_tab.cart";
                break;
            case 2:
                spmd = "tab.orders";
                contentKey = "selectproducts_tab.orders";
                break;
            default:
                LLog.e(TAG, "unknown tab selected");
                break;
        }
        String spma = "a2a0e.select_products." + spmd;
        MsgTrackUtil.sendOnClickEvent(getPageName(), contentKey, null, spma);
    }

    @Override
    public String getPageName() {
        return "select_products";
    }

    @Override
    public String getPageSpmB() {
        return "select_products";
    }

}
