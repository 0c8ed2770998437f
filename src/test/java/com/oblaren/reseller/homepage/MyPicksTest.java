package com.oblaren.reseller.homepage;

import static com.oblaren.reseller.AppTestSupport.row;
import static com.oblaren.reseller.AppTestSupport.scrollUntilText;
import static com.oblaren.reseller.AppTestSupport.start;
import static com.oblaren.reseller.AppTestSupport.started;
import static com.oblaren.reseller.AppTestSupport.tab;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.page.HomePageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.StandInBackend;

/**
 * My Picks from the Home picks module: all picks in pages of five, loaded as the list's end shows; a tab of the
 * header shows only its products.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyPicksTest {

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
    public void picksLoadMoreAndATabShowsItsProducts() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        View home = tab(main, HomePageFragment.class).getView();
        assertTrue(waitFor(() -> home.findViewById(R.id.homepage_picks) != null));
        home.findViewById(R.id.homepage_picks).performClick();
        Activity picks = start(started("com.oblaren.reseller.homepage.page.MyBizPicksActivity"));

        RecyclerView list = picks.findViewById(R.id.pick_lists);
        assertTrue(waitForText(list, "Cotton T-Shirt"));
        assertTrue("the price it sells at", texts(list).contains("৳ 399"));
        assertTrue("the next pages at the end", scrollUntilText(list, "Wireless Earbuds", 150));
        assertEquals(1 + 8 + 1, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        assertTrue(waitForText(list, "Electronics"));
        row(picks.findViewById(R.id.category_select_list), "Electronics").performClick();
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1 + 1 + 1));
        assertTrue(waitForText(list, "Wireless Earbuds"));
        assertFalse(texts(list).contains("Cotton T-Shirt"));
        assertEquals("Electronics", ((TextView) picks.findViewById(R.id.title_suf)).getText().toString());
    }
}
