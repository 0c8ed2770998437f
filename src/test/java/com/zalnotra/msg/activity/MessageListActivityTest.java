package com.zalnotra.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.login.model.LazSessionStorage;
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

import backend.StandInBackend;
import mtopsdk.mtop.intf.Mtop;

/**
 * A logged-in buyer opens the chat with a seller from the product page's link; the chat page shows
 * the seller's name and note that the backend stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessageListActivityTest {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInBackend.start(0, new File("stubs/backend-data"));
        System.setProperty(Mtop.GATEWAY_PROPERTY, backend.getBaseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void showsTheSellerOfTheChat() throws Exception {
        LazSessionStorage.getStorage().setSessionId("session-1");
        LazSessionStorage.getStorage().setRefreshToken("refresh-1");
        LazSessionStorage.getStorage().setUserId("700");

        assertTrue(Nav.from(RuntimeEnvironment.getApplication())
                .toUri("http://native.m.shop.example/chat_page?itemId=1002&skuId=2002&targetId=501"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        MessageListActivity chat = Robolectric.buildActivity(MessageListActivity.class, intent).setup().visible().get();

        TextView title = chat.findViewById(R.id.message_title);
        for (int i = 0; i < 100 && !"Green Leaf Store".contentEquals(title.getText()); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(chat.isFinishing());
        assertEquals("Green Leaf Store", title.getText().toString());
        assertEquals("Usually replies within an hour", ((TextView) chat.findViewById(R.id.message_subtitle)).getText().toString());
    }
}
