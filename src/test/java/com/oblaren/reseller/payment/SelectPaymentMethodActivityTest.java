package com.oblaren.reseller.payment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.ArrayList;
import java.util.List;

import backend.StandInBackend;
import mtopsdk.mtop.intf.Mtop;

/**
 * Select payment: the page that place order opens renders the methods and the order summary of the payment
 * render answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h800dp")
public class SelectPaymentMethodActivityTest {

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
    public void paymentPageShowsTheServedMethodsAndTotal() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://native.m.oblaren.com/payment_method?checkoutOrderId=900001"));
        SelectPaymentMethodActivity activity =
                Robolectric.buildActivity(SelectPaymentMethodActivity.class, intent).setup().visible().get();

        View body = activity.findViewById(R.id.layout_checkout_body);
        assertTrue(waitForText(body, "Cash on Delivery"));
        List<String> shown = texts(body);
        assertTrue(shown.contains("Wallet"));
        assertTrue(shown.contains("Tk 510"));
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
