package com.oblaren.reseller.checkout;

import static com.oblaren.reseller.AppTestSupport.resolve;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.address.address_selection.AddressShippingSelectionActivity;
import com.oblaren.reseller.payment.SelectPaymentMethodActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.StandInBackend;

/**
 * Place order, reached from the product page's buy as the SKU sheet starts it: the page renders the item, the
 * delivery, the commission and the address; quantity and commission refresh the totals; placing the order keeps it
 * and opens its payment page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h800dp")
public class PlaceOrderActivityTest {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signIn() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
    }

    @Test
    public void buyPlacesTheOrderWithTheChosenQuantityAndCommission() throws Exception {
        // Cotton T-Shirt at 399, two of them, to the default address in Dhaka (delivery 60).
        PlaceOrderActivity activity = CheckoutSteps.buy("1001", "2001", 2);
        View screen = activity.findViewById(android.R.id.content);
        assertTrue(waitFor(() -> texts(screen).containsAll(
                List.of("Cotton T-Shirt", "\u09f3 399", "Rahim Uddin", "\u09f3 60", "\u09f3 858"))));

        activity.findViewById(R.id.iv_laz_trade_item_action_increment).performClick();
        assertTrue(waitForText(screen, "\u09f3 1257"));

        CheckoutSteps.enterCommission(activity, "100");
        assertTrue(waitForText(screen, "\u09f3 1357"));

        activity.findViewById(R.id.btn_laz_trade_order_total_proceed_next).performClick();
        Intent next = CheckoutSteps.nextStarted(activity);
        assertEquals(SelectPaymentMethodActivity.class.getName(), resolve(next));
        assertTrue(activity.isFinishing());
        // The payment page finds the kept order and answers its amount.
        View payment = AppTestSupport.start(next).findViewById(android.R.id.content);
        assertTrue(waitForText(payment, "\u09f3 1357"));
    }

    @Test
    public void aCommissionOutsideZeroToTheSubtotalKeepsTheOrderFromBeingPlaced() throws Exception {
        PlaceOrderActivity activity = CheckoutSteps.buy("1001", "2001", 1);
        View screen = activity.findViewById(android.R.id.content);
        assertTrue(waitFor(() -> texts(screen).containsAll(List.of("\u09f3 0", "\u09f3 459"))));

        CheckoutSteps.enterCommission(activity, "400");
        assertTrue(waitFor(() -> activity.findViewById(R.id.commission_error_message).isShown()));
        assertTrue(texts(screen).contains("\u09f3 459"));
        View placeOrder = activity.findViewById(R.id.btn_laz_trade_order_total_proceed_next);
        placeOrder.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The refused button still takes the tap and tells why.
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_laz_trade_common_black_toast);
        assertEquals("The commission must be between \u09f3 0 and \u09f3 399", tip.getText().toString());

        // An empty commission counts as none.
        CheckoutSteps.enterCommission(activity, "");
        assertTrue(waitFor(() -> !activity.findViewById(R.id.commission_error_message).isShown()));
        assertTrue(activity.findViewById(R.id.btn_laz_trade_order_total_proceed_next).isEnabled());
        CheckoutSteps.enterCommission(activity, "399");
        assertTrue(waitForText(screen, "\u09f3 858"));
    }

    @Test
    public void theAddressRowPicksTheAddressThatTheOrderGoesTo() throws Exception {
        PlaceOrderActivity activity = CheckoutSteps.buy("1001", "2001", 1);
        View screen = activity.findViewById(android.R.id.content);
        assertTrue(waitFor(() -> texts(screen).containsAll(List.of("Rahim Uddin", "\u09f3 459"))));

        activity.findViewById(R.id.clAddress).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddressShippingSelectionActivity.class.getName(), resolve(pick.intent));
        // The selection lists the kept addresses; a tap on one hands it back.
        Activity selection = AppTestSupport.start(new Intent(pick.intent));
        RecyclerView rows = selection.findViewById(R.id.rlv_address_list);
        assertTrue(waitForText(rows, "Karim Store"));
        AppTestSupport.row(rows, "Karim Store").performClick();
        assertTrue(selection.isFinishing());
        shadowOf(activity).receiveResult(pick.intent, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());

        // Karim Store is in Chattogram, where delivery costs 120: 399 + 120.
        assertTrue(waitFor(() -> texts(screen).containsAll(
                List.of("Karim Store", "Shop 4, Station Road, Agrabad, Chattogram", "\u09f3 120", "\u09f3 519"))));
    }

    @Test
    public void aVariantIsPricedAsItsOwnAndOneThatIsNotSoldShowsTheErrorInsteadOfTheBody() throws Exception {
        // The T-shirt's L (429), as the product page's SKU sheet buys it.
        PlaceOrderActivity large = CheckoutSteps.buy("1001", "2011", 1);
        View body = large.findViewById(android.R.id.content);
        assertTrue(waitFor(() -> texts(body).containsAll(List.of("Cotton T-Shirt", "\u09f3 429", "\u09f3 489"))));

        PlaceOrderActivity activity = CheckoutSteps.buy("1001", "2999", 1);

        View error = activity.findViewById(R.id.view_laz_trade_shipping_error);
        assertTrue(waitFor(error::isShown));
        assertTrue(texts(error).contains("This variant is not available"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_checkout_body).getVisibility());
    }
}
