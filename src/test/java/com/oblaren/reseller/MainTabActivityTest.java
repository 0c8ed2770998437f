package com.oblaren.reseller;

import static com.oblaren.reseller.AppTestSupport.allTexts;
import static com.oblaren.reseller.AppTestSupport.tapTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.account.AccountPageFragment;
import com.oblaren.reseller.earnings.EarningsPageFragment;
import com.oblaren.reseller.homepage.page.HomePageFragment;
import com.oblaren.reseller.share.ShareHistoryPageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import backend.StandInBackend;

/**
 * The start chain: the Application from the manifest, then MainTabActivity with its five tabs, fed by the
 * backend stand-in (stubs/backend-data) on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainTabActivityTest {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void appStartsAndHomeShowsTheServedItems() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ResellerApplication);
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();

        Fragment home = activity.getSupportFragmentManager().findFragmentByTag(HomePageFragment.class.getName());
        assertNotNull(home);
        RecyclerView feed = home.getView().findViewById(R.id.homepage_list);
        assertTrue(scrollUntilText(feed, "Cotton T-Shirt"));
    }

    @Test
    public void eachTabOpensWhenItsButtonIsTapped() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();

        assertShownAfterTap(activity, R.id.tab_share_container, ShareHistoryPageFragment.class);
        assertShownAfterTap(activity, R.id.tab_earnings_container, EarningsPageFragment.class);
        assertShownAfterTap(activity, R.id.tab_account_container, AccountPageFragment.class);
        assertShownAfterTap(activity, R.id.tab_home_container, HomePageFragment.class);
    }

    @Test
    public void aTabPosLinkOpensThatTab() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://native.m.oblaren.com/main_tab?tabPos=3"));
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, link).setup().visible().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(EarningsPageFragment.class.getName()).isVisible());
        // Home, added first, is hidden under it.
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag(HomePageFragment.class.getName()).isVisible());
    }

    @Test
    public void myShopSendsALoggedOutUserToLogin() throws Exception {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();

        tapTab(activity, R.id.tab_store_container);

        Intent next = AppTestSupport.started("com.oblaren.reseller.login.DrzLoginMobileActivity");
        assertNotNull(next);
        assertEquals("com.oblaren.reseller.login.DrzLoginMobileActivity",
                activity.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertEquals("/login/login_mobile", next.getData().getPath());
        // The store tab is not shown: Home stays selected.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(HomePageFragment.class.getName()).isVisible());
    }

    private static void assertShownAfterTap(MainTabActivity activity, int tabId, Class<? extends Fragment> tab) throws Exception {
        tapTab(activity, tabId);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tab.getName());
        assertNotNull(tab.getSimpleName(), fragment);
        assertTrue(tab.getSimpleName(), fragment.isVisible());
    }

    /**
     * Lets the main looper run (the stand-in backend answers on other threads) and scrolls the list down
     * bit by bit until the text is on screen.
     */
    private static boolean scrollUntilText(RecyclerView list, String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (allTexts(list).contains(text)) {
                return true;
            }
            list.scrollBy(0, 100);
            Thread.sleep(100);
        }
        return false;
    }
}
