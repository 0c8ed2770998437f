package com.oblaren.reseller.messages;

import static com.oblaren.reseller.AppTestSupport.open;
import static com.oblaren.reseller.AppTestSupport.row;
import static com.oblaren.reseller.AppTestSupport.texts;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static com.oblaren.reseller.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.messages.data.MessageItem;
import com.oblaren.reseller.pdp.PDPPageActivity;
import com.zalnotra.android.fastinbox.msg.LazMsgCenterActivity;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.StandInBackend;

/**
 * The message list: the signed-in user's messages, marking them read (one by opening it, then all), its link; the
 * entrances with their unread counts (Chats opens the chats inbox).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessagesActivityNewTest {

    private static final String MESSAGES = "http://native.m.oblaren.com/messages";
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
    public void opensMarksReadAndFollowsAMessagesLink() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        Activity messages = open(MESSAGES);
        RecyclerView list = messages.findViewById(R.id.message_list);
        assertTrue(texts(list).toString(), waitForText(list, "Weekend sale"));
        assertTrue(texts(list).toString(), texts(list).contains("Free delivery week"));
        assertTrue(texts(messages.getWindow().getDecorView()).contains(messages.getString(R.string.messages)));
        // The entrances in the order that the page reads them, with their unread counts: Chats (index 1) opens the
        // chats inbox, Orders doesn't.
        ViewGroup entrances = messages.findViewById(R.id.message_entrance_container);
        assertEquals(List.of("Promos", "2", "Chats", "1", "Orders"), texts(entrances));
        row(entrances, "Orders").performClick();
        assertFalse(startedSince(LazMsgCenterActivity.class.getName()));
        // Orders shows its own list, empty for this user; Promos shows its messages again.
        View empty = messages.findViewById(R.id.loading_empty);
        assertTrue(waitFor(() -> messages.findViewById(R.id.order_message_container).isShown() && empty.isShown()));
        row(entrances, "Promos").performClick();
        assertTrue(waitFor(() -> list.isShown() && !empty.isShown()));
        row(entrances, "Chats").performClick();
        AppTestSupport.started(LazMsgCenterActivity.class.getName());
        assertEquals(View.VISIBLE, unreadMark(list, "Weekend sale").getVisibility());
        assertEquals(View.VISIBLE, unreadMark(list, "Free delivery week").getVisibility());

        // Opening a message marks it read and goes to its link.
        row(list, "Weekend sale").performClick();
        Intent next = AppTestSupport.started(PDPPageActivity.class.getName());
        assertEquals("1002", next.getData().getQueryParameter("itemId"));
        assertTrue(AppTestSupport.start(next) instanceof PDPPageActivity);
        assertTrue(waitFor(() -> unreadMark(list, "Weekend sale").getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, unreadMark(list, "Free delivery week").getVisibility());

        messages.findViewById(R.id.mark_all_read).performClick();
        assertTrue(waitFor(() -> unreadMark(list, "Free delivery week").getVisibility() == View.GONE));

        // The backend kept both: pulled to refresh, the list shows them read as the backend answers them.
        MessageEntranceItem promos = ((MessagesActivityNew) messages).entranceItemList.get(0);
        List<MessageItem> shown = promos.getMessageDatas();
        ((MessagesActivityNew) messages).onRefresh();
        assertTrue(waitFor(() -> promos.getMessageDatas() != shown && texts(list).contains("Free delivery week")));
        assertEquals(View.GONE, unreadMark(list, "Free delivery week").getVisibility());
        assertEquals(View.GONE, unreadMark(list, "Weekend sale").getVisibility());

        // Another account signs in during the same run: its page shows its own messages (unread), not the first one's.
        AppTestSupport.signIn("1811122233", "shop2024");
        MessagesActivityNew other = (MessagesActivityNew) open(MESSAGES);
        RecyclerView otherList = other.findViewById(R.id.message_list);
        assertTrue(texts(otherList).toString(), waitFor(() -> texts(otherList).contains("Weekend sale")
                && unreadMark(otherList, "Weekend sale").getVisibility() == View.VISIBLE));
        assertEquals(3, other.entranceItemList.get(0).getMessageDatas().size());
    }

    /** Whether a screen of this class was started since the last look (the started ones are taken off). */
    private static boolean startedSince(String screen) {
        boolean found = false;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
            found |= info != null && screen.equals(info.activityInfo.name);
        }
        return found;
    }

    private static View unreadMark(RecyclerView list, String title) {
        return row(list, title).findViewById(R.id.message_unread_icon);
    }
}
