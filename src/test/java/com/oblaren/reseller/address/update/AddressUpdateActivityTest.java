package com.oblaren.reseller.address.update;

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
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.address.data.AddressItem;
import com.oblaren.reseller.address.data.LocationTreeLevel;
import com.oblaren.reseller.address.data.UserAddress;
import com.oblaren.reseller.address.datasource.AddressDataSourceImpl;
import com.oblaren.reseller.address.network.AddressService;
import com.oblaren.reseller.view.AddressCleanableEditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.StandInBackend;

/**
 * Edit, default and delete: a row's edit button opens /edit_address; a changed name and the default switch, saved,
 * show in the list; a non-default address deleted from its edit page is gone from the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h800dp")
public class AddressUpdateActivityTest {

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
    public void editMakeDefaultAndDeleteShowInTheList() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        addAddress("Nasima Akter");
        ActivityController<?> book = openController("http://native.m.marketplace.example/address_shipping_selection?source=settings");
        Activity list = book.get();
        RecyclerView rows = list.findViewById(R.id.rlv_address_list);
        assertTrue(waitForText(rows, "Karim Store"));
        String defaultTitle = list.getString(R.string.address_default_shipping_address);
        assertFalse(texts(row(rows, "Karim Store")).contains(defaultTitle));

        // Edit Karim Store: a new name and the default switch on, then save.
        row(rows, "Karim Store").findViewById(R.id.btn_edit).performClick();
        Activity edit = AppTestSupport.start(shadowOf(list).getNextStartedActivity());
        assertEquals(AddressUpdateActivity.class, edit.getClass());
        RecyclerView form = edit.findViewById(R.id.recyclerview);
        assertTrue(waitForText(form, edit.getString(R.string.address_full_name)));
        ((AddressCleanableEditText) row(form, edit.getString(R.string.address_full_name))
                .findViewById(R.id.text_input_edit_text)).getFontEditText().setText("Karim Traders");
        ((Switch) row(form, defaultTitle).findViewById(R.id.checkbox_makedef)).setChecked(true);
        edit.findViewById(R.id.btn_action).performClick();
        assertTrue(waitFor(edit::isFinishing));

        // Back on the list (it reloads on resume): the new name, marked default and first.
        book.pause().resume();
        assertTrue(waitForText(rows, "Karim Traders"));
        assertTrue(texts(row(rows, "Karim Traders")).contains(defaultTitle));
        assertTrue(texts(rows.getChildAt(0)).contains("Karim Traders"));
        assertFalse(texts(rows).contains("Karim Store"));

        // An address that is no default is deleted from its edit page.
        row(rows, "Nasima Akter").findViewById(R.id.btn_edit).performClick();
        Activity other = AppTestSupport.start(shadowOf(list).getNextStartedActivity());
        assertTrue(waitForText(other.findViewById(R.id.recyclerview), other.getString(R.string.address_full_name)));
        other.findViewById(R.id.tbFtvRight).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(other::isFinishing));

        book.pause().resume();
        assertTrue(waitFor(() -> !texts(rows).contains("Nasima Akter") && texts(rows).contains("Karim Traders")));
    }

    @Test
    public void aReusedInputRowLeavesTheFieldItShowedBefore() throws Exception {
        Activity edit = editRahimsAddress();
        RecyclerView form = edit.findViewById(R.id.recyclerview);
        View nameRow = row(form, edit.getString(R.string.address_full_name));
        int namePosition = form.getChildAdapterPosition(nameRow);
        int phonePosition = form.getChildAdapterPosition(row(form, edit.getString(R.string.address_phone_number)));

        // The name row is bound to the phone field, as a recycled row is, then to the name again.
        bind(form, form.getChildViewHolder(nameRow), phonePosition);
        bind(form, form.getChildViewHolder(nameRow), namePosition);

        assertEquals("Rahim Uddin", ((AddressCleanableEditText) nameRow.findViewById(R.id.text_input_edit_text))
                .getFontEditText().getText().toString());
    }

    @Test
    public void backThatClosesTheKeyboardOverAFieldIsReported() throws Exception {
        Activity edit = editRahimsAddress();
        RecyclerView form = edit.findViewById(R.id.recyclerview);
        AddressCleanableEditText name = row(form, edit.getString(R.string.address_full_name)).findViewById(R.id.text_input_edit_text);
        List<Boolean> states = new ArrayList<>();
        name.setOnKeyboardListener(states::add);

        // The typing field has the focus; back goes to it before the keyboard, as the window sends it.
        assertTrue(name.getFontEditText().requestFocus());
        View window = edit.getWindow().getDecorView();
        window.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertEquals(List.of(false), states);
    }

    @SuppressWarnings("unchecked")
    private static void bind(RecyclerView list, RecyclerView.ViewHolder holder, int position) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).onBindViewHolder(holder, position);
    }

    /** A third address, no default, saved as the address form saves it. */
    private static void addAddress(String name) throws Exception {
        UserAddress address = new UserAddress();
        address.setName(name);
        address.setPhone("01912000003");
        address.setDetailAddress("Flat 3B, Road 11");
        address.setLocationTreeAddressArray(Arrays.asList(new AddressItem("R2", "Chattogram", LocationTreeLevel.FIRST),
                new AddressItem("R21", "Chattogram City", LocationTreeLevel.SECOND),
                new AddressItem("R212", "Panchlaish", LocationTreeLevel.THIRST)));
        AtomicReference<Object> saved = new AtomicReference<>();
        new AddressDataSourceImpl().createAddress(address, new AddressService.Listener<UserAddress>() {
            @Override
            public void onSuccess(UserAddress result) {
                saved.set(result);
            }

            @Override
            public void error(AddressService.ServiceError error) {
                saved.set(error.getMessage());
            }
        });
        assertTrue(waitFor(() -> saved.get() != null));
        assertEquals(address, saved.get());
    }

    /** Signed in, the address book from the settings opens the edit form of Rahim's address, filled in. */
    private static Activity editRahimsAddress() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        ActivityController<?> book = openController("http://native.m.marketplace.example/address_shipping_selection?source=settings");
        Activity list = book.get();
        RecyclerView rows = list.findViewById(R.id.rlv_address_list);
        assertTrue(waitForText(rows, "Rahim Uddin"));
        row(rows, "Rahim Uddin").findViewById(R.id.btn_edit).performClick();
        Activity edit = AppTestSupport.start(shadowOf(list).getNextStartedActivity());
        assertTrue(waitForText(edit.findViewById(R.id.recyclerview), edit.getString(R.string.address_full_name)));
        return edit;
    }
}
