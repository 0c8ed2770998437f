package com.oblaren.reseller.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.oblaren.reseller.R;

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
 * Payment result: a failed payment that the cashier result answer reports is shown with its feedback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h800dp")
public class PaymentResultActivityTest {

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
    public void aFailedPaymentShowsTheFeedback() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://native.m.oblaren.com/payment_result?tradeOrderId=800001"));
        PaymentResultActivity activity =
                Robolectric.buildActivity(PaymentResultActivity.class, intent).setup().visible().get();

        View error = activity.findViewById(R.id.view_laz_trade_shipping_error);
        for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Payment failed", ((TextView) activity.findViewById(R.id.tv_laz_trade_error_title)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.btn_laz_trade_error_navigation)).getText().toString().contains("View order"));
    }
}
