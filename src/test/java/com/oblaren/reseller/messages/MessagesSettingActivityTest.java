package com.oblaren.reseller.messages;

import static com.oblaren.reseller.AppTestSupport.open;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.tencent.mmkv.MMKV;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.StandInBackend;

/** Message settings: the switches take the state that the backend keeps for the user; a change is kept there. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessagesSettingActivityTest {

    private static final String SETTINGS = "http://native.m.marketplace.example/message_setting";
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
    public void theSwitchesChangedAreKept() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        Activity settings = open(SETTINGS);
        assertTrue(waitFor(() -> answered(settings)));
        assertTrue(texts(settings.getWindow().getDecorView()).contains(settings.getString(R.string.message_settings)));
        assertEquals("Promotion messages", ((TextView) settings.findViewById(R.id.promo_messages_title)).getText().toString());
        assertEquals("Share suggestions", ((TextView) settings.findViewById(R.id.share_switch_title)).getText().toString());
        Switch promo = settings.findViewById(R.id.push_notification_switch);
        assertTrue(promo.isChecked());
        Switch share = settings.findViewById(R.id.share_recommend_switch);
        assertFalse(share.isChecked());

        promo.performClick();
        assertFalse(promo.isChecked());
        assertFalse(MMKV.defaultMMKV().getBoolean("PROMO_MSG_PUSH_SWITCH", true));
        assertTrue(waitFor(() -> settings.findViewById(R.id.loading_view).getVisibility() == View.GONE));
        share.performClick();
        assertTrue(share.isChecked());
        assertTrue(waitFor(() -> settings.findViewById(R.id.loading_view).getVisibility() == View.GONE));

        // Opened again, the screen shows what the backend kept for the user.
        Activity again = open(SETTINGS);
        assertTrue(waitFor(() -> answered(again)));
        assertFalse(((Switch) again.findViewById(R.id.push_notification_switch)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.share_recommend_switch)).isChecked());
    }

    /** The backend's switches are on screen and nothing is being sent. */
    private static boolean answered(Activity settings) {
        return settings.findViewById(R.id.msg_switch_container).getVisibility() == View.VISIBLE
                && settings.findViewById(R.id.loading_view).getVisibility() == View.GONE;
    }
}
