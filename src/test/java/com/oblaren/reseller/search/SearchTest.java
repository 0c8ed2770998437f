package com.oblaren.reseller.search;

import static com.oblaren.reseller.AppTestSupport.resolve;
import static com.oblaren.reseller.AppTestSupport.row;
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
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
 * The search door from the Home search bar: suggestions while typing; the search button, a suggestion and a
 * history tag each open the results for their word; the words searched are kept as tags for the next visit; an
 * empty search goes to the results of everything, under the default title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SearchTest {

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
    public void searchDoorSuggestsSearchesAndKeepsHistory() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        Activity door = openDoor(main);
        EditText input = door.findViewById(R.id.drz_search_input_text);
        input.setText("shirt");
        RecyclerView suggestions = door.findViewById(R.id.drz_search_suggestion);
        assertTrue(waitForText(suggestions, "Denim Shirt"));
        assertTrue(texts(suggestions).contains("Cotton T-Shirt"));
        assertFalse(texts(suggestions).contains("Leather Wallet"));

        door.findViewById(R.id.drz_search_trigger_btn).performClick();
        Activity results = start(resultIntent(door, "shirt"));
        assertTrue(waitForText(results.findViewById(R.id.search_result_list), "Denim Shirt"));
        assertEquals("shirt", title(results));

        row(suggestions, "Denim Shirt").performClick();
        resultIntent(door, "Denim Shirt");

        Activity again = openDoor(main);
        View tags = again.findViewById(R.id.search_his_tag_layout);
        assertTrue(waitForText(tags, "shirt"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.search_his_root_layout).getVisibility());
        tag(tags, "Denim Shirt").performClick();
        resultIntent(again, "Denim Shirt");

        EditText empty = again.findViewById(R.id.drz_search_input_text);
        empty.setText("");
        empty.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity everything = start(resultIntent(again, ""));
        RecyclerView list = everything.findViewById(R.id.search_result_list);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 8));
        assertEquals(everything.getString(R.string.las_srp_default_title), title(everything));
    }

    private static Activity openDoor(MainTabActivity main) throws Exception {
        View home = tab(main, HomePageFragment.class).getView();
        // The search bar over the list (the list's header holds a spacer of the same id).
        ((View) home.findViewById(R.id.track_homepage_search).getParent()).performClick();
        return start(started("com.oblaren.reseller.search.SearchDoorActivity"));
    }

    private static Intent resultIntent(Activity door, String query) throws InterruptedException {
        Intent intent = started("com.oblaren.reseller.search.SearchResultActivity");
        assertEquals("com.oblaren.reseller.search.SearchResultActivity", resolve(intent));
        assertEquals(query, intent.getStringExtra("query"));
        return intent;
    }

    private static String title(Activity results) {
        return ((TextView) results.findViewById(R.id.drz_search_input_text)).getText().toString();
    }

    private static View tag(View tags, String text) {
        android.view.ViewGroup group = (android.view.ViewGroup) tags;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (text.equals(((TextView) group.getChildAt(i)).getText().toString())) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + text);
    }
}
