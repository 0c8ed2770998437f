package com.oblaren.reseller.shop;

import static com.oblaren.reseller.AppTestSupport.mainTabs;
import static com.oblaren.reseller.AppTestSupport.tab;
import static com.oblaren.reseller.AppTestSupport.tapMenuEntry;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.utils.LazResHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.StandInBackend;

/**
 * Add to shop from a product page, logged in: the panel shows the product and the customer price for the
 * commission typed; a commission above the product's price is refused with the backend's message; an allowed one
 * puts the product in My shop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AddToStoreActivityTest {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void addsTheProductWithAnAllowedCommission() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        Activity pdp = AppTestSupport.open("https://native.m.shop.example/pdp?itemId=1003&pageFrom=test");
        assertTrue(waitForText(pdp.findViewById(R.id.pdp_content), "Leather Wallet"));
        pdp.findViewById(R.id.pdp_add_shop_icon).performClick();
        Intent addShop = shadowOf(pdp).getNextStartedActivityForResult().intent;
        assertEquals("/add_shop", addShop.getData().getPath());
        assertEquals("1003", addShop.getData().getQueryParameter("itemId"));
        AddToStoreActivity panel = (AddToStoreActivity) AppTestSupport.start(addShop);

        assertEquals(panel.getString(R.string.add_to_your_shop), text(panel, R.id.pop_title));
        assertEquals("Leather Wallet", text(panel, R.id.jfy_item_title));
        EditText commission = panel.findViewById(R.id.commission_input_text);
        commission.setText("60");
        assertEquals(LazResHelper.getString(R.string.final_price_format, panel, "\u09f3810"), text(panel, R.id.customer_price_value));

        // More than the product's price (750): refused, the panel stays.
        commission.setText("800");
        panel.findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null
                && toastText().contains("750")));
        assertFalse(panel.isFinishing());

        commission.setText("60");
        panel.findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(panel::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(panel).getResultCode());
        assertEquals("60", shadowOf(panel).getResultIntent().getStringExtra("commissionText"));

        RecyclerView shop = tab(mainTabs(R.id.tab_store_container), StorePageFragment.class).getView()
                .findViewById(R.id.recycler_view);
        assertTrue(texts(shop).toString(), waitForText(shop, "Leather Wallet"));
    }

    /**
     * Editing a product of My shop: its menu's edit opens the panel as "manage product" with the kept commission;
     * a new commission is kept and My shop shows it; the field reads an empty entry as 0 and drops leading zeros.
     */
    @Test
    public void editsTheCommissionOfAProductInMyShop() throws Exception {
        AppTestSupport.signIn("1811122233", "shop2024");
        MainTabActivity main = mainTabs(R.id.tab_store_container);
        RecyclerView shop = tab(main, StorePageFragment.class).getView().findViewById(R.id.recycler_view);
        assertTrue(waitForText(shop, "Cotton T-Shirt"));
        String kept = LazResHelper.getString(R.string.your_commission, main, "50");
        assertTrue(texts(shop).toString(), texts(shop).contains(kept));

        // Long press on the Cotton T-Shirt, "edit" (the first entry).
        shop.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        tapMenuEntry(0);
        Intent edit = AppTestSupport.started(AddToStoreActivity.class.getName());
        assertEquals("true", edit.getData().getQueryParameter("inStore"));
        AddToStoreActivity panel = (AddToStoreActivity) AppTestSupport.start(edit);
        assertEquals(panel.getString(R.string.manage_product), text(panel, R.id.pop_title));
        EditText commission = panel.findViewById(R.id.commission_input_text);
        assertEquals("50", commission.getText().toString());
        assertEquals(LazResHelper.getString(R.string.final_price_format, panel, "\u09f3449"), text(panel, R.id.customer_price_value));

        commission.setText("");
        assertEquals("0", commission.getText().toString());
        assertEquals(LazResHelper.getString(R.string.final_price_format, panel, "\u09f3399"), text(panel, R.id.customer_price_value));
        commission.setText("0075");
        assertEquals("75", commission.getText().toString());
        assertEquals(LazResHelper.getString(R.string.final_price_format, panel, "\u09f3474"), text(panel, R.id.customer_price_value));

        panel.findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(panel::isFinishing));
        String changed = LazResHelper.getString(R.string.your_commission, main, "75");
        assertTrue(texts(shop).toString(), waitForText(shop, changed));
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private static String toastText() {
        return String.valueOf(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText());
    }
}
