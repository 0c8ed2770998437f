package com.oblaren.reseller.login;

import static com.oblaren.reseller.AppTestSupport.settingsRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.tencent.mmkv.MMKV;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import backend.StandInBackend;

/**
 * The language choice, from the login screen's dialog and from the settings' entry: kept in MMKV, then the app
 * restarts as the code restarts it (an alarm that opens the main tabs, and the process ends; the test stops the end
 * of the process and sees the next start).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginLanguageTest {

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
    public void theChosenLanguageIsKeptAndTheAppRestarts() throws Exception {
        Activity login = AppTestSupport.open("http://native.m.oblaren.com/login/login_mobile");
        login.findViewById(R.id.select_language).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((CheckBox) dialog.findViewById(R.id.english_checkbox)).isChecked());
        dialog.findViewById(R.id.bangladesh_cb_container).performClick();
        assertExits(dialog.findViewById(R.id.save_bkash_btn));

        assertEquals("bn-BD", MMKV.defaultMMKV().getString("language", null));
        assertRestartScheduled();
        // The next start of the login screen shows the kept choice.
        Activity again = AppTestSupport.open("http://native.m.oblaren.com/login/login_mobile");
        assertEquals(again.getString(R.string.bangladesh), ((TextView) again.findViewById(R.id.title)).getText().toString());
        again.findViewById(R.id.select_language).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(((CheckBox) shown.findViewById(R.id.bangladesh_checkbox)).isChecked());
        assertFalse(((CheckBox) shown.findViewById(R.id.english_checkbox)).isChecked());
        shown.dismiss();

        // The settings' language entry: back to English, with the same restart.
        Activity settings = AppTestSupport.open("http://native.m.oblaren.com/account_setting");
        settingsRow(settings, settings.getString(R.string.language_setting)).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        assertTrue(((CheckBox) change.findViewById(R.id.bangladesh_checkbox)).isChecked());
        change.findViewById(R.id.english_container).performClick();
        assertExits(change.findViewById(R.id.ftvPositive));
        assertEquals("en-BD", MMKV.defaultMMKV().getString("language", null));
        assertRestartScheduled();
    }

    /** Taps the view and sees the app end its process (System.exit), which the test stops. */
    private static void assertExits(View button) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            button.performClick();
            fail("the app did not end its process");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }

    /** The alarm that starts the main tabs again, then cleared for the next one. */
    private static void assertRestartScheduled() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("no restart scheduled", alarm);
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MainTabActivity.class.getName(), restart.getComponent().getClassName());
        alarms.cancel(alarm.operation);
    }
}
