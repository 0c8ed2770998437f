package com.oblaren.reseller.login;

import static com.oblaren.reseller.AppTestSupport.codeSentTo;
import static com.oblaren.reseller.AppTestSupport.keepPrinted;
import static com.oblaren.reseller.AppTestSupport.nextActivity;
import static com.oblaren.reseller.AppTestSupport.otherCode;
import static com.oblaren.reseller.AppTestSupport.stopKeepingPrinted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.oblaren.reseller.view.DrzMobileView;
import com.oblaren.reseller.view.DrzPasswordView;
import com.oblaren.reseller.view.DrzVerifyCodeView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.StandInBackend;

/**
 * Forgot password as a user runs it: from the password screen to the reset screen, a code by SMS (the backend's
 * log), a new password, and back on the main tabs, logged in; the new password works on the next login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ResetPasswordActivityTest {

    private static final String PHONE = "1811122233";
    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        keepPrinted();
        backend = AppTestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        stopKeepingPrinted();
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCode() throws Exception {
        Activity login = AppTestSupport.open("http://native.m.oblaren.com/login/login_mobile");
        ((DrzMobileView) login.findViewById(R.id.drz_login_mobile_view)).getEditText().setText(PHONE);
        login.findViewById(R.id.drz_login_btn).performClick();
        Activity password = AppTestSupport.start(nextActivity());

        password.findViewById(R.id.tv_forget_pwd).performClick();
        Intent resetIntent = nextActivity();
        assertEquals("/login/reset_password", resetIntent.getData().getPath());
        Activity reset = AppTestSupport.start(resetIntent);
        DrzMobileView mobile = reset.findViewById(R.id.drz_login_mobile_view);
        assertEquals(PHONE, mobile.getMobileNumber());
        reset.findViewById(R.id.drz_login_next_btn).performClick();

        Intent verifyIntent = nextActivity();
        assertEquals("/login/verify_code", verifyIntent.getData().getPath());
        Activity verify = AppTestSupport.start(verifyIntent);
        String code = codeSentTo(PHONE);

        // A wrong code: the backend's message in the error tip, and the page stays.
        DrzVerifyCodeView codeView = verify.findViewById(R.id.drz_verify_code_view);
        codeView.setText(otherCode(code));
        assertTrue(AppTestSupport.waitForText(verify.findViewById(R.id.drz_error_tip_layout),
                "The verification code is incorrect"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        codeView.setText(code);
        Intent newPasswordIntent = nextActivity();
        assertEquals("/login/account_verify", newPasswordIntent.getData().getPath());
        Activity newPassword = AppTestSupport.start(newPasswordIntent);
        DrzPasswordView passwordView = newPassword.findViewById(R.id.drz_login_passwd_view);

        // An empty password is refused on the screen.
        newPassword.findViewById(R.id.drz_reset_passwd_btn).performClick();
        assertTrue(AppTestSupport.texts(passwordView).contains(
                newPassword.getString(R.string.laz_member_login_field_require_error)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        passwordView.getEditText().setText("market77");
        newPassword.findViewById(R.id.drz_reset_passwd_btn).performClick();
        Intent tabs = nextActivity();
        assertEquals(MainTabActivity.class.getName(), AppTestSupport.resolve(tabs));
        assertTrue(LazLoginService.getInstance(newPassword).isLoggedIn());

        AppTestSupport.signIn(PHONE, "market77");
    }
}
