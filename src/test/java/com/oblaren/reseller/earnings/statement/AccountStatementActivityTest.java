package com.oblaren.reseller.earnings.statement;

import static com.oblaren.reseller.AppTestSupport.firstOf;
import static com.oblaren.reseller.AppTestSupport.mainTabs;
import static com.oblaren.reseller.AppTestSupport.row;
import static com.oblaren.reseller.AppTestSupport.scrollTo;
import static com.oblaren.reseller.AppTestSupport.started;
import static com.oblaren.reseller.AppTestSupport.tab;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.earnings.EarningsPageFragment;
import com.oblaren.reseller.view.pickers.WheelView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.StandInBackend;

/**
 * Statements from the Earnings tab: the paid and pending tabs, a period chosen in the picker with its header
 * and orders, the period's account details, its invoice and an order's statement panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountStatementActivityTest {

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
    public void periodsOrdersDetailsInvoiceAndOrderPanel() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        View earnings = tab(mainTabs(R.id.tab_earnings_container), EarningsPageFragment.class).getView();
        assertTrue(waitFor(() -> earnings.findViewById(R.id.account_statement_btn) != null));
        earnings.findViewById(R.id.account_statement_btn).performClick();
        Activity statement = AppTestSupport.start(started(AccountStatementActivity.class.getName()));

        // The paid tab opens on the newest period with paid orders (November: the wallet).
        RecyclerView paid = page(statement, 0);
        assertTrue(waitForText(paid, "Leather Wallet"));
        assertTrue(texts(paid).contains("Nov. 1-Nov. 30"));
        assertTrue(texts(paid).contains(statement.getString(R.string.earnings_paid)));

        // The picker: one period further down is October, whose two paid orders come in.
        paid.findViewById(R.id.earnings_from_container).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView wheel = firstOf(picker.findViewById(R.id.picker_view_container), WheelView.class);
        drag(wheel, wheel.itemHeight);
        picker.findViewById(R.id.sava_period_date).performClick();
        assertTrue(waitForText(paid, "৳ 191"));
        assertTrue(texts(paid).contains("Oct. 1-Oct. 31"));
        assertTrue(texts(paid).contains("Steel Water Bottle"));
        assertTrue(scrollTo(paid, "Cotton T-Shirt"));
        paid.scrollToPosition(0);
        ShadowLooper.idleMainLooper();

        // The period's details: its dates go to /account_details.
        paid.findViewById(R.id.earnings_header_layout).performClick();
        Intent details = started(AccountDetailsActivity.class.getName());
        assertEquals("/account_details", details.getData().getPath());
        Activity detailsScreen = AppTestSupport.start(details);
        RecyclerView detailsList = detailsScreen.findViewById(R.id.recycler_view);
        assertTrue(waitForText(detailsList, "৳ 191"));
        assertTrue(scrollTo(detailsList, statement.getString(R.string.my_commission_str)));
        assertTrue(texts(detailsList).contains("৳ 180"));

        // The invoice of the period opens as a document that lists its paid orders.
        View download = paid.findViewById(R.id.download_invoice_btn);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        Intent invoice = AppTestSupport.startedWhere("no document viewed", next -> Intent.ACTION_VIEW.equals(next.getAction()));
        String document;
        try (InputStream in = new URL(invoice.getDataString()).openStream()) {
            document = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(document, document.contains("Cotton T-Shirt") && document.contains("Steel Water Bottle"));
        assertFalse(document.contains("Leather Wallet"));

        // An order opens its statement panel over the screen; back closes it.
        assertTrue(scrollTo(paid, "Cotton T-Shirt"));
        row(paid, "Cotton T-Shirt").performClick();
        View decor = statement.getWindow().getDecorView();
        assertTrue(texts(decor).contains(statement.getString(R.string.my_commission)));
        assertTrue(texts(decor).contains("৳ 100"));
        assertTrue(texts(decor).contains("-৳ 5"));
        statement.onBackPressed();
        assertFalse(texts(decor).contains(statement.getString(R.string.my_commission)));
        assertFalse(statement.isFinishing());

        // The pending tab: the shoes' earnings are owed.
        ((TabLayout) statement.findViewById(R.id.earnings_tab)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        RecyclerView pending = page(statement, 1);
        assertTrue(waitForText(pending, "Running Shoes"));
        assertTrue(texts(pending).contains(statement.getString(R.string.earnings_owed)));
    }

    @Test
    public void theTabThatOpensIsMarkedAsChosen() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        View earnings = tab(mainTabs(R.id.tab_earnings_container), EarningsPageFragment.class).getView();
        assertTrue(waitFor(() -> earnings.findViewById(R.id.account_statement_btn) != null));
        earnings.findViewById(R.id.account_statement_btn).performClick();
        Activity statement = AppTestSupport.start(started(AccountStatementActivity.class.getName()));

        // The paid tab opens chosen: its title is orange, before any tab is tapped.
        TabLayout tabs = statement.findViewById(R.id.earnings_tab);
        TextView paidTab = tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_view_text);
        assertEquals(ContextCompat.getColor(statement, R.color.address_orange_v3), paidTab.getCurrentTextColor());
    }

    @Test
    public void aScreenRecreatedWithTheOrderPanelOpenLeavesOnBack() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        View earnings = tab(mainTabs(R.id.tab_earnings_container), EarningsPageFragment.class).getView();
        assertTrue(waitFor(() -> earnings.findViewById(R.id.account_statement_btn) != null));
        earnings.findViewById(R.id.account_statement_btn).performClick();
        ActivityController<AccountStatementActivity> statement = Robolectric.buildActivity(AccountStatementActivity.class,
                started(AccountStatementActivity.class.getName())).setup();
        RecyclerView paid = page(statement.get(), 0);
        assertTrue(waitForText(paid, "Leather Wallet"));
        row(paid, "Leather Wallet").performClick();
        assertTrue(texts(statement.get().getWindow().getDecorView()).contains(statement.get().getString(R.string.my_commission)));

        // Turned, the screen is made anew without the panel: back leaves it.
        statement.recreate();
        assertFalse(texts(statement.get().getWindow().getDecorView()).contains(statement.get().getString(R.string.my_commission)));
        statement.get().onBackPressed();
        assertTrue(statement.get().isFinishing());
    }

    private static RecyclerView page(Activity statement, int index) {
        ViewPager pager = statement.findViewById(R.id.view_pager);
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    /** A finger drag up the wheel by the given height. */
    private static void drag(View wheel, float height) {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 300 - height, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 300 - height, 0));
    }
}
