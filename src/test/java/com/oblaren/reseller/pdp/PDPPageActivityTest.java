package com.oblaren.reseller.pdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.taobao.android.nav.Nav;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.StandInBackend;
import mtopsdk.mtop.intf.Mtop;

/** A /pdp link opens the product page, which shows the product that the backend stand-in serves. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PDPPageActivityTest {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInBackend.start(0, new File("stubs/backend-data"));
        System.setProperty(Mtop.GATEWAY_PROPERTY, "http://127.0.0.1:" + backend.getPort());
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void showsTheServedProduct() throws Exception {
        assertTrue(Nav.from(RuntimeEnvironment.getApplication()).toUri("https://native.m.shop.example/pdp?itemId=1002&pageFrom=test"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PDPPageActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        PDPPageActivity pdp = Robolectric.buildActivity(PDPPageActivity.class, intent).setup().visible().get();

        View content = pdp.findViewById(R.id.pdp_content);
        for (int i = 0; i < 100 && !texts(content).contains("Steel Water Bottle"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        List<String> shown = texts(content);
        assertTrue(shown.toString(), shown.contains("Steel Water Bottle"));
        assertTrue(shown.toString(), shown.contains("৳ 520"));
        assertTrue(shown.toString(), shown.contains("85 sold"));
        assertEquals(View.VISIBLE, pdp.findViewById(R.id.pdp_single_buy).getVisibility());
        assertEquals(View.GONE, pdp.findViewById(R.id.pdp_out_of_stock).getVisibility());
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
