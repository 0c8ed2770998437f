package com.zalnotra.android.fastinbox.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.login.broadcast.DrzUserAuthBroadcast;
import com.taobao.message.platform.init.MessageDataInit;
import com.zalnotra.msg.utils.LoginUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

/**
 * The message center (/msgContainer, /msg_category) shows the message box's categories with their unread
 * counts, a category opens its own list, and "mark all as read" clears the categories' counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h1600dp")
public class MessageCenterTest {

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
    public void categoriesWithUnreadCountsOpenTheirListsAndClear() throws Exception {
        signInToIm();
        assertEquals(LazMsgCenterActivity.class.getName(),
                AppTestSupport.resolve(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                        android.net.Uri.parse("http://native.m.shop.example/msg_category"))));
        Activity center = AppTestSupport.open("http://native.m.oblaren.com/msgContainer");
        View tabs = center.findViewById(R.id.header_tab_view);
        assertTrue(AppTestSupport.texts(tabs).toString(), shows(tabs, "Promotions"));
        assertEquals("1", bubble(tab(tabs, "Orders")));
        assertEquals("1", bubble(tab(tabs, "Promotions")));
        assertEquals("1", bubble(tab(tabs, "Chats")));
        View list = center.findViewById(R.id.recycler_view);
        assertTrue(AppTestSupport.texts(list).toString(), shows(list, "Weekend sale"));
        assertTrue(AppTestSupport.texts(list).contains("Green Leaf Store"));

        tab(tabs, "Orders").performClick();
        Activity orders = AppTestSupport.start(shadowOf(center).getNextStartedActivity());
        View ordersList = orders.findViewById(R.id.recycler_view);
        assertTrue(AppTestSupport.texts(ordersList).toString(), shows(ordersList, "Order delivered"));
        List<String> shown = AppTestSupport.texts(ordersList);
        assertTrue(shown.toString(), shown.contains("Order shipped"));
        assertFalse(shown.toString(), shown.contains("Weekend sale"));
        orders.finish();

        center.findViewById(R.id.tv_clear_unread).performClick();
        assertTrue(AppTestSupport.waitFor(() -> bubble(tab(tabs, "Orders")) == null && bubble(tab(tabs, "Promotions")) == null));
        Activity again = AppTestSupport.open("http://native.m.shop.example/msg_category");
        View tabsAgain = again.findViewById(R.id.header_tab_view);
        assertTrue(shows(tabsAgain, "Orders"));
        assertEquals(null, bubble(tab(tabsAgain, "Orders")));
        assertEquals(null, bubble(tab(tabsAgain, "Promotions")));
    }

    private static void signInToIm() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        DrzUserAuthBroadcast.broadcastAuthSuccess();
        assertTrue(AppTestSupport.waitFor(() -> MessageDataInit.isInitSuccess(LoginUtils.getLoginIdentifier())));
    }

    private static boolean shows(View root, String text) throws InterruptedException {
        return AppTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return AppTestSupport.texts(root).contains(text);
        });
    }

    /** The category tab with this title. */
    private static View tab(View tabs, String title) {
        ViewGroup row = tabs.findViewById(R.id.ll_header);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (AppTestSupport.texts(row.getChildAt(i)).contains(title)) {
                return row.getChildAt(i);
            }
        }
        throw new AssertionError(title + " not in " + AppTestSupport.texts(tabs));
    }

    /** The unread count that the tab's bubble shows, or null when it shows none. */
    private static String bubble(View tab) {
        View bubble = tab.findViewById(R.id.bubble_view);
        return bubble.getVisibility() == View.VISIBLE ? ((android.widget.TextView) bubble).getText().toString() : null;
    }
}
