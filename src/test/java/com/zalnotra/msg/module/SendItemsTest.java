package com.zalnotra.msg.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.CheckoutSteps;
import com.oblaren.reseller.login.broadcast.DrzUserAuthBroadcast;
import com.taobao.message.platform.init.MessageDataInit;
import com.zalnotra.msg.module.selectorders.MsgSelectOrdersActivity;
import com.zalnotra.msg.module.selectproducts.MsgSelectProductsActivity;
import com.zalnotra.msg.utils.LoginUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

/**
 * A buyer who ordered the Cotton T-Shirt sends it from the chat's tools: as a product (/msgSelectProducts) and as
 * an order (/msgSelectOrders); each pick comes back to the chat as a card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h1600dp")
public class SendItemsTest {

    private static final String CHAT = "http://native.m.shop.example/chat_page?itemId=1002&skuId=2002&targetId=501";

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
    public void anOrderedProductIsSentAsAProductAndAsAnOrder() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        CheckoutSteps.placeOrder();
        DrzUserAuthBroadcast.broadcastAuthSuccess();
        assertTrue(AppTestSupport.waitFor(() -> MessageDataInit.isInitSuccess(LoginUtils.getLoginIdentifier())));
        Activity chat = AppTestSupport.open(CHAT);
        View screen = chat.getWindow().getDecorView();
        assertTrue(shows(screen, "Yes, it is in stock and ships tomorrow."));

        ShadowActivity.IntentForResult pick = tool(chat, "Products");
        Activity products = AppTestSupport.start(new android.content.Intent(pick.intent));
        assertEquals(MsgSelectProductsActivity.class, products.getClass());
        View list = products.findViewById(R.id.msg_products_recyclerview);
        assertTrue(AppTestSupport.texts(list).toString(), shows(list, "Cotton T-Shirt"));
        row(list, "Cotton T-Shirt").performClick();
        products.findViewById(R.id.btn_msg_commit_to_send).performClick();
        ShadowActivity shadowProducts = shadowOf(products);
        shadowOf(chat).receiveResult(pick.intent, shadowProducts.getResultCode(), shadowProducts.getResultIntent());
        assertTrue(AppTestSupport.texts(screen).toString(), shows(screen, "Cotton T-Shirt"));

        pick = tool(chat, "Orders");
        Activity orders = AppTestSupport.start(new android.content.Intent(pick.intent));
        assertEquals(pick.intent.toString(), MsgSelectOrdersActivity.class, orders.getClass());
        View orderList = orders.findViewById(R.id.recycler_msg_orders);
        String order = "Order " + "3000010001";
        assertTrue(AppTestSupport.texts(orderList).toString(), shows(orderList, order));
        orderList.findViewById(R.id.msg_orders_item_selectable).performClick();
        orders.findViewById(R.id.btn_msg_commit_to_send).performClick();
        ShadowActivity shadowOrders = shadowOf(orders);
        shadowOf(chat).receiveResult(pick.intent, shadowOrders.getResultCode(), shadowOrders.getResultIntent());
        assertTrue(AppTestSupport.texts(screen).toString(), shows(screen, order));
    }

    @Test
    public void aRecreatedPickerShowsOneList() {
        ActivityController<MsgSelectProductsActivity> products = Robolectric.buildActivity(MsgSelectProductsActivity.class).setup();
        products.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) products.get().findViewById(R.id.msg_products_container)).getChildCount());

        android.content.Intent pick = new android.content.Intent().putExtra("target_id", "501");
        ActivityController<MsgSelectOrdersActivity> orders = Robolectric.buildActivity(MsgSelectOrdersActivity.class, pick).setup();
        orders.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) orders.get().findViewById(R.id.msg_orders_main_container)).getChildCount());
    }

    /** Opens the chat's "more" panel and taps its tool of this title; the picker it starts for a result. */
    private static ShadowActivity.IntentForResult tool(Activity chat, String title) throws Exception {
        View panel = chat.findViewById(R.id.msgcenter_panel_menu_layout);
        if (!panel.isShown()) {
            chat.findViewById(R.id.msgcenter_panel_more_icon).performClick();
        }
        assertTrue(shows(panel, title));
        // a finger's next tap comes a while after the last one (the panel ignores double taps)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // earlier starts (the chat's own, from the route) are not this tool's
        while (shadowOf(chat).getNextStartedActivityForResult() != null) {
            shadowOf(chat).getNextStartedActivity();
        }
        GridView grid = find(panel, GridView.class);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppTestSupport.texts(grid.getChildAt(i)).contains(title)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return shadowOf(chat).getNextStartedActivityForResult();
            }
        }
        throw new AssertionError(title + " not in " + AppTestSupport.texts(panel));
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View row(View list, String text) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (AppTestSupport.texts(((ViewGroup) list).getChildAt(i)).contains(text)) {
                return ((ViewGroup) list).getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + AppTestSupport.texts(list));
    }

    private static boolean shows(View root, String text) throws InterruptedException {
        return AppTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return AppTestSupport.texts(root).contains(text);
        });
    }
}
