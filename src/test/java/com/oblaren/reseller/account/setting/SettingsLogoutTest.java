package com.oblaren.reseller.account.setting;

import static com.oblaren.reseller.AppTestSupport.settingsRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.login.model.LazSessionStorage;
import com.oblaren.reseller.login.model.LoginModel;
import com.oblaren.reseller.login.model.callback.GetUserCallback;
import com.oblaren.reseller.login.model.entity.UserInfo;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.taobao.android.nav.Nav;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import backend.StandInBackend;
import mtopsdk.mtop.intf.Mtop;

/**
 * Logout from the account settings, as a signed-in user runs it: the logout row, its confirmation, the login
 * service's logout call; the session is over at the backend too, and My shop sends the user to login again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingsLogoutTest {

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
    public void logoutEndsTheSessionAndMyShopAsksForLoginAgain() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        String sid = LazSessionStorage.getStorage().getSessionId();
        String userId = LazSessionStorage.getStorage().getUserId();
        AtomicBoolean signedOut = new AtomicBoolean();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                signedOut.set(true);
            }
        }, new IntentFilter("com.oblaren.android.auth.AUTH_SIGN_OUT"));

        // The account header opens the settings with hasLogin.
        Bundle extras = new Bundle();
        extras.putBoolean("hasLogin", true);
        assertTrue(Nav.from(RuntimeEnvironment.getApplication()).withExtras(extras)
                .toUri("https://native.m.oblaren.com/account_setting"));
        Activity settings = AppTestSupport.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        settingsRow(settings, settings.getString(R.string.logout)).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ftvPositive).performClick();

        assertTrue("no logout reply", AppTestSupport.waitFor(signedOut::get));
        assertTrue(settings.isFinishing());
        assertFalse(LazLoginService.getInstance(settings).isLoggedIn());

        // The old session no longer answers at the backend.
        Mtop.instance(Mtop.Id.INNER, RuntimeEnvironment.getApplication()).registerSessionInfo(sid, userId);
        AtomicReference<String> result = new AtomicReference<>();
        new LoginModel().getUser(false, new GetUserCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                result.set("user " + userInfo.name);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                result.set(errorCode);
            }
        });
        assertTrue(AppTestSupport.waitFor(() -> result.get() != null));
        assertEquals("FAIL_SYS_SESSION_EXPIRED", result.get());

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Thread.sleep(550);
        main.findViewById(R.id.tab_store_container).performClick();
        Intent next = AppTestSupport.started("com.oblaren.reseller.login.DrzLoginMobileActivity");
        assertNotNull(next);
        assertEquals("/login/login_mobile", next.getData().getPath());
    }
}
