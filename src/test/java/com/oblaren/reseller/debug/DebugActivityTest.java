package com.oblaren.reseller.debug;

import static com.oblaren.reseller.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.AppContext;
import com.tencent.mmkv.MMKV;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import anet.channel.entity.ENV;
import backend.StandInBackend;

/**
 * The debug screen of a debug build, from a long press on the Account tab: the environment switch (kept, then
 * the app closes), skip login (a new start then asks for login), clearing the caches, and the router test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DebugActivityTest {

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
    public void environmentSkipLoginCachesAndRouter() throws Exception {
        AppContext.setIsDebug(true);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        main.findViewById(R.id.tab_account_container).performLongClick();
        Intent debugIntent = started(DebugActivity.class.getName());
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, debugIntent).setup().get();
        assertEquals("Currently online environment", ((TextView) debug.findViewById(R.id.debug_current_env)).getText().toString());

        // The router test opens what the URL names.
        ((EditText) debug.findViewById(R.id.input_router_text)).setText("http://native.m.oblaren.com/account_statement");
        debug.findViewById(R.id.router_test_btn).performClick();
        started("com.oblaren.reseller.earnings.statement.AccountStatementActivity");

        // Skip login off: the next start goes to login first.
        ((Switch) debug.findViewById(R.id.debug_skip_login)).setChecked(false);
        Robolectric.buildActivity(MainTabActivity.class).setup();
        assertEquals("/login/login_mobile", started("com.oblaren.reseller.login.DrzLoginMobileActivity").getData().getPath());

        // Clearing the caches empties the store: skip login is on again, as by default.
        debug.findViewById(R.id.clean_app_cache).performClick();
        assertTrue(MMKV.defaultMMKV().getBoolean("skip_login", true));

        // The prepare environment is kept and the app closes; the screen then tells it.
        debug.findViewById(R.id.debug_prepare_btn).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(ENV.PREPARE.ordinal(), MMKV.defaultMMKV().getInt("app_env", ENV.ONLINE.ordinal()));
        assertTrue(debug.isFinishing());
        DebugActivity reopened = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertEquals("Currently prepare environment", ((TextView) reopened.findViewById(R.id.debug_current_env)).getText().toString());
    }
}
