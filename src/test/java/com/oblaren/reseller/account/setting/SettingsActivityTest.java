package com.oblaren.reseller.account.setting;

import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.oblaren.reseller.account.AccountPageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import backend.StandInBackend;

/**
 * The settings of a signed-in reseller, opened from the Account tab's header: the app's version, and each
 * link starting its screen (account info and help on the web, addresses, message settings, policies, sharing
 * settings).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingsActivityTest {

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
    public void versionAndLinks() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        Thread.sleep(550);
        main.findViewById(R.id.tab_account_container).performClick();
        ShadowLooper.idleMainLooper();
        View account = main.getSupportFragmentManager().findFragmentByTag(AccountPageFragment.class.getName()).getView();
        assertTrue(waitFor(() -> account.findViewById(R.id.drz_account_settings_has_login) != null
                && account.findViewById(R.id.drz_account_settings_has_login).isShown()));
        account.findViewById(R.id.drz_account_settings_has_login).performClick();
        Activity settings = AppTestSupport.start(started(SettingsActivity.class.getName()));

        String versionName = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
        assertTrue(((TextView) settings.findViewById(R.id.app_version_info)).getText().toString().startsWith(versionName));

        RecyclerView list = settings.findViewById(R.id.settings_recyclerview);
        assertTrue(waitForText(list, settings.getString(R.string.account_information)));
        assertOpens(settings, list, R.string.account_information, "com.oblaren.reseller.webview.DrzWebViewActivity");
        assertOpens(settings, list, R.string.address_book, "com.oblaren.reseller.address.address_selection.AddressShippingSelectionActivity");
        assertOpens(settings, list, R.string.message_settings, "com.oblaren.reseller.messages.MessagesSettingActivity");
        assertOpens(settings, list, R.string.policies, "com.oblaren.reseller.login.MyAccountPolicyActivity");
        assertOpens(settings, list, R.string.help, "com.oblaren.reseller.webview.DrzWebViewActivity");
        assertOpens(settings, list, R.string.hide_instructions_share, "com.oblaren.reseller.share.ShareSettingActivity");
    }

    private static void assertOpens(Activity settings, RecyclerView list, int title, String activity) throws Exception {
        String text = settings.getString(title);
        for (int i = 0; i < 50 && !texts(list).contains(text); i++) {
            list.scrollBy(0, 100);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                started(activity);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * The next started activity that resolves to this screen. Another screen may come first (the location
     * tutorial that the app's first start opens in its own time): it is passed over.
     */
    private static Intent started(String screen) throws InterruptedException {
        AtomicReference<Intent> found = new AtomicReference<>();
        assertTrue("not started: " + screen, AppTestSupport.waitFor(() -> {
            for (Intent next; found.get() == null
                    && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                if (info != null && screen.equals(info.activityInfo.name)) {
                    found.set(next);
                }
            }
            return found.get() != null;
        }));
        return found.get();
    }
}
