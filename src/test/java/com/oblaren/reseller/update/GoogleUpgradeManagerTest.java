package com.oblaren.reseller.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.middleware.AppContext;
import com.google.android.gms.common.api.StandInResolutionActivity;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.taobao.orange.OrangeConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.StandInBackend;

/**
 * The update prompt at the start: the update settings come from Orange's update-config-android, the store (Play
 * Core's stand-in) offers a version above the app's own and its update screen answers closed. A declined optional
 * update keeps the next checks away for the interval (kept in MMKV), while a forced one is checked every start
 * and quits when declined.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GoogleUpgradeManagerTest {

    private static final String STORE_SCREEN = StandInResolutionActivity.class.getName();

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
        System.clearProperty(AppUpdateManagerFactory.VERSION_PROPERTY);
    }

    @Test
    public void checkIntervalAndForcedUpdate() throws Exception {
        int version = AppContext.getVersionCode();
        System.setProperty(AppUpdateManagerFactory.VERSION_PROPERTY, String.valueOf(version + 1));
        updateConfig("{\"flexibleUpdateVersion\": \"" + version + "\", \"updatesInterval\": \"60\"}");

        // The first start asks the store, which offers the update: its screen opens, and the user closes it.
        MainTabActivity first = launch();
        assertEquals(1, checks());
        closeStoreScreen(first);
        assertFalse(first.isFinishing());

        // The next start within the interval doesn't ask.
        launch();
        assertEquals(1, checks());

        // A forced update is checked at every start; declining it closes the app.
        updateConfig("{\"forceUpdateVersion\": \"" + (version - 1) + "-" + version + "\", \"updatesInterval\": \"60\"}");
        MainTabActivity forced = launch();
        assertEquals(2, checks());
        assertFalse(forced.isFinishing());
        closeStoreScreen(forced);
        assertTrue(forced.isFinishing());
        assertEquals("Please update the app to keep using it", ShadowToast.getTextOfLatestToast());
    }

    /** Starts the app as the launcher does. */
    private static MainTabActivity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return (MainTabActivity) AppTestSupport.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The store's update screen that the activity opened, closed by the user: its result goes back to the activity. */
    private static void closeStoreScreen(Activity caller) throws Exception {
        Intent opened = AppTestSupport.started(STORE_SCREEN);
        Activity store = AppTestSupport.start(opened);
        assertTrue(store.isFinishing());
        shadowOf(caller).receiveResult(opened, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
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
