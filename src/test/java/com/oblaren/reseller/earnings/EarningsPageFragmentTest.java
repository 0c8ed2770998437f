package com.oblaren.reseller.earnings;

import static com.oblaren.reseller.AppTestSupport.mainTabs;
import static com.oblaren.reseller.AppTestSupport.scrollTo;
import static com.oblaren.reseller.AppTestSupport.tab;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.DecimalFormat;

import backend.StandInBackend;

/**
 * The Earnings tab of a signed-in reseller: the totals and the list computed from the orders, and the bKash
 * account that the dialog saves (refused when empty or not digits) and the tab then shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EarningsPageFragmentTest {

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
    public void totalsListAndTheBKashAccountThatTheDialogSaves() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        MainTabActivity main = mainTabs(R.id.tab_earnings_container);
        RecyclerView list = tab(main, EarningsPageFragment.class).getView().findViewById(R.id.recycler_view);

        // The sample history: each order earns its commission and bulk buy reward less its tax; UNPAID ones are owed.
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal owed = BigDecimal.ZERO;
        JSONArray history = JSON.parseArray(new String(Files.readAllBytes(new File("stubs/backend-data/earnings-orders.json").toPath())));
        for (Object o : history) {
            JSONObject order = (JSONObject) o;
            BigDecimal earned = amount(order, "commission").add(amount(order, "bulkBuyReward")).subtract(amount(order, "tax"));
            total = total.add(earned);
            owed = "UNPAID".equals(order.getString("status")) ? owed.add(earned) : owed;
        }
        assertTrue(waitForText(list, taka(total)));
        assertTrue(texts(list).contains(taka(owed)));
        assertTrue(scrollTo(list, main.getString(R.string.earnings_transactions)));
        assertTrue(scrollTo(list, "Running Shoes"));

        // The list comes ten orders a page: the end of the list brings the rest (header, account and title rows first).
        int orders = history.size();
        assertEquals(3 + 10, list.getAdapter().getItemCount());
        for (int i = 0; i < 50 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 500);
            ShadowLooper.idleMainLooper();
        }
        list.smoothScrollBy(0, 50);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 3 + orders));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        assertTrue(texts(list).contains(history.getJSONObject(0).getString("title")));
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();

        // No account yet: the prompt opens the dialog.
        View empty = list.findViewById(R.id.empty_account_container);
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText id = dialog.findViewById(R.id.bkash_id);
        EditText name = dialog.findViewById(R.id.bkash_name);
        dialog.findViewById(R.id.save_bkash_btn).performClick();
        assertEquals(main.getString(R.string.bkash_account_required), toast());
        id.setText("0171-234567");
        dialog.findViewById(R.id.save_bkash_btn).performClick();
        assertEquals(main.getString(R.string.bkash_account_invalid), toast());
        assertTrue(dialog.isShowing());

        id.setText("01812345678");
        name.setText("Rahim Uddin");
        dialog.findViewById(R.id.save_bkash_btn).performClick();
        assertTrue(!dialog.isShowing());
        assertTrue(waitForText(list, "01812345678"));
        assertEquals(View.GONE, list.findViewById(R.id.empty_account_container).getVisibility());
    }

    private static BigDecimal amount(JSONObject order, String field) {
        return order.getBigDecimal(field) == null ? BigDecimal.ZERO : order.getBigDecimal(field);
    }

    private static String taka(BigDecimal value) {
        return "৳ " + new DecimalFormat("#,##0.##").format(value);
    }

    private static String toast() {
        return String.valueOf(((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.tv_laz_trade_common_black_toast)).getText());
    }
}
