package com.oblaren.reseller.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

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

import java.io.File;

import backend.StandInBackend;
import mtopsdk.mtop.intf.Mtop;

/**
 * Message settings: opened from settings by its route, the switches take the state the backend
 * answers, and the promo switch's state is kept on the device too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MessagesSettingActivityTest {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInBackend.start(0, new File("stubs/backend-data"));
        System.setProperty(Mtop.GATEWAY_PROPERTY, backend.getBaseUrl());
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
    public void switchesFollowTheBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Nav.from(app).toUri("http://native.m.marketplace.example/message_setting"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MessagesSettingActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        MessagesSettingActivity activity =
                Robolectric.buildActivity(MessagesSettingActivity.class, intent).setup().visible().get();
        TextView promoTitle = activity.findViewById(R.id.promo_messages_title);
        for (int i = 0; i < 100 && !"Promotion messages".contentEquals(promoTitle.getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("Promotion messages", promoTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.msg_switch_container).getVisibility());
        assertFalse(((Switch) activity.findViewById(R.id.push_notification_switch)).isChecked());
        assertFalse(MMKV.defaultMMKV().getBoolean("PROMO_MSG_PUSH_SWITCH", true));
        assertTrue(((Switch) activity.findViewById(R.id.share_recommend_switch)).isChecked());
        assertEquals("Share suggestions", ((TextView) activity.findViewById(R.id.share_switch_title)).getText().toString());
    }
}
