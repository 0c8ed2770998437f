package com.oblaren.reseller.payment;

import static com.oblaren.reseller.AppTestSupport.resolve;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.CheckoutSteps;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.StandInBackend;

/**
 * Select payment: the page that place order opens shows the methods and the order's amount; choosing one and
 * paying goes on to the payment result of the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h800dp")
public class SelectPaymentMethodActivityTest {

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
    public void choosingAMethodAndPayingGoesOnToTheOrdersResult() throws Exception {
        Intent next = CheckoutSteps.placeOrder();
        String orderId = next.getData().getQueryParameter("checkoutOrderId");
        Activity page = AppTestSupport.start(next);
        View screen = page.findViewById(android.R.id.content);
        // One Cotton T-Shirt (399) delivered in Dhaka (60).
        assertTrue(waitFor(() -> texts(screen).containsAll(List.of("bKash", "Cash on Delivery", orderId, "\u09f3 459"))));

        CheckoutSteps.choosePayment(page, "Cash on Delivery");
        CheckoutSteps.payNow(page);

        Intent result = CheckoutSteps.nextStarted(page);
        assertEquals(PaymentResultActivity.class.getName(), resolve(result));
        assertEquals(orderId, result.getData().getQueryParameter("tradeOrderId"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void payingNeedsAChosenMethodAndAPaidOrderIsNotPaidAgain() throws Exception {
        Intent next = CheckoutSteps.placeOrder();
        Activity page = AppTestSupport.start(next);
        CheckoutSteps.payNow(page);
        View error = page.findViewById(R.id.view_laz_trade_shipping_error);
        assertTrue(waitFor(error::isShown));
        assertTrue(texts(error).contains("Select a payment method"));

        CheckoutSteps.payByCashOnDelivery(next);
        Activity again = AppTestSupport.start(next);
        View refused = again.findViewById(R.id.view_laz_trade_shipping_error);
        assertTrue(waitFor(refused::isShown));
        assertTrue(texts(refused).contains("This order is already paid"));
    }
}
