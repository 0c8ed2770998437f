package com.oblaren.reseller.share;

import static com.oblaren.reseller.AppTestSupport.mainTabs;
import static com.oblaren.reseller.AppTestSupport.tab;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.StandInBackend;

/**
 * Shared tab, logged in: the banner and the share history from the backend stand-in; the banner and a row open
 * their product; a row's Share opens the share panel for that product again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShareHistoryPageFragmentTest {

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
    public void listsTheHistoryAndItsRowsOpenOrShareTheProduct() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        Application app = RuntimeEnvironment.getApplication();
        View tab = tab(mainTabs(R.id.tab_share_container), ShareHistoryPageFragment.class).getView();
        RecyclerView history = tab.findViewById(R.id.share_list);
        assertTrue(texts(history).toString(), waitForText(history, "Cotton T-Shirt"));
        assertEquals(View.GONE, tab.findViewById(R.id.loading_empty).getVisibility());

        // The banner: its page opens the product that it names.
        ViewPager banner = history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share_history_banner);
        assertTrue(waitFor(() -> banner.getAdapter().getCount() == 1 && banner.getChildCount() == 1));
        shadowOf(app).clearNextStartedActivities();
        banner.getChildAt(0).findViewById(R.id.home_banner_image).performClick();
        assertPdp(AppTestSupport.started("com.oblaren.reseller.pdp.PDPPageActivity"), "1001");

        // A row opens its product.
        View first = history.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(texts(first).contains("Cotton T-Shirt"));
        assertTrue(texts(first).contains("৳ 399"));
        first.performClick();
        assertPdp(AppTestSupport.started("com.oblaren.reseller.pdp.PDPPageActivity"), "1001");

        // A row's Share opens the share panel for that product.
        history.scrollToPosition(2);
        assertTrue(waitForText(history, "Steel Water Bottle"));
        history.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.share_button).performClick();
        Intent share = AppTestSupport.started(SharePDPActivity.class.getName());
        assertEquals(SharePDPActivity.class.getName(), AppTestSupport.resolve(share));
        SharePDPActivity panel = (SharePDPActivity) AppTestSupport.start(share);
        assertTrue(waitForText(panel.findViewById(R.id.share_pdp_title), "Steel Water Bottle"));
    }

    private static void assertPdp(Intent intent, String itemId) {
        assertEquals("com.oblaren.reseller.pdp.PDPPageActivity", AppTestSupport.resolve(intent));
        assertEquals(itemId, intent.getData().getQueryParameter("itemId"));
    }
}
