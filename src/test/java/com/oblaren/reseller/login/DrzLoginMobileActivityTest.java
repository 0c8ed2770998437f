package com.oblaren.reseller.login;

import static com.oblaren.reseller.AppTestSupport.nextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.oblaren.reseller.shop.StorePageFragment;
import com.oblaren.reseller.view.DrzMobileView;
import com.oblaren.reseller.view.DrzPasswordView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import anetwork.channel.interceptor.InterceptorManager;
import backend.StandInBackend;
import mtopsdk.mtop.intf.Mtop;

/**
 * Login by phone and password, as a user runs it from the login route: a number the backend knows leads to the
 * password screen; the right password brings the main tabs back, logged in, and My shop opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DrzLoginMobileActivityTest {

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
    public void anExistingUserLogsInWithThePassword() throws Exception {
        Activity login = AppTestSupport.open("http://native.m.oblaren.com/login/login_mobile");
        DrzMobileView mobile = login.findViewById(R.id.drz_login_mobile_view);

        // An empty number is refused on the screen, and nothing is asked of the backend.
        login.findViewById(R.id.drz_login_btn).performClick();
        assertTrue(AppTestSupport.texts(mobile).contains("mobile number is required"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        mobile.getEditText().setText("1712345678");
        login.findViewById(R.id.drz_login_btn).performClick();
        Intent next = nextActivity();
        assertEquals("/login/signup_mobile", next.getData().getPath());
        Activity password = AppTestSupport.start(next);
        assertEquals(DrzLoginPasswordActivity.class, password.getClass());
        DrzMobileView shown = password.findViewById(R.id.drz_mobile_view);
        assertEquals("1712345678", shown.getMobileNumber());

        // A wrong password: the backend's message under the password, and no way on.
        DrzPasswordView passwordView = password.findViewById(R.id.drz_password_view);
        passwordView.getEditText().setText("secret124");
        // The typed password is hidden: dots are shown.
        EditText typed = passwordView.getEditText();
        assertEquals("\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022",
                typed.getTransformationMethod().getTransformation(typed.getText(), typed).toString());
        password.findViewById(R.id.drz_login_btn).performClick();
        assertTrue(AppTestSupport.waitForText(passwordView, "The phone number or password is incorrect"));
        assertFalse(LazLoginService.getInstance(password).isLoggedIn());

        passwordView.getEditText().setText("secret123");
        password.findViewById(R.id.drz_login_btn).performClick();
        Intent tabs = nextActivity();
        assertEquals(MainTabActivity.class.getName(), AppTestSupport.resolve(tabs));
        assertTrue(password.isFinishing());
        assertTrue(LazLoginService.getInstance(password).isLoggedIn());

        // Logged in, My shop opens instead of the login screen (the location tutorial may open in its own time).
        MainTabActivity main = (MainTabActivity) AppTestSupport.start(tabs);
        Thread.sleep(550);
        main.findViewById(R.id.tab_store_container).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment store = main.getSupportFragmentManager().findFragmentByTag(StorePageFragment.class.getName());
        assertTrue(store != null && store.isAdded() && !store.isHidden());
        assertNull(AppTestSupport.nextStarted());
    }

    @Test
    public void theMonitorsRecordTheLoginWithoutThePasswordOrTheSession() throws Exception {
        // What the app's API monitors keep of the login: the monitor's log, and the record sent to the backend.
        List<String> records = new CopyOnWriteArrayList<>();
        InterceptorManager.addInterceptor(chain -> {
            if (chain.request().getUrl().getPath().contains("api.log.record")) {
                records.add(URLDecoder.decode(new String(chain.request().getBodyBytes(), StandardCharsets.UTF_8)));
            }
            return chain.proceed(chain.request(), chain.callback());
        });
        AppTestSupport.signIn("1712345678", "secret123");
        assertTrue(AppTestSupport.waitFor(() -> !records.isEmpty()));
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if ("ResellerMonitor".equals(item.tag) || "UTTracker".equals(item.tag)) {
                logged.add(item.msg);
            }
        }
        String sid = Mtop.instance(Mtop.Id.INNER, RuntimeEnvironment.getApplication()).getSid();
        assertNotNull(sid);
        for (List<String> monitor : List.of(logged, records)) {
            assertTrue(monitor.stream().anyMatch(r -> r.contains("mtop.lazada.member.user.login") && r.contains("1712345678")));
            for (String record : monitor) {
                assertFalse(record, record.contains("secret123") || record.contains(sid));
            }
        }
    }
}
