package com.oblaren.reseller.account;

import static com.oblaren.reseller.AppTestSupport.mainTabs;
import static com.oblaren.reseller.AppTestSupport.row;
import static com.oblaren.reseller.AppTestSupport.scrollTo;
import static com.oblaren.reseller.AppTestSupport.started;
import static com.oblaren.reseller.AppTestSupport.tab;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.MainTabActivity;
import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import backend.StandInBackend;

/**
 * The Account tab of a signed-in reseller: the user's name, phone and avatar, the orders summary, and the
 * service links, each opening its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountPageFragmentTest {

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
    public void headerOrdersAndServiceLinks() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        MainTabActivity main = mainTabs(R.id.tab_account_container);
        RecyclerView list = tab(main, AccountPageFragment.class).getView().findViewById(R.id.recycler_view);

        assertTrue(waitForText(list, "Rahim Uddin"));
        assertTrue(texts(list).contains("01712345678"));
        assertEquals(backend.getBaseUrl() + "/static/avatar-grey.png",
                ((TUrlImageView) list.findViewById(R.id.drz_account_img)).getImageUrl());
        assertTrue(texts(list).contains("My Orders"));

        // The wish list entry counts the user's wish list (at first the sample one).
        int wishes = JSON.parseObject(new String(Files.readAllBytes(new File(
                "stubs/backend-data/mtop.com.reseller.wish.select.listItem.json").toPath())))
                .getJSONObject("model").getJSONArray("pdpBaseDtoList").size();
        assertTrue(scrollTo(list, "My wishlist"));
        View wishlist = service(list, "My wishlist");
        assertTrue(texts(wishlist).contains(String.valueOf(wishes)));

        assertOpens(wishlist, "com.oblaren.reseller.wishlist.WishListActivity");
        assertOpens(service(list, "Messages"), "com.zalnotra.android.fastinbox.msg.LazMsgCenterActivity");
        assertOpens(service(list, "Notifications"), "com.oblaren.reseller.messages.MessagesActivityNew");
        assertOpens(service(list, "Settings"), "com.oblaren.reseller.account.setting.SettingsActivity");
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        assertOpens(list.findViewById(R.id.view_all), "com.oblaren.reseller.shop.orders.StoreOrdersActivity");
    }

    private static void assertOpens(View link, String activity) throws Exception {
        link.performClick();
        started(activity);
    }

    /** The entry of the services list that shows the title. */
    private static View service(RecyclerView list, String title) {
        return row(list.findViewById(R.id.service_recycler_view), title);
    }
}
