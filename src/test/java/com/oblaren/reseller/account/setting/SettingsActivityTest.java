package com.oblaren.reseller.account.setting;

import static com.oblaren.reseller.AppTestSupport.mainTabs;
import static com.oblaren.reseller.AppTestSupport.row;
import static com.oblaren.reseller.AppTestSupport.scrollTo;
import static com.oblaren.reseller.AppTestSupport.started;
import static com.oblaren.reseller.AppTestSupport.tab;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.account.AccountPageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        View account = tab(mainTabs(R.id.tab_account_container), AccountPageFragment.class).getView();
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
        scrollTo(list, text);
        row(list, text).performClick();
        started(activity);
    }
}
