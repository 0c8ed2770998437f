package com.oblaren.reseller.shop.orders;

import static com.oblaren.reseller.AppTestSupport.mainTabs;
import static com.oblaren.reseller.AppTestSupport.tab;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.CheckoutSteps;
import com.oblaren.reseller.checkout.ultron.DrzCheckoutUltronService;
import com.oblaren.reseller.shop.StorePageFragment;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.webview.DrzWebViewActivity;
import com.oblaren.reseller.shop.orders.fragment.StoreOrdersFrament;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import backend.StandInBackend;

/**
 * Store orders, logged in: an order placed through checkout is listed under pre-orders (unpaid) with its customer;
 * a pre-order status update moves it to the normal orders, whose row opens the order's detail page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h800dp")
public class StoreOrdersActivityTest {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void listsThePlacedOrderAndFollowsItsStatus() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        // One Cotton T-Shirt bought and the order placed through checkout (not paid).
        CheckoutSteps.placeOrder();

        // My shop: the header opens the store orders.
        MainTabActivity main = mainTabs(R.id.tab_store_container);
        RecyclerView shop = tab(main, StorePageFragment.class).getView().findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> shop.findViewHolderForAdapterPosition(0) != null && !texts(shop).isEmpty()));
        shadowOf(main).clearNextStartedActivities();
        shop.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent ordersLink = AppTestSupport.started(StoreOrdersActivity.class.getName());
        assertEquals("/store_orders", ordersLink.getData().getPath());
        StoreOrdersActivity orders = (StoreOrdersActivity) AppTestSupport.start(ordersLink);
        ViewPager pager = orders.findViewById(R.id.view_pager);

        // Pre-orders: the unpaid order with its customer (the order's address).
        View preOrders = page(orders, 0);
        assertTrue(texts(preOrders).toString(), waitForText(preOrders, "Cotton T-Shirt"));
        List<String> shown = texts(preOrders);
        assertTrue(shown.toString(), shown.contains(LazResHelper.getString(R.string.order_by_format, orders, "Rahim Uddin")));
        assertTrue(shown.contains("UNPAID"));
        assertTrue(shown.contains("৳ 459"));

        // The row opens the order's detail page, which names the order.
        RecyclerView preList = preOrders.findViewById(R.id.recycler_view);
        preList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preDetail = AppTestSupport.started(DrzWebViewActivity.class.getName());
        assertEquals(DrzWebViewActivity.class.getName(), AppTestSupport.resolve(preDetail));
        String tradeOrderId = preDetail.getData().getQueryParameter("tradeOrderId");
        assertNotNull(tradeOrderId);

        // The pre-order status update (the checkout service's call, which nothing in the app makes yet): the order
        // leaves the pre-orders on refresh and is listed with the normal orders.
        new DrzCheckoutUltronService().updatePreOrderStatus(tradeOrderId);
        Thread.sleep(500);
        ((StoreOrdersFrament) fragment(orders, 0)).onRefresh();
        assertTrue(waitFor(() -> preOrders.findViewById(R.id.empty_status_layout).getVisibility() == View.VISIBLE));

        pager.setCurrentItem(1);
        View normalOrders = page(orders, 1);
        assertTrue(waitForText(normalOrders, LazResHelper.getString(R.string.order_id_format, orders, tradeOrderId)));
        assertTrue(texts(normalOrders).contains("Cotton T-Shirt"));
        assertTrue(texts(normalOrders).contains("CONFIRMED"));
        RecyclerView normalList = normalOrders.findViewById(R.id.recycler_view);
        normalList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = AppTestSupport.started(DrzWebViewActivity.class.getName());
        assertEquals(DrzWebViewActivity.class.getName(), AppTestSupport.resolve(detail));
        assertEquals(tradeOrderId, detail.getData().getQueryParameter("tradeOrderId"));
    }

    /** A user without orders: each tab shows the empty state, whose button goes back to the shop. */
    @Test
    public void withoutOrdersTheTabsAreEmpty() throws Exception {
        AppTestSupport.signIn("1811122233", "shop2024");
        StoreOrdersActivity orders = (StoreOrdersActivity) AppTestSupport.open("https://native.m.marketplace.example/store_orders?type=2");
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.view_pager)).getCurrentItem());
        View normalOrders = page(orders, 1);
        assertTrue(waitFor(() -> normalOrders.findViewById(R.id.empty_status_layout).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, normalOrders.findViewById(R.id.refresh_layout).getVisibility());
        ((ViewPager) orders.findViewById(R.id.view_pager)).setCurrentItem(0);
        View preOrders = page(orders, 0);
        assertTrue(waitFor(() -> preOrders.findViewById(R.id.empty_status_layout).getVisibility() == View.VISIBLE));
        preOrders.findViewById(R.id.back_to_shop).performClick();
        assertTrue(orders.isFinishing());
    }

    private static Fragment fragment(StoreOrdersActivity orders, int index) {
        ShadowLooper.idleMainLooper();
        ViewPager pager = orders.findViewById(R.id.view_pager);
        return orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + index);
    }

    private static View page(StoreOrdersActivity orders, int index) {
        return fragment(orders, index).getView();
    }
}
