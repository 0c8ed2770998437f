package com.zalnotra.msg.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

/**
 * Message settings: the channel switches as the server lists them; a switch turned on is kept by the server and
 * shown so when the page is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h1600dp")
public class MessageSettingActivityTest {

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
    public void switchesAreListedAndAChangeIsKept() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        Activity settings = AppTestSupport.open("http://native.m.shop.example/msg_setting");
        assertEquals(MessageSettingActivity.class, settings.getClass());
        View list = settings.findViewById(R.id.sub_container);
        assertTrue(AppTestSupport.texts(list).toString(), AppTestSupport.waitForShown(list, "All notifications"));
        assertTrue(switchOf(list, "Chats").isChecked());
        CheckBox promotions = switchOf(list, "Promotions");
        assertFalse(promotions.isChecked());

        promotions.performClick();
        assertTrue(AppTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return switchOf(list, "Promotions") != promotions;
        }));
        assertTrue(switchOf(list, "Promotions").isChecked());
        settings.finish();

        // The page first shows what it kept (without the "all" switch), then the server's list.
        View again = AppTestSupport.open("http://native.m.shop.example/msg_setting").findViewById(R.id.sub_container);
        assertTrue(AppTestSupport.texts(again).toString(), AppTestSupport.waitForShown(again, "All notifications"));
        assertTrue(switchOf(again, "Promotions").isChecked());
        assertFalse(switchOf(again, "Promotion emails").isChecked());
    }

    /** The switch of the row titled title. */
    private static CheckBox switchOf(View list, String title) {
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView name = row.findViewById(R.id.title);
            if (name != null && title.equals(name.getText().toString())) {
                return row.findViewById(R.id.checkbox);
            }
        }
        throw new AssertionError("no switch " + title + " in " + AppTestSupport.texts(list));
    }
}
