package com.oblaren.reseller.wishlist;

import static com.oblaren.reseller.AppTestSupport.allTexts;
import static com.oblaren.reseller.AppTestSupport.open;
import static com.oblaren.reseller.AppTestSupport.resolve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import backend.StandInBackend;

/** The wishlist opens from its link, lists the signed-in user's items, and an item opens its product page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WishListActivityTest {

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
    public void listsTheServedItemsAndAnItemOpensItsProductPage() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        Activity wishlist = open("http://native.m.oblaren.com/wishlist");
        RecyclerView list = wishlist.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        List<String> texts = allTexts(list);
        assertTrue(texts.toString(), texts.contains("Leather Wallet"));
        assertTrue(texts.toString(), texts.contains("৳ 750"));
        assertTrue(texts.toString(), texts.contains("4.0(3)"));
        assertTrue(texts.toString(), texts.contains("Cotton T-Shirt"));

        list.getChildAt(0).performClick();
        Intent next = shadowOf(wishlist).getNextStartedActivity();
        assertEquals("com.oblaren.reseller.pdp.PDPPageActivity", resolve(next));
        assertEquals("1003", next.getData().getQueryParameter("itemId"));
    }
}
