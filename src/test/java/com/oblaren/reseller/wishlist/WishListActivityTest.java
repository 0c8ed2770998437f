package com.oblaren.reseller.wishlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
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
import java.util.ArrayList;
import java.util.List;

import backend.StandInBackend;
import mtopsdk.mtop.intf.Mtop;

/** The wishlist opens from its link, lists the signed-in user's items, and an item opens its product page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WishListActivityTest {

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
    public void listsTheServedItemsAndAnItemOpensItsProductPage() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        Activity wishlist = open("http://native.m.oblaren.com/wishlist");
        RecyclerView list = wishlist.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("Leather Wallet"));
        assertTrue(texts.toString(), texts.contains("৳ 750"));
        assertTrue(texts.toString(), texts.contains("4.0(3)"));
        assertTrue(texts.toString(), texts.contains("Cotton T-Shirt"));

        list.getChildAt(0).performClick();
        Intent next = shadowOf(wishlist).getNextStartedActivity();
        assertEquals("com.oblaren.reseller.pdp.PDPPageActivity", resolve(next));
        assertEquals("1003", next.getData().getQueryParameter("itemId"));
    }

    /** Opens a route the way Nav does and builds the activity that the manifest resolves. */
    private static Activity open(String url) throws Exception {
        assertTrue(Nav.from(RuntimeEnvironment.getApplication()).toUri(url));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(resolve(intent)).asSubclass(Activity.class), intent).setup().get();
    }

    private static String resolve(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
