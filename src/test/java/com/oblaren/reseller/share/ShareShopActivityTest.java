package com.oblaren.reseller.share;

import static com.oblaren.reseller.AppTestSupport.mainTabs;
import static com.oblaren.reseller.AppTestSupport.tab;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.login.model.LazSessionStorage;
import com.oblaren.reseller.shop.StorePageFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

/** Share shop, logged in: My shop's share icon opens the panel with the shop's link and the channels; copy copies the link. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShareShopActivityTest {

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
    public void showsTheShopLinkAndCopiesIt() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        View shop = tab(mainTabs(R.id.tab_store_container), StorePageFragment.class).getView();
        assertTrue(waitForText(shop, "My Reseller Shop"));
        // The top bar's share icon (the right icon, before the hidden "more" one).
        ViewGroup topBar = shop.findViewById(R.id.title_bar);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        topBar.getChildAt(topBar.getChildCount() - 2).performClick();
        Intent next = AppTestSupport.started(ShareShopActivity.class.getName());
        assertEquals("/share_shop", next.getData().getPath());
        ShareShopActivity share = (ShareShopActivity) AppTestSupport.start(next);

        TextView link = share.findViewById(R.id.share_url_content);
        assertTrue(waitFor(() -> link.getVisibility() == View.VISIBLE && link.getText().toString().startsWith("https://")));
        assertEquals(View.GONE, share.findViewById(R.id.share_link_loading).getVisibility());
        assertTrue(link.getText().toString(), link.getText().toString().contains("shopId=601"));
        RecyclerView channels = share.findViewById(R.id.share_pdp_channel);
        List<String> titles = texts(channels);
        assertTrue(titles.toString(), titles.contains(share.getString(R.string.share_facebook)));
        assertTrue(titles.contains(share.getString(R.string.share_messenger)));
        assertTrue(titles.contains(share.getString(R.string.share_copy)));

        channels.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(link.getText()));

        share.findViewById(R.id.button_close).performClick();
        assertTrue(share.isFinishing());
    }

    /** Opened from its link while logged out: the login hint opens the login page; back logged in, the shop's link. */
    @Test
    public void showsTheShopLinkOnceLoggedIn() throws Exception {
        // Logged out, whatever the other case left.
        LazSessionStorage.getStorage().clearUserSession();
        ActivityController<? extends Activity> page = AppTestSupport.openController("http://native.m.oblaren.com/share_shop");
        ShareShopActivity share = (ShareShopActivity) page.get();
        TextView link = share.findViewById(R.id.share_url_content);
        assertEquals(share.getString(R.string.login_account_hint), link.getText().toString());
        link.performClick();
        AppTestSupport.startedWhere("no login page", next -> next.getData() != null && "/login/login_mobile".equals(next.getData().getPath()));
        page.pause().stop();

        AppTestSupport.signIn("1712345678", "secret123");
        page.restart().start().resume();
        assertTrue(link.getText().toString(), waitFor(() -> link.getText().toString().contains("shopId=601")));
        assertEquals(View.GONE, share.findViewById(R.id.share_link_loading).getVisibility());
    }
}
