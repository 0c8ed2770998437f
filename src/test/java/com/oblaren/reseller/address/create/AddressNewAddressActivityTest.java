package com.oblaren.reseller.address.create;

import static com.oblaren.reseller.AppTestSupport.openController;
import static com.oblaren.reseller.AppTestSupport.row;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.HyperLocalEntity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.address.address_provider.AddressProviderActivity;
import com.oblaren.reseller.location.DrzHyLocalMapActivity;
import com.oblaren.reseller.location.HyperLocalEntrance;
import com.oblaren.reseller.view.AddressCleanableEditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.StandInBackend;

/**
 * New address: the list's add button opens /create_address; an empty name and a wrong phone show their errors;
 * the area comes from the location tree (region -> city -> area, reached through the map page as the form opens
 * it); saved as the default, the new address shows in the list as the default shipping address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h800dp")
public class AddressNewAddressActivityTest {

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
    public void addFromTheListChecksTheFormPicksTheAreaAndSaves() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        // As the main tab and Home start the hyperlocal SDK.
        HyperLocalEntity.getInstance().init();
        HyperLocalEntrance.onStart();

        ActivityController<?> book = openController("http://native.m.marketplace.example/address_shipping_selection?source=settings");
        Activity list = book.get();
        assertTrue(waitForText(list.findViewById(R.id.rlv_address_list), "Rahim Uddin"));
        // The title bar's add text.
        ((ViewGroup) list.findViewById(R.id.title_bar)).getChildAt(2).performClick();
        Activity create = AppTestSupport.start(AppTestSupport.started(AddressNewAddressActivity.class.getName()));
        assertEquals(AddressNewAddressActivity.class, create.getClass());
        RecyclerView form = create.findViewById(R.id.recyclerview);
        String nameTitle = create.getString(R.string.address_full_name);
        String phoneTitle = create.getString(R.string.address_phone_number);
        assertTrue(waitForText(form, nameTitle));
        assertTrue(texts(form).contains(create.getString(R.string.address_area)));

        // An empty name and a wrong phone: the form stays, each field shows its error.
        type(form, phoneTitle, "12345");
        create.findViewById(R.id.btn_action).performClick();
        assertTrue(waitFor(() -> warning(form, phoneTitle).isShown()));
        assertFalse(create.isFinishing());
        assertTrue(texts(row(form, nameTitle)).contains(create.getString(R.string.address_field_varification_full_name_min_and_max)));
        assertEquals("Please enter a valid mobile number, e.g. 01712345678", warning(form, phoneTitle).getText().toString());

        // The area: the form opens the map page, whose address choice opens the location tree.
        row(form, create.getString(R.string.address_area)).performClick();
        Intent toMap = AppTestSupport.started(DrzHyLocalMapActivity.class.getName());
        Activity map = AppTestSupport.start(new Intent(toMap));
        assertEquals(DrzHyLocalMapActivity.class, map.getClass());
        map.findViewById(R.id.llGetLocation).performClick();
        Intent toTree = AppTestSupport.started(AddressProviderActivity.class.getName());
        Activity tree = AppTestSupport.start(new Intent(toTree));
        assertEquals(AddressProviderActivity.class, tree.getClass());
        RecyclerView levels = tree.findViewById(R.id.recycler_view);
        for (String name : new String[]{"Dhaka", "Dhaka City", "Dhanmondi"}) {
            assertTrue(name, waitForText(levels, name));
            row(levels, name).performClick();
        }
        assertTrue(waitForText(tree.findViewById(R.id.llHeadView), "Dhanmondi"));
        tree.findViewById(R.id.btnAction).performClick();
        assertTrue(tree.isFinishing());
        shadowOf(map).receiveResult(toTree, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
        map.findViewById(R.id.llConfirm).performClick();
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        shadowOf(create).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertTrue(waitForText(form, "Dhaka, Dhaka City, Dhanmondi"));

        type(form, nameTitle, "Sadia Rahman");
        type(form, phoneTitle, "01712000004");
        type(form, create.getString(R.string.address_address), "House 7, Road 2");
        // Made the default: the new address takes the flag from the one that had it.
        String defaultShipping = create.getString(R.string.address_default_shipping_address);
        assertTrue(AppTestSupport.scrollTo(form, defaultShipping));
        row(form, defaultShipping).findViewById(R.id.checkbox_makedef).performClick();
        create.findViewById(R.id.btn_action).performClick();
        assertTrue(waitFor(create::isFinishing));

        // Back on the list (it reloads on resume): the new address.
        book.pause().resume();
        RecyclerView rows = list.findViewById(R.id.rlv_address_list);
        assertTrue(waitForText(rows, "Sadia Rahman"));
        assertTrue(texts(row(rows, "Sadia Rahman")).contains("House 7, Road 2, Dhaka, Dhaka City, Dhanmondi"));
        assertTrue(texts(row(rows, "Sadia Rahman")).contains(defaultShipping));
        assertFalse(texts(row(rows, "Rahim Uddin")).contains(defaultShipping));
    }

    private static void type(RecyclerView form, String title, String text) {
        ((AddressCleanableEditText) row(form, title).findViewById(R.id.text_input_edit_text)).getFontEditText().setText(text);
    }

    private static android.widget.TextView warning(RecyclerView form, String title) {
        return row(form, title).findViewById(R.id.tfvWarning);
    }
}
