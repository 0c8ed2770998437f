package com.oblaren.reseller.homepage;

import static com.oblaren.reseller.AppTestSupport.resolve;
import static com.oblaren.reseller.AppTestSupport.row;
import static com.oblaren.reseller.AppTestSupport.start;
import static com.oblaren.reseller.AppTestSupport.started;
import static com.oblaren.reseller.AppTestSupport.tab;
import static com.oblaren.reseller.AppTestSupport.textView;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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
 * Categories from the Home header: level 1 on the left, its level 2 and 3 on the right; a level 3 opens the search
 * door from the category, which goes on to that category's results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CategoryTest {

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
    public void aLevelThreeCategoryOpensItsResults() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        View home = tab(main, HomePageFragment.class).getView();
        assertTrue(waitFor(() -> home.findViewById(R.id.homepage_category_see_more) != null));
        home.findViewById(R.id.homepage_category_see_more).performClick();
        Activity categories = start(started("com.oblaren.reseller.homepage.page.category.CategoryActivity"));

        RecyclerView left = categories.findViewById(R.id.category_level_one_list);
        RecyclerView right = categories.findViewById(R.id.category_level_second_list);
        assertTrue(waitForText(left, "Electronics"));
        assertTrue(waitForText(right, "Shirts & T-Shirts"));

        row(left, "Home & Living").performClick();
        assertTrue(waitForText(right, "Kitchen & Bedding"));
        assertFalse(texts(right).contains("Clothing"));
        row(right, "Kitchen & Bedding").findViewById(R.id.second_category_more).performClick();
        assertTrue(waitForText(right, "Home Essentials"));
        ((View) textView(right, "Home Essentials").getParent()).performClick();

        Intent doorIntent = started("com.oblaren.reseller.search.SearchDoorActivity");
        assertEquals("com.oblaren.reseller.search.SearchDoorActivity", resolve(doorIntent));
        assertEquals("category", doorIntent.getStringExtra("from"));
        Activity door = start(doorIntent);
        Activity results = start(started("com.oblaren.reseller.search.SearchResultActivity"));
        assertEquals("com.oblaren.reseller.search.SearchResultActivity", results.getClass().getName());

        RecyclerView list = results.findViewById(R.id.search_result_list);
        assertTrue(waitForText(list, "Steel Water Bottle"));
        assertTrue(texts(list).contains("Ceramic Coffee Mug"));
        assertFalse(texts(list).contains("Cotton T-Shirt"));
        assertEquals("the three products of the category", 3, list.getAdapter().getItemCount());
        assertEquals("Home Essentials", ((TextView) results.findViewById(R.id.drz_search_input_text)).getText().toString());
    }
}
