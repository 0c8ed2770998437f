package com.oblaren.reseller.search;

import static com.oblaren.reseller.AppTestSupport.allTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.init.SecurityInit;
import com.oblaren.reseller.middleware.AppContext;
import com.tencent.mmkv.MMKV;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.core.utils.ContextProvider;
import com.taobao.android.nav.Nav;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import backend.StandInBackend;

/**
 * Search: the door opens from its route and suggests while typing; a search opens the result page,
 * which shows the products that the backend stand-in finds for the word.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SearchDoorActivityTest {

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

    /** The first steps of ResellerApplication.onCreate that these screens read. */
    @Before
    public void initApp() {
        Application app = RuntimeEnvironment.getApplication();
        new AppContext.Builder().setContext(app).setApplication(app).build();
        MMKV.initialize(app);
        LazGlobal.init(app);
        ContextProvider.INSTANCE = app;
        SecurityInit.init(app);
    }

    @Test
    public void searchFromTheDoorShowsResultsFromTheBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Nav.from(app).toUri("http://native.m.oblaren.com/search/search_door"));
        Intent doorIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchDoorActivity.class.getName(), screenOf(app, doorIntent));

        SearchDoorActivity door = Robolectric.buildActivity(SearchDoorActivity.class, doorIntent).setup().get();
        EditText input = door.findViewById(R.id.drz_search_input_text);
        input.setText("shirt");
        View suggestions = door.findViewById(R.id.drz_search_suggestion);
        assertTrue(waitForText(suggestions, "Denim Shirt"));
        assertFalse(allTexts(suggestions).contains("Leather Wallet"));
        View searchButton = door.findViewById(R.id.drz_search_trigger_btn);
        assertEquals(View.VISIBLE, searchButton.getVisibility());
        searchButton.performClick();

        Intent resultIntent = shadowOf(door).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), screenOf(app, resultIntent));
        assertEquals("shirt", resultIntent.getStringExtra("query"));

        Activity result = Robolectric.buildActivity(SearchResultActivity.class, resultIntent).setup().visible().get();
        View list = result.findViewById(R.id.search_result_list);
        assertTrue(waitForText(list, "Cotton T-Shirt"));
        assertTrue(allTexts(list).contains("Denim Shirt"));
        assertFalse(allTexts(list).contains("Leather Wallet"));
    }

    private static String screenOf(Application app, Intent intent) {
        return intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    private static boolean waitForText(View root, String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (allTexts(root).contains(text)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
