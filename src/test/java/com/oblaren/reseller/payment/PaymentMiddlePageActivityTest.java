package com.oblaren.reseller.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import backend.StandInBackend;
import mtopsdk.mtop.intf.Mtop;

/**
 * Card bind result: the middle page asks the inquiry answer for the card status and goes back to the payment
 * page with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PaymentMiddlePageActivityTest {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInBackend.start(0, new File("stubs/backend-data"));
        System.setProperty(Mtop.GATEWAY_PROPERTY, backend.getBaseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void boundCardGoesBackToThePaymentPageWithItsStatus() throws Exception {
        String back = Uri.encode("http://native.m.oblaren.com/payment_method?checkoutOrderId=900001");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://native.m.oblaren.com/payment_middle_page"
                + "?ipayRequestId=r1&merchantTransId=m1&channelCode=WALLET&isBack=true&backUrl=" + back));
        PaymentMiddlePageActivity activity =
                Robolectric.buildActivity(PaymentMiddlePageActivity.class, intent).setup().get();

        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(100);
        }
        assertNotNull(next);
        assertEquals(SelectPaymentMethodActivity.class.getName(),
                activity.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals("SUCCESS", next.getStringExtra("cardStatus"));
        assertTrue(activity.isFinishing());
    }
}
