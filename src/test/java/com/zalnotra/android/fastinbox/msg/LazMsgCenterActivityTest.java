package com.zalnotra.android.fastinbox.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.login.broadcast.DrzUserAuthBroadcast;
import com.taobao.message.platform.init.MessageDataInit;
import com.zalnotra.msg.activity.MessageListActivity;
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
 * From the message list's Chats entry, the inbox lists the buyer's conversations (seller, last message, time,
 * unread count) and one opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h1600dp")
public class LazMsgCenterActivityTest {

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
    public void listsTheConversationsAndOpensOne() throws Exception {
        signInToIm();
        Activity messages = AppTestSupport.open("http://native.m.oblaren.com/messages");
        messages.findViewById(R.id.chat_msg).performClick();
        Activity inbox = AppTestSupport.start(shadowOf(messages).getNextStartedActivity());
        assertEquals(LazMsgCenterActivity.class, inbox.getClass());

        View list = inbox.findViewById(R.id.recycler_view);
        assertTrue(AppTestSupport.texts(list).toString(), AppTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return AppTestSupport.texts(list).contains("Blue River Mart");
        }));
        List<String> green = AppTestSupport.texts(row(list, "Green Leaf Store"));
        assertTrue(green.toString(), green.contains("Yes, it is in stock and ships tomorrow."));
        assertTrue(green.toString(), green.contains("16/12/2025"));
        assertTrue(green.toString(), green.contains("1"));
        assertTrue(AppTestSupport.texts(row(list, "Blue River Mart")).contains("Welcome to Blue River Mart!"));
        assertEquals("Chats", ((TextView) inbox.findViewById(R.id.tv_title)).getText().toString());

        row(list, "Green Leaf Store").findViewById(R.id.rl_msg_detail).performClick();
        Activity chat = AppTestSupport.start(shadowOf(inbox).getNextStartedActivity());
        assertEquals(MessageListActivity.class, chat.getClass());
        View screen = chat.getWindow().getDecorView();
        assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return AppTestSupport.texts(screen).contains("Is the steel bottle in stock?");
        }));
        assertEquals("Green Leaf Store", ((TextView) chat.findViewById(R.id.message_title)).getText().toString());
    }

    /** Signs in as the login screen does (the login, then its auth broadcast) and waits for the IM's first sync. */
    private static void signInToIm() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        DrzUserAuthBroadcast.broadcastAuthSuccess();
        assertTrue(AppTestSupport.waitFor(() -> MessageDataInit.isInitSuccess(LoginUtils.getLoginIdentifier())));
    }

    /** The list's row that shows this title. */
    private static View row(View list, String title) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View child = ((ViewGroup) list).getChildAt(i);
            if (AppTestSupport.texts(child).contains(title)) {
                return child;
            }
        }
        throw new AssertionError(title + " not in " + AppTestSupport.texts(list));
    }
}
