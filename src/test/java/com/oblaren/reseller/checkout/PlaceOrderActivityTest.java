package com.oblaren.reseller.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.taobao.android.nav.Nav;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.StandInBackend;
import mtopsdk.mtop.intf.Mtop;

/**
 * Place order: the buy route opens the checkout, which renders the components of the checkout render answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h800dp")
public class PlaceOrderActivityTest {

    private StandInBackend backend;

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void buyRouteRendersTheCheckoutFromTheRenderAnswer() throws Exception {
        PlaceOrderActivity activity = open(new File("stubs/backend-data"));

        View body = activity.findViewById(R.id.layout_checkout_body);
        assertTrue(waitForText(body, "Cotton T-Shirt"));
        List<String> shown = texts(body);
        assertTrue(shown.contains("Rahim Uddin"));
        assertTrue(shown.contains("Tk 510"));
        assertEquals(View.GONE, activity.findViewById(R.id.view_laz_trade_shipping_error).getVisibility());
    }

    @Test
    public void placeOrderOpensThePaymentPageThatTheServerNames() throws Exception {
        PlaceOrderActivity activity = open(new File("stubs/backend-data"));
        assertTrue(waitForText(activity.findViewById(R.id.layout_checkout_body), "Place Order"));

        activity.findViewById(R.id.btn_laz_trade_order_total_proceed_next).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(100);
        }
        assertEquals("com.oblaren.reseller.payment.SelectPaymentMethodActivity",
                activity.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals("900001", next.getData().getQueryParameter("checkoutOrderId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedRenderShowsTheErrorViewInsteadOfTheBody() throws Exception {
        File empty = Files.createTempDirectory("no-apis").toFile();
        PlaceOrderActivity activity = open(empty);

        View error = activity.findViewById(R.id.view_laz_trade_shipping_error);
        for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_checkout_body).getVisibility());
    }

    private PlaceOrderActivity open(File dataDir) throws Exception {
        backend = StandInBackend.start(0, dataDir);
        System.setProperty(Mtop.GATEWAY_PROPERTY, backend.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // As the SKU panel's buy button does.
        assertTrue(Nav.from(app).toUri("http://native.m.oblaren.com/checkout/place_order?itemId=1001&buyParams=1001_2001_1"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(PlaceOrderActivity.class, intent).setup().visible().get();
    }

    private static boolean waitForText(View root, String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (texts(root).contains(text)) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
