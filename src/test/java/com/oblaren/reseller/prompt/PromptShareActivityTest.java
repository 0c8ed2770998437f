package com.oblaren.reseller.prompt;

import static com.oblaren.reseller.AppTestSupport.allTexts;
import static com.oblaren.reseller.AppTestSupport.open;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.taobao.android.nav.Nav;
import com.tencent.mmkv.MMKV;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.StandInBackend;

/**
 * Share prompt: opened from its link, it shows the products the backend suggests; "not now" with
 * "don't suggest again" ticked closes it and keeps the opt-out that the backend confirms, which Message settings
 * then shows (share suggestions off).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PromptShareActivityTest {

    private static final String SETTINGS = "http://native.m.marketplace.example/message_setting";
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
    public void showsSuggestedProductsAndKeepsTheOptOut() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        // A reseller who has share suggestions on.
        Activity settings = open(SETTINGS);
        assertTrue(waitFor(() -> answered(settings)));
        settings.findViewById(R.id.share_recommend_switch).performClick();
        assertTrue(waitFor(() -> answered(settings)));

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Nav.from(app).toUri("http://native.m.oblaren.com/prompt_share?from=push"));
        Intent intent = AppTestSupport.started(PromptShareActivity.class.getName());

        PromptShareActivity activity =
                Robolectric.buildActivity(PromptShareActivity.class, intent).setup().visible().get();
        View list = activity.findViewById(R.id.share_recycler_view);
        assertTrue(waitFor(() -> allTexts(list).contains("Cotton T-Shirt")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_container_layout).getVisibility());

        ((CheckBox) activity.findViewById(R.id.suggest_share_checktbox)).setChecked(true);
        activity.findViewById(R.id.not_now_btn).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(waitFor(() -> MMKV.defaultMMKV().getBoolean("key_close_share_pn", false)));

        // Message settings shows share suggestions off: the backend kept the opt-out.
        Activity again = open(SETTINGS);
        assertTrue(waitFor(() -> answered(again)));
        assertFalse(((Switch) again.findViewById(R.id.share_recommend_switch)).isChecked());
    }

    /** Message settings shows the backend's switches and is sending nothing. */
    private static boolean answered(Activity settings) {
        return settings.findViewById(R.id.msg_switch_container).getVisibility() == View.VISIBLE
                && settings.findViewById(R.id.loading_view).getVisibility() == View.GONE;
    }
}
