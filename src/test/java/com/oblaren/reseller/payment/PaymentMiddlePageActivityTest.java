package com.oblaren.reseller.payment;

import static com.oblaren.reseller.AppTestSupport.resolve;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.CheckoutSteps;
import com.oblaren.reseller.webview.DrzWebViewActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.StandInBackend;
import mtopsdk.mtop.intf.Mtop;

/**
 * bKash: paying with a wallet that isn't linked yet opens the wallet's link page; the wallet sends the user back
 * through the middle page, which asks after the link and returns to the payment page, where the linked wallet pays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h800dp")
public class PaymentMiddlePageActivityTest {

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
    public void theWalletLinksThroughTheMiddlePageAndThenPays() throws Exception {
        Intent payment = CheckoutSteps.placeOrder();
        ActivityController<SelectPaymentMethodActivity> controller =
                Robolectric.buildActivity(SelectPaymentMethodActivity.class, payment).setup();
        SelectPaymentMethodActivity page = controller.get();
        CheckoutSteps.choosePayment(page, "bKash");
        CheckoutSteps.payNow(page);

        Intent link = CheckoutSteps.nextStarted(page);
        assertEquals(DrzWebViewActivity.class.getName(), resolve(link));
        String requestId = link.getData().getQueryParameter("ipayRequestId");
        String transId = link.getData().getQueryParameter("merchantTransId");
        assertNotNull(requestId);
        // Once the user approves, the wallet's page sends the browser to the redirectUrl that the app registered
        // with the apply call: the middle page, with the payment page to go back to.
        Activity middle = AppTestSupport.open("http://native.m.oblaren.com/payment_middle_page?isBack=true"
                + "&channelCode=BKASH&backUrl=" + Uri.encode(page.getIntent().getData().toString())
                + "&ipayRequestId=" + requestId + "&merchantTransId=" + transId);

        Intent back = CheckoutSteps.nextStarted(middle);
        assertEquals(SelectPaymentMethodActivity.class.getName(), resolve(back));
        assertEquals("SUCCESS", back.getStringExtra("cardStatus"));
        assertTrue(middle.isFinishing());
        // The payment page (singleTask) takes the return and renders again (no method chosen), the wallet linked.
        controller.newIntent(back);
        assertTrue(waitFor(() -> page.findViewById(R.id.payment_method_title) == null));

        CheckoutSteps.choosePayment(page, "bKash");
        CheckoutSteps.payNow(page);
        Intent result = CheckoutSteps.nextStarted(page);
        assertEquals(PaymentResultActivity.class.getName(), resolve(result));
        assertEquals(payment.getData().getQueryParameter("checkoutOrderId"),
                result.getData().getQueryParameter("tradeOrderId"));
    }

    /** The inquiry can't reach the server: the middle page still returns to the payment page, with a failed link. */
    @Test
    public void aFailedInquiryReturnsToThePaymentPage() throws Exception {
        System.setProperty(Mtop.GATEWAY_PROPERTY, "http://127.0.0.1:1");
        try {
            Activity middle = AppTestSupport.open("http://native.m.oblaren.com/payment_middle_page?isBack=true"
                    + "&channelCode=BKASH&backUrl=" + Uri.encode("http://native.m.oblaren.com/payment_method")
                    + "&ipayRequestId=1&merchantTransId=1");
            Intent back = CheckoutSteps.nextStarted(middle);
            assertEquals(SelectPaymentMethodActivity.class.getName(), resolve(back));
            assertEquals("GENERALERR", back.getStringExtra("cardStatus"));
            assertTrue(middle.isFinishing());
        } finally {
            System.setProperty(Mtop.GATEWAY_PROPERTY, backend.getBaseUrl());
        }
    }
}
