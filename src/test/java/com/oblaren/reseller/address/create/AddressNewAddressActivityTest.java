package com.oblaren.reseller.address.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.data.AddressTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * New address: the add action opens the address form with its fields; an empty form is not saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h800dp")
public class AddressNewAddressActivityTest {

    @Test
    public void addActionOpensTheFormWithItsFields() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AddressNewAddressActivity.start(app, "", AddressTabs.SHIPPING);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AddressNewAddressActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        Activity activity = Robolectric.buildActivity(AddressNewAddressActivity.class, intent).setup().visible().get();
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        List<String> shown = texts(activity.findViewById(R.id.recyclerview));
        assertTrue(shown.contains(activity.getString(R.string.address_full_name)));
        assertTrue(shown.contains(activity.getString(R.string.address_phone_number)));
        assertTrue(shown.contains(activity.getString(R.string.address_area)));

        // Saving the empty form keeps it open and marks the name as missing.
        activity.findViewById(R.id.btn_action).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertTrue(texts(activity.findViewById(R.id.recyclerview))
                .contains(activity.getString(R.string.address_field_varification_full_name_min_and_max)));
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
