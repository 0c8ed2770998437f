package com.oblaren.reseller.address.address_provider;

import static com.oblaren.reseller.AppTestSupport.row;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.StandInBackend;

/**
 * Location tree rules: confirm stays off until region, city and area are chosen; a level with one choice is chosen
 * at once; a chosen level's head row goes back to that level's choices; closing gives the caller no result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h800dp")
public class AddressProviderActivityTest {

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

    @Test
    public void confirmNeedsEveryLevelAndAHeadRowGoesBack() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AddressProviderActivity.start(caller, new Bundle(), "");
        Activity tree = AppTestSupport.start(shadowOf(caller).getNextStartedActivityForResult().intent);
        RecyclerView list = tree.findViewById(R.id.recycler_view);
        ViewGroup head = tree.findViewById(R.id.llHeadView);
        View confirm = tree.findViewById(R.id.btnAction);

        assertTrue(waitForText(list, "Chattogram"));
        row(list, "Dhaka").performClick();
        assertTrue(waitForText(list, "Gazipur"));
        assertFalse(texts(list).contains("Chattogram"));
        assertFalse(confirm.isEnabled());

        // The region's head row: back to the regions, the city level cleared.
        row(head, "Dhaka").performClick();
        assertTrue(waitForText(list, "Chattogram"));
        row(list, "Sylhet").performClick();
        assertTrue(waitForText(list, "Sylhet City"));
        // Sylhet City has one area: it is chosen at once, and confirm turns on.
        row(list, "Sylhet City").performClick();
        assertTrue(waitForText(head, "Zindabazar"));
        assertTrue(confirm.isEnabled());
        assertFalse(texts(head).contains("Dhaka"));

        tree.findViewById(R.id.ftvClose).performClick();
        assertTrue(tree.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(tree).getResultCode());
    }
}
