package com.oblaren.reseller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.view.DrzMobileView;
import com.taobao.android.nav.Nav;

import org.junit.AfterClass;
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
 * Login by phone: the route opens the mobile screen; a number the backend stand-in knows (it has a
 * password) leads to the password screen, which shows that number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DrzLoginMobileActivityTest {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInBackend.start(0, new File("stubs/backend-data"));
        System.setProperty(Mtop.GATEWAY_PROPERTY, "http://127.0.0.1:" + backend.getPort());
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void anExistingNumberGoesOnToThePasswordScreen() throws Exception {
        Activity login = open("http://native.m.oblaren.com/login/login_mobile");
        DrzMobileView mobile = login.findViewById(R.id.drz_login_mobile_view);
        mobile.getEditText().setText("1712345678");
        login.findViewById(R.id.drz_login_btn).performClick();

        Intent next = waitForNextActivity(login);
        assertEquals("/login/signup_mobile", next.getData().getPath());
        Activity password = build(next);
        assertEquals(DrzLoginPasswordActivity.class, password.getClass());
        DrzMobileView shown = password.findViewById(R.id.drz_mobile_view);
        assertEquals("1712345678", shown.getMobileNumber());
    }

    /** Opens a route the way Nav does and builds the activity that the manifest resolves. */
    private static Activity open(String url) {
        assertEquals(true, Nav.from(RuntimeEnvironment.getApplication()).toUri(url));
        return build(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Activity build(Intent intent) {
        try {
            String name = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
            return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent waitForNextActivity(Activity from) throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no activity started");
    }
}
