package com.oblaren.reseller.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.address_provider.AddressProviderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Hyperlocal map: its route opens the map page, where choosing an address opens the location tree for a result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h800dp")
public class DrzHyLocalMapActivityTest {

    @Test
    public void mapRouteOpensThePageAndChooseAddressOpensTheLocationTree() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HyperLocalEntrance.initSDK(app);
        HyperLocalEntrance.onStart();
        // As the product page's delivery row does.
        HyperLocalEntrance.onPDPPopPicker(false, "page_pdp", "1001");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(DrzHyLocalMapActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        DrzHyLocalMapActivity activity = Robolectric.buildActivity(DrzHyLocalMapActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.llGetLocation).isShown());

        activity.findViewById(R.id.llGetLocation).performClick();
        Intent tree = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddressProviderActivity.class.getName(),
                activity.getPackageManager().resolveActivity(tree, 0).activityInfo.name);
    }
}
