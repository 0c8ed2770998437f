package com.oblaren.reseller.payment;

import static com.oblaren.reseller.AppTestSupport.resolve;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.CheckoutSteps;
import com.oblaren.reseller.webview.DrzWebViewActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

/**
 * Payment result: the result page asks after the order's payment; a paid order goes on to its order detail, an
 * unpaid one shows the result with the button to the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h800dp")
public class PaymentResultActivityTest {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signIn() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
    }

    @Test
    public void aPaidOrdersResultGoesOnToTheOrderDetail() throws Exception {
        Intent result = CheckoutSteps.payByCashOnDelivery(CheckoutSteps.placeOrder());
        String orderId = result.getData().getQueryParameter("tradeOrderId");
        Activity page = AppTestSupport.start(result);

        Intent detail = CheckoutSteps.nextStarted(page);
        assertEquals(DrzWebViewActivity.class.getName(), resolve(detail));
        assertEquals(orderId, detail.getData().getQueryParameter("tradeOrderId"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anUnpaidOrdersResultShowsItWithTheButtonToTheOrder() throws Exception {
        String orderId = CheckoutSteps.placeOrder().getData().getQueryParameter("checkoutOrderId");
        Activity page = AppTestSupport.open("http://native.m.oblaren.com/payment_result?tradeOrderId=" + orderId);

        View result = page.findViewById(R.id.view_laz_trade_shipping_error);
        assertTrue(waitFor(result::isShown));
        // The order (399 and 60 for delivery) is named with its amount.
        String message = String.join(" ", texts(result));
        assertTrue(message, message.contains(orderId) && message.contains("\u09f3 459"));

        page.findViewById(R.id.btn_laz_trade_error_navigation).performClick();
        Intent detail = CheckoutSteps.nextStarted(page);
        assertEquals(DrzWebViewActivity.class.getName(), resolve(detail));
        assertEquals(orderId, detail.getData().getQueryParameter("tradeOrderId"));
    }

    @Test
    public void anUnpaidOrdersResultLeftByBackOpensNoOrderLater() throws Exception {
        String orderId = CheckoutSteps.placeOrder().getData().getQueryParameter("checkoutOrderId");
        Activity page = AppTestSupport.open("http://native.m.oblaren.com/payment_result?tradeOrderId=" + orderId);
        assertTrue(waitFor(page.findViewById(R.id.view_laz_trade_shipping_error)::isShown));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // Back within the five seconds after which the page would open the order itself.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
