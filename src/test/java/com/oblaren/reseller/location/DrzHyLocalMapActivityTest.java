package com.oblaren.reseller.location;

import static com.oblaren.reseller.AppTestSupport.allTexts;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.HyperLocalEntity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.location.bean.LocalUserMapBean;
import com.oblaren.reseller.location.bean.LocationType;
import com.oblaren.reseller.location.main.DrzHyLocalFragment;
import com.oblaren.reseller.location.service.HyLocalDataSourceImpl;
import com.oblaren.reseller.location.service.HyLocalService;
import com.oblaren.reseller.location.service.response.GetDeliveryLocationResponse;
import com.oblaren.reseller.location.store.DrzLocationStorage;
import com.oblaren.reseller.pdp.PDPPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.StandInBackend;

/**
 * Hyperlocal: the first start from Home opens the tutorial, which (location allowed) opens the map; the device's
 * location becomes an area, and confirm stores it and sends the location broadcast. Later, the product page's
 * delivery row opens the map at once, and the address chosen there becomes the page's delivery place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h800dp")
public class DrzHyLocalMapActivityTest {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void firstStartShowsTheTutorialThenTheMapStoresTheDeviceLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.signIn("1712345678", "secret123");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.7470);
        here.setLongitude(90.3765);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);

        // As the main tab starts the SDK and Home's header starts it, over the main tab's page.
        Robolectric.buildActivity(Activity.class).setup();
        HyperLocalEntity.getInstance().init();
        List<Intent> updates = new ArrayList<>();
        HyperLocalEntrance.register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent);
            }
        });
        HyperLocalEntrance.onStart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        Activity tutorial = AppTestSupport.start(shadowOf(app).getNextStartedActivity());
        assertEquals(DrzHyTutorialActivity.class, tutorial.getClass());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_trade_confirm_dialog_positive).performClick();
        assertTrue(waitFor(tutorial::isFinishing));

        Activity map = AppTestSupport.start(shadowOf(app).getNextStartedActivity());
        assertEquals(DrzHyLocalMapActivity.class, map.getClass());
        assertTrue(map.findViewById(R.id.llCurrentLocation).isShown());
        map.findViewById(R.id.llCurrentLocation).performClick();
        String place = "Dhanmondi,Dhaka City,Dhaka";
        // All texts, shown or not: the map page keeps the place's field hidden without a rect.
        assertTrue(waitFor(() -> allTexts(map.findViewById(R.id.cropBackground)).contains(place)));

        map.findViewById(R.id.llConfirm).performClick();
        assertTrue(map.isFinishing());
        assertTrue(waitFor(() -> !updates.isEmpty()
                && place.equals(((LocalUserMapBean) updates.get(updates.size() - 1).getSerializableExtra("LOCATION_DATA")).getLocationName())));
        LocalUserMapBean sent = (LocalUserMapBean) updates.get(updates.size() - 1).getSerializableExtra("LOCATION_DATA");
        assertEquals("R1-R11-R111", sent.getLocationTreeAddressId());
        assertEquals(place, DrzLocationStorage.getStorage(app).getLocationName());
        // The backend keeps it for the user: the delivery location answers the area.
        assertTrue(waitFor(() -> "R1-R11-R111".equals(deliveryLocationId())));

        // After the tutorial, the product page's delivery row opens the map itself; an address chosen there and
        // confirmed goes back to the page, whose delivery follows it.
        PDPPageActivity pdp = (PDPPageActivity) AppTestSupport.open("http://native.m.oblaren.com/pdp?itemId=1002");
        View page = pdp.findViewById(android.R.id.content);
        assertTrue(waitForText(page, "Inside Dhaka"));
        shadowOf(app).clearNextStartedActivities();
        pdp.findViewById(R.id.pdp_deliver_to_module).performClick();
        Activity again = AppTestSupport.start(shadowOf(app).getNextStartedActivity());
        assertEquals(DrzHyLocalMapActivity.class, again.getClass());
        again.findViewById(R.id.llGetLocation).performClick();
        ShadowActivity.IntentForResult toTree = shadowOf(again).getNextStartedActivityForResult();
        Activity tree = AppTestSupport.start(new Intent(toTree.intent));
        // The tree opens at the page's place (Dhaka); its region's head row goes back to the regions.
        ViewGroup head = tree.findViewById(R.id.llHeadView);
        assertTrue(waitForText(head, "Dhaka"));
        AppTestSupport.row(head, "Dhaka").performClick();
        RecyclerView levels = tree.findViewById(R.id.recycler_view);
        assertTrue(waitForText(levels, "Sylhet"));
        AppTestSupport.row(levels, "Sylhet").performClick();
        assertTrue(waitForText(levels, "Sylhet City"));
        AppTestSupport.row(levels, "Sylhet City").performClick();
        assertTrue(waitForText(head, "Zindabazar"));
        tree.findViewById(R.id.btnAction).performClick();
        shadowOf(again).receiveResult(toTree.intent, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
        again.findViewById(R.id.llConfirm).performClick();
        assertTrue(again.isFinishing());
        assertTrue(waitForText(page, "Outside Dhaka"));
        assertTrue(texts(page).containsAll(List.of("Zindabazar, Sylhet City, Sylhet", "\u09f3 120")));
    }

    @Test
    public void aRecreatedMapPageKeepsOneMapFragment() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://native.m.zalnotra.com/hyperlocal_map"));
        intent.putExtra("LOCATION_DATA", new LocalUserMapBean(90.3765, 23.7470, LocationType.GNSS));
        ActivityController<DrzHyLocalMapActivity> map = Robolectric.buildActivity(DrzHyLocalMapActivity.class, intent).setup();
        map.recreate();
        FragmentManager fragments = map.get().getSupportFragmentManager();
        assertEquals(1, fragments.getFragments().stream().filter(f -> f instanceof DrzHyLocalFragment).count());
    }

    /** The delivery location's tree id as the backend answers it to the app's call. */
    private static String deliveryLocationId() {
        AtomicReference<String> id = new AtomicReference<>();
        new HyLocalDataSourceImpl().getDeliveryLocation(new HyLocalService.Listener<GetDeliveryLocationResponse>() {
            @Override
            public void onSuccess(GetDeliveryLocationResponse result) {
                id.set(String.valueOf(result.getLocationTreeAddressId()));
            }

            @Override
            public void error(HyLocalService.ServiceError error) {
                id.set(error.getMessage());
            }
        });
        try {
            waitFor(() -> id.get() != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return id.get();
    }
}
