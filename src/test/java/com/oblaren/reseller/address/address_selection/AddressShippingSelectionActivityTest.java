package com.oblaren.reseller.address.address_selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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

/**
 * The address list: opened from settings by its route, it loads the user's addresses from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AddressShippingSelectionActivityTest {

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
    public void settingsRouteOpensTheListFilledFromTheBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Nav.from(app).toUri("http://native.m.marketplace.example/address_shipping_selection?source=settings"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AddressShippingSelectionActivity.class.getName(), intent.getComponent() != null
                ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        AddressShippingSelectionActivity activity =
                Robolectric.buildActivity(AddressShippingSelectionActivity.class, intent).setup().visible().get();

        View list = activity.findViewById(R.id.rlv_address_list);
        assertNotNull(list);
        assertTrue(waitForText(list, "Rahim Uddin"));
        assertTrue(texts(list).contains("Karim Store"));
        // Opened from settings the list is view-only: no row shows its check box.
        assertEquals(View.GONE, list.findViewById(R.id.ckb_select).getVisibility());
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
