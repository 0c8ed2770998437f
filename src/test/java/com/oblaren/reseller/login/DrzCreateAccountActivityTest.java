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
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.StandInBackend;

/**
 * Sign-up as a new user runs it: an unknown number gets a code (the backend's log is its SMS), the code opens the
 * account form, and the new account lands on the main tabs, logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DrzCreateAccountActivityTest {

    private static final String PHONE = "1999000111";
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
    public void aNewNumberSignsUpWithTheCodeAndTheProfile() throws Exception {
        Activity login = AppTestSupport.open("http://native.m.oblaren.com/login/login_mobile");
        ((DrzMobileView) login.findViewById(R.id.drz_login_mobile_view)).getEditText().setText(PHONE);
        login.findViewById(R.id.drz_login_btn).performClick();

        Intent verifyIntent = nextActivity();
        assertEquals("/login/verify_code", verifyIntent.getData().getPath());
        Activity verify = AppTestSupport.start(verifyIntent);
        TextView hint = verify.findViewById(R.id.drz_enter_code_hint);
        assertEquals(verify.getString(R.string.drz_login_enter_code_hint, "6", "+880 " + PHONE, "SMS"),
                hint.getText().toString());
        String code = codeSentTo(PHONE);

        // A wrong code: the backend's message in the error tip, and the page stays.
        DrzVerifyCodeView codeView = verify.findViewById(R.id.drz_verify_code_view);
        codeView.setText(otherCode(code));
        View tip = verify.findViewById(R.id.drz_error_tip_layout);
        assertTrue(AppTestSupport.waitForText(tip, "The verification code is incorrect"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        codeView.setText(code);
        Intent createIntent = nextActivity();
        assertEquals("/login/create_account", createIntent.getData().getPath());
        assertTrue(verify.isFinishing());
        Activity create = AppTestSupport.start(createIntent);

        EditText name = create.findViewById(R.id.user_name_input_text).findViewById(R.id.et_input_text);
        EditText email = create.findViewById(R.id.email_input_text).findViewById(R.id.et_input_text);
        DrzPasswordView password = create.findViewById(R.id.drz_password_view);
        TextView error = create.findViewById(R.id.login_create_account_err_layout).findViewById(R.id.tip_content);
        name.setText("Nadia Islam");
        password.getEditText().setText("garden42");

        // An empty email, then no consent: each is refused with its own message, and nothing is sent.
        create.findViewById(R.id.drz_create_account_btn).performClick();
        assertEquals(create.getString(R.string.laz_member_email_require_error), error.getText().toString());
        email.setText("nadia@example.com");
        create.findViewById(R.id.drz_create_account_btn).performClick();
        assertEquals(create.getString(R.string.check_the_terms_and_policy_hint), error.getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((CheckBox) create.findViewById(R.id.login_privacy_checkbox)).setChecked(true);
        create.findViewById(R.id.drz_create_account_btn).performClick();
        Intent tabs = nextActivity();
        assertEquals(MainTabActivity.class.getName(), AppTestSupport.resolve(tabs));
        assertTrue(LazLoginService.getInstance(create).isLoggedIn());

        // The account keeps its password: the number logs in with it.
        AppTestSupport.signIn(PHONE, "garden42");
    }

    /** The backend refuses the sign-up (its token has expired): its reason is shown on the form. */
    @Test
    public void aRefusedSignUpShowsTheReason() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrzCreateAccountActivity.class)
                .putExtra("mobile_number", "1999000222").putExtra("token", "expired");
        Activity create = Robolectric.buildActivity(DrzCreateAccountActivity.class, intent).setup().get();
        ((EditText) create.findViewById(R.id.email_input_text).findViewById(R.id.et_input_text)).setText("rafi@example.com");
        ((DrzPasswordView) create.findViewById(R.id.drz_password_view)).getEditText().setText("garden42");
        ((CheckBox) create.findViewById(R.id.login_privacy_checkbox)).setChecked(true);
        create.findViewById(R.id.drz_create_account_btn).performClick();
        assertTrue(AppTestSupport.waitForText(create.findViewById(R.id.login_create_account_err_layout),
                "The sign-up has expired, please start again"));
    }
}
