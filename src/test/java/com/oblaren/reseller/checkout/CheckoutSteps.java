package com.oblaren.reseller.checkout;

import static com.oblaren.reseller.AppTestSupport.waitFor;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.taobao.android.nav.Nav;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/** The checkout steps that the checkout and payment job tests take, as a user takes them. */
public final class CheckoutSteps {

    private CheckoutSteps() {
    }

    /**
     * Opens place order as the SKU sheet's buy does: the place_order route with the buyParams and itemId extras
     * (SkuFragment.jumpToPlaceOrder sends the quantity as text).
     */
    public static PlaceOrderActivity buy(String itemId, String skuId, int quantity) throws Exception {
        JSONObject item = new JSONObject();
        item.put("itemId", itemId);
        item.put("skuId", skuId);
        item.put("quantity", "" + quantity);
        JSONArray items = new JSONArray();
        items.add(item);
        JSONObject buyParams = new JSONObject();
        buyParams.put("items", items);
        buyParams.put("orderFrom", "BUY_NOW");
        Bundle bundle = new Bundle();
        bundle.putString("buyParams", buyParams.toJSONString());
        bundle.putString("itemId", itemId);
        assertTrue(Nav.from(RuntimeEnvironment.getApplication()).withExtras(bundle)
                .toUri("http://native.m.oblaren.com/checkout/place_order"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), AppTestSupport.resolve(intent));
        return (PlaceOrderActivity) AppTestSupport.start(intent);
    }

    /** Buys one of the item (the Cotton T-Shirt by default) and places the order; the payment page's intent. */
    public static Intent placeOrder() throws Exception {
        PlaceOrderActivity activity = buy("1001", "2001", 1);
        assertTrue(waitForText(activity.findViewById(R.id.layout_checkout_body), "Cotton T-Shirt"));
        activity.findViewById(R.id.btn_laz_trade_order_total_proceed_next).performClick();
        return nextStarted(activity);
    }

    /** Scrolls to the commission field, taps it, types the amount into its dialog and saves it. */
    public static void enterCommission(Activity activity, String amount) throws InterruptedException {
        scrollToEnd(activity.findViewById(R.id.recycler_laz_shipping_tool));
        assertTrue(waitFor(() -> activity.findViewById(R.id.commission_input_text) != null
                && activity.findViewById(R.id.commission_input_text).isShown()));
        activity.findViewById(R.id.commission_input_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_commission_fee)).setText(amount);
        dialog.findViewById(R.id.save_commission_btn).performClick();
    }

    /** Taps the payment method with this title in the payment page's list and waits until the page shows it chosen. */
    public static void choosePayment(Activity page, String title) throws InterruptedException {
        AtomicReference<View> row = new AtomicReference<>();
        assertTrue(waitFor(() -> {
            RecyclerView methods = page.findViewById(R.id.payment_method_list);
            for (int i = 0; methods != null && i < methods.getChildCount(); i++) {
                if (AppTestSupport.texts(methods.getChildAt(i)).contains(title)) {
                    row.set(methods.getChildAt(i));
                }
            }
            return row.get() != null;
        }));
        row.get().performClick();
        RecyclerView body = page.findViewById(R.id.payment_recyclerview);
        assertTrue(waitFor(() -> body.getAdapter().getItemCount() > 0 && scrollToEnd(body)
                && page.findViewById(R.id.payment_method_title) != null
                && title.equals(((TextView) page.findViewById(R.id.payment_method_title)).getText().toString())));
    }

    /** Taps the payment page's pay button. */
    public static void payNow(Activity page) throws InterruptedException {
        assertTrue(waitFor(() -> page.findViewById(R.id.drz_confirm_order) != null));
        page.findViewById(R.id.drz_confirm_order).performClick();
    }

    /** Opens the payment page, pays by cash on delivery; the result page's intent that the payment page starts. */
    public static Intent payByCashOnDelivery(Intent paymentPage) throws Exception {
        Activity page = AppTestSupport.start(paymentPage);
        choosePayment(page, "Cash on Delivery");
        payNow(page);
        return nextStarted(page);
    }

    /** The next activity that the activity starts (waiting for it about ten seconds). */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> next.updateAndGet(i -> i != null ? i : shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("no activity was started", next.get());
        return next.get();
    }

    /** Scrolls the list to its last row, as a user does to reach it. */
    private static boolean scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return true;
    }
}
