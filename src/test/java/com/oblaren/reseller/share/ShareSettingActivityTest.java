package com.oblaren.reseller.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.StandInBackend;

/**
 * Share settings, opened from the settings' link: every channel's instructions start shown; hiding one channel
 * unticks "all"; ticking "all" shows every channel again; the switches keep their state when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShareSettingActivityTest {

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
    public void switchesKeepTheirState() throws Exception {
        Activity settings = open();
        assertEquals(settings.getString(R.string.hide_instructions_share),
                ((TextView) settings.findViewById(R.id.page_title)).getText().toString());
        assertChecked(settings, true, true, true, true);

        settings.findViewById(R.id.fb_switch).performClick();
        assertChecked(settings, false, false, true, true);
        settings.finish();
        settings = open();
        assertChecked(settings, false, false, true, true);

        settings.findViewById(R.id.all_switch).performClick();
        assertChecked(settings, true, true, true, true);
        settings.findViewById(R.id.me_switch).performClick();
        settings.findViewById(R.id.wa_switch).performClick();
        settings.finish();
        settings = open();
        assertChecked(settings, false, true, false, false);
    }

    private static Activity open() throws Exception {
        return AppTestSupport.open("http://native.m.marketplace.example/share_setting");
    }

    private static void assertChecked(Activity settings, boolean all, boolean fb, boolean wa, boolean me) {
        assertEquals("all", all, ((CompoundButton) settings.findViewById(R.id.all_switch)).isChecked());
        assertEquals("facebook", fb, ((CompoundButton) settings.findViewById(R.id.fb_switch)).isChecked());
        assertEquals("whatsapp", wa, ((CompoundButton) settings.findViewById(R.id.wa_switch)).isChecked());
        assertEquals("messenger", me, ((CompoundButton) settings.findViewById(R.id.me_switch)).isChecked());
    }
}
