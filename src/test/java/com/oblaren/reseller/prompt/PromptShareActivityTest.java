package com.oblaren.reseller.prompt;

import static com.oblaren.reseller.AppTestSupport.allTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.init.SecurityInit;
import com.oblaren.reseller.middleware.AppContext;
import com.taobao.android.nav.Nav;
import com.tencent.mmkv.MMKV;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.core.utils.ContextProvider;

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
 * Share prompt: opened from its link, it shows the products the backend suggests; "not now" with
 * "don't suggest again" ticked closes it and keeps the opt-out that the backend confirms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PromptShareActivityTest {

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

    /** The first steps of ResellerApplication.onCreate that this screen reads. */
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
    public void showsSuggestedProductsAndKeepsTheOptOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Nav.from(app).toUri("http://native.m.oblaren.com/prompt_share?from=push"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PromptShareActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        PromptShareActivity activity =
                Robolectric.buildActivity(PromptShareActivity.class, intent).setup().visible().get();
        View list = activity.findViewById(R.id.share_recycler_view);
        for (int i = 0; i < 100 && !allTexts(list).contains("Cotton T-Shirt"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(allTexts(list).contains("Cotton T-Shirt"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_container_layout).getVisibility());

        ((CheckBox) activity.findViewById(R.id.suggest_share_checktbox)).setChecked(true);
        activity.findViewById(R.id.not_now_btn).performClick();
        assertTrue(activity.isFinishing());
        for (int i = 0; i < 100 && !MMKV.defaultMMKV().getBoolean("key_close_share_pn", false); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(MMKV.defaultMMKV().getBoolean("key_close_share_pn", false));
    }
}
