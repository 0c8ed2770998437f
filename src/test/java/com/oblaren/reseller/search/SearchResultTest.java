package com.oblaren.reseller.search;

import static com.oblaren.reseller.AppTestSupport.start;
import static com.oblaren.reseller.AppTestSupport.started;
import static com.oblaren.reseller.AppTestSupport.tab;
import static com.oblaren.reseller.AppTestSupport.textView;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.AppTestSupport.Told;
import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.page.HomePageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.StandInBackend;
import mtopsdk.mtop.intf.Mtop;

/**
 * Search results from the Home search bar, over a catalogue of twenty: only the products whose title holds the
 * word; the sort bar's price order both ways; the filter popup's price range, rating and category narrowing them,
 * and Reset clearing it; the next page loading at the list's end. A word that no title holds shows the error view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SearchResultTest {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LargerCatalogue.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void resultsSortFilterAndPage() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        Activity results = resultsFor(main, "cotton");
        RecyclerView list = results.findViewById(R.id.search_result_list);
        assertTrue(waitFor(() -> names(list).equals(List.of("Cotton T-Shirt", "Cotton Bed Sheet"))));
        assertEquals("cotton", ((TextView) results.findViewById(R.id.drz_search_input_text)).getText().toString());

        ViewGroup sortBar = results.findViewById(R.id.scroller_layout);
        View price = sortBar.getChildAt(1);
        price.performClick();
        assertTrue("price up", waitFor(() -> names(list).equals(List.of("Cotton T-Shirt", "Cotton Bed Sheet"))
                && price.isSelected()));
        price.performClick();
        assertTrue("price down", waitFor(() -> names(list).equals(List.of("Cotton Bed Sheet", "Cotton T-Shirt"))));

        results.findViewById(R.id.filter_button).performClick();
        ((EditText) results.findViewById(R.id.min_text)).setText("1000");
        results.findViewById(R.id.done_button).performClick();
        assertTrue("price from 1000", waitFor(() -> names(list).equals(List.of("Cotton Bed Sheet"))));
        reset(results, list);

        ViewGroup stars = results.findViewById(R.id.rating);
        stars.getChildAt(3).performClick();
        assertTrue("4 stars and up", waitFor(() -> names(list).equals(List.of("Cotton T-Shirt"))));
        reset(results, list);

        TextView category = textView(results.findViewById(R.id.group_container), "Home Essentials");
        ((View) category.getParent()).performClick();
        assertTrue("one category", waitFor(() -> names(list).equals(List.of("Cotton Bed Sheet"))));
        reset(results, list);

        Activity gifts = resultsFor(main, "gift box");
        RecyclerView page = gifts.findViewById(R.id.search_result_list);
        assertTrue("ten and the load-more row", waitFor(() -> page.getAdapter().getItemCount() == 10 + 1));
        Told told = new Told(page.getAdapter());
        assertTrue("the next page", scrollUntilText(page, "Gift Box 12"));
        assertEquals(12, page.getAdapter().getItemCount());
        assertEquals("the next page told to the list", 12, told.count);
        assertFalse(texts(page).contains("Cotton T-Shirt"));
    }

    @Test
    public void aWordWithoutProductsShowsTheErrorView() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        Activity results = resultsFor(main, "umbrella");
        View error = results.findViewById(R.id.view_laz_search_error);
        assertTrue(waitFor(() -> error.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, results.findViewById(R.id.search_result_list).getVisibility());
        assertTrue(texts(error).contains(results.getString(R.string.laz_trade_search_error_title)));
    }

    /** A product without a special price, whose price the check after the results reads as changed (451 against 450), keeps its price shown. */
    @Test
    public void aRegularPriceStaysShownAfterThePriceCheck() throws Exception {
        StandInBackend decimal = LargerCatalogue.startBackend(catalogue -> catalogue.getJSONObject(0)
                .getJSONObject("productInfo").getJSONObject("priceInfo")
                .fluentPut("price", "450.60").fluentPut("priceText", "৳ 450.60").fluentPut("specialPrice", ""));
        try {
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
            ((View) tab(main, HomePageFragment.class).getView().findViewById(R.id.track_homepage_search).getParent()).performClick();
            Activity door = start(started("com.oblaren.reseller.search.SearchDoorActivity"));
            ((EditText) door.findViewById(R.id.drz_search_input_text)).setText("cotton");
            door.findViewById(R.id.drz_search_trigger_btn).performClick();
            // Built in steps, to see the price check that follows the results.
            ActivityController<SearchResultActivity> results = Robolectric.buildActivity(SearchResultActivity.class,
                    started("com.oblaren.reseller.search.SearchResultActivity")).create();
            RecyclerView list = results.get().findViewById(R.id.search_result_list);
            AtomicBoolean checked = new AtomicBoolean();
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    checked.set(true);
                }
            });
            results.start().postCreate(null).resume().visible();
            assertTrue("the price check", waitFor(checked::get));
            assertTrue(waitFor(() -> texts(list).contains(" ৳ 450.60")));
        } finally {
            decimal.stop();
            System.setProperty(Mtop.GATEWAY_PROPERTY, backend.getBaseUrl());
        }
    }

    private static Activity resultsFor(MainTabActivity main, String word) throws Exception {
        View home = tab(main, HomePageFragment.class).getView();
        // The search bar over the list (the list's header holds a spacer of the same id).
        ((View) home.findViewById(R.id.track_homepage_search).getParent()).performClick();
        Activity door = start(started("com.oblaren.reseller.search.SearchDoorActivity"));
        ((EditText) door.findViewById(R.id.drz_search_input_text)).setText(word);
        door.findViewById(R.id.drz_search_trigger_btn).performClick();
        return start(started("com.oblaren.reseller.search.SearchResultActivity"));
    }

    /** Reset in the filter popup: the results of the word alone again. */
    private static void reset(Activity results, RecyclerView list) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        results.findViewById(R.id.filter_button).performClick();
        results.findViewById(R.id.reset_button).performClick();
        assertTrue("reset", waitFor(() -> names(list).size() == 2));
    }

    /** The names of the products that the list holds, in its order. */
    private static List<String> names(RecyclerView list) {
        List<String> shown = texts(list);
        return shown.stream().filter(t -> t.startsWith("Cotton ") || t.startsWith("Gift Box")
                || t.startsWith("Steel ") || t.startsWith("Ceramic ")).toList();
    }

    /** Scrolls as a swipe does (the list pages when its scrolling state changes) until the text is on screen. */
    private static boolean scrollUntilText(RecyclerView list, String text) throws Exception {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            if (texts(list).contains(text)) {
                return true;
            }
            list.smoothScrollBy(0, 600);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        return false;
    }
}
