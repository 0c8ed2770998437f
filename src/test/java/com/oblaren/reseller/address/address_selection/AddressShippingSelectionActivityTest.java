package com.oblaren.reseller.address.address_selection;

import static com.oblaren.reseller.AppTestSupport.open;
import static com.oblaren.reseller.AppTestSupport.row;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Parcel;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.address.data.GetUserAddressResponse;
import com.oblaren.reseller.address.data.UserAddress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.StandInBackend;

/**
 * The address list: Settings opens it view-only, My shop opens it to choose an address, which goes back to the
 * caller as the selected id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AddressShippingSelectionActivityTest {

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
    public void settingsShowsTheKeptAddressesAndShopChoosesOne() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");

        // As the settings entry builds it: the kept addresses, view-only (no row shows its check box).
        Activity settings = open("http://native.m.marketplace.example/address_shipping_selection?source=settings");
        RecyclerView list = settings.findViewById(R.id.rlv_address_list);
        assertTrue(waitForText(list, "Rahim Uddin"));
        assertTrue(texts(list).contains("Karim Store"));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ckb_select).getVisibility());

        // As My shop builds it: a tap on a row chooses it and returns its id.
        Activity shop = open("http://native.m.store.example/address_shipping_selection?source=shop");
        RecyclerView shopList = shop.findViewById(R.id.rlv_address_list);
        assertTrue(waitForText(shopList, "Karim Store"));
        View karim = row(shopList, "Karim Store");
        assertEquals(View.VISIBLE, karim.findViewById(R.id.ckb_select).getVisibility());
        karim.performClick();

        assertTrue(shop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
        assertEquals(5002L, shadowOf(shop).getResultIntent().getLongExtra("item_id_selected", 0));
    }

    @Test
    public void anAddressListPassedToAnotherScreenKeepsItsAddressesAndDropPinFlag() {
        GetUserAddressResponse.DataModule data = new GetUserAddressResponse.DataModule();
        data.isJumpDropPin = true;
        UserAddress address = new UserAddress();
        address.setName("Rahim Uddin");
        data.moduleList = new ArrayList<>(List.of(address));
        GetUserAddressResponse response = new GetUserAddressResponse();
        response.setData(data);

        Parcel parcel = Parcel.obtain();
        response.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        GetUserAddressResponse passed = GetUserAddressResponse.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertTrue(passed.isJumpDropPin());
        assertEquals("Rahim Uddin", passed.getAddressList().get(0).getName());
    }

    @Test
    public void turningTheScreenKeepsOneList() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        ActivityController<? extends Activity> book = AppTestSupport.openController(
                "http://native.m.marketplace.example/address_shipping_selection?source=settings");
        assertTrue(waitForText(book.get().findViewById(R.id.rlv_address_list), "Rahim Uddin"));

        // A configuration change builds the page again from its saved state.
        book.recreate();

        assertEquals(1, ((FragmentActivity) book.get()).getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.container).count());
    }
}
