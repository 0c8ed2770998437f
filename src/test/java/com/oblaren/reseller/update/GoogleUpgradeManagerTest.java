package com.oblaren.reseller.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.middleware.AppContext;
import com.taobao.orange.OrangeConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.StandInBackend;

/**
 * The update prompt at the start: the update settings come from Orange's update-config-android, Play Core (its
 * stand-in) answers that no update is available, and a declined optional update keeps the next checks away
 * for the interval (kept in MMKV), while a forced one is checked every start and quits when declined.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GoogleUpgradeManagerTest {

    private static StandInBackend backend;
    private static File settings;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
        settings = File.createTempFile("orange", ".json");
        settings.deleteOnExit();
        System.setProperty(OrangeConfig.SETTINGS_FILE_PROPERTY, settings.getPath());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty(OrangeConfig.SETTINGS_FILE_PROPERTY);
    }

    @Test
    public void checkIntervalAndForcedUpdate() throws Exception {
        int version = AppContext.getVersionCode();
        updateConfig("{\"flexibleUpdateVersion\": \"" + version + "\", \"updatesInterval\": \"60\"}");

        // The first start asks Play Core, which has no update: the app goes on.
        MainTabActivity first = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertEquals(1, checks());
        assertFalse(first.isFinishing());

        // An optional update that the user declines: the next start within the interval doesn't ask.
        shadowOf(first).callOnActivityResult(1776, Activity.RESULT_CANCELED, null);
        assertFalse(first.isFinishing());
        Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertEquals(1, checks());

        // A forced update is checked at every start; declining it closes the app.
        updateConfig("{\"forceUpdateVersion\": \"" + (version - 1) + "-" + version + "\", \"updatesInterval\": \"60\"}");
        MainTabActivity forced = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertEquals(2, checks());
        assertFalse(forced.isFinishing());
        shadowOf(forced).callOnActivityResult(1776, Activity.RESULT_CANCELED, null);
        assertTrue(forced.isFinishing());
    }

    private static void updateConfig(String values) throws Exception {
        Files.write(settings.toPath(), ("{\"update-config-android\": " + values + "}").getBytes(StandardCharsets.UTF_8));
        OrangeConfig.getInstance().forceCheckUpdate();
    }

    /** How often the update manager asked Play Core. */
    private static long checks() {
        return ShadowLog.getLogsForTag("UpdateManager").stream()
                .filter(log -> log.msg.startsWith("current versionCode")).count();
    }
}
