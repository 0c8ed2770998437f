package com.oblaren.reseller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.StandInBackend;

/**
 * Forgot password as a user runs it: from the password screen to the reset screen, a code by SMS (the backend's
 * log), a new password, and back on the main tabs, logged in; the new password works on the next login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ResetPasswordActivityTest {

    private static final String PHONE = "1811122233";
    private static final StringBuffer log = new StringBuffer();
    private static PrintStream out;
    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                log.append((char) b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                out.write(b, off, len);
                log.append(new String(b, off, len, StandardCharsets.UTF_8));
            }
        }, true));
        backend = AppTestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.setOut(out);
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

    /** The code that the backend's log shows as sent to the phone (the last one). */
    private static String codeSentTo(String phone) throws Exception {
        Pattern sent = Pattern.compile("to " + phone + ": your verification code is (\\d{6})");
        AtomicReference<String> code = new AtomicReference<>();
        AppTestSupport.waitFor(() -> {
            Matcher m = sent.matcher(log);
            while (m.find()) {
                code.set(m.group(1));
            }
            return code.get() != null;
        });
        assertNotNull("no code was sent to " + phone, code.get());
        return code.get();
    }

    private static String otherCode(String code) {
        return (code.charAt(0) == '9' ? "0" : String.valueOf((char) (code.charAt(0) + 1))) + code.substring(1);
    }

    private static Intent nextActivity() throws Exception {
        AtomicReference<Intent> next = new AtomicReference<>();
        AppTestSupport.waitFor(() -> {
            next.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return next.get() != null;
        });
        assertNotNull("no activity started", next.get());
        return next.get();
    }
}
