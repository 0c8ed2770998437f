package com.zalnotra.msg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.login.broadcast.DrzUserAuthBroadcast;
import com.oblaren.reseller.pdp.PDPPageActivity;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.result.Result;
import com.taobao.message.msgboxtree.remote.QueryNodeListData;
import com.taobao.message.msgboxtree.remote.TreeRemoteInterface;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.SessionDO;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.SessionListData;
import com.taobao.message.platform.init.MessageDataInit;
import com.zalnotra.msg.utils.LoginUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

/**
 * A signed-in buyer opens the chat with the seller from the product page's Chat link: the seller, the
 * conversation and the product's card show; a typed message is sent, kept and shown again when the chat is
 * reopened; opening the chat reads it; the product card opens the product page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h1600dp")
public class MessageListActivityTest {

    /** The link that the product page's Chat button builds for item 1002 of seller 501. */
    private static final String CHAT = "http://native.m.shop.example/chat_page?itemId=1002&skuId=2002&targetId=501";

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
    public void chatWithTheSellerOfTheProduct() throws Exception {
        signInToIm();
        assertEquals("1", sessionData("nonReadNumber"));

        Activity chat = AppTestSupport.open(CHAT);
        assertEquals(MessageListActivity.class, chat.getClass());
        View screen = chat.getWindow().getDecorView();
        assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitForShown(screen, "Yes, it is in stock and ships tomorrow."));
        assertEquals("Green Leaf Store", ((TextView) chat.findViewById(R.id.message_title)).getText().toString());
        assertEquals("Usually replies within an hour", ((TextView) chat.findViewById(R.id.message_subtitle)).getText().toString());
        assertTrue(AppTestSupport.texts(screen).contains("Is the steel bottle in stock?"));
        assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitForShown(screen, "Steel Water Bottle"));
        assertTrue(AppTestSupport.waitFor(() -> "0".equals(sessionData("nonReadNumber"))));

        ((EditText) chat.findViewById(R.id.msgcenter_panel_input_edit)).setText("Can you send it today?");
        chat.findViewById(R.id.msgcenter_panel_send_icon).performClick();
        assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitForShown(screen, "Can you send it today?"));
        assertTrue(AppTestSupport.waitFor(() -> "Can you send it today?".equals(sessionData("content"))));

        View card = chat.findViewById(R.id.iv_icon);
        while (card.getId() != R.id.tv_chatcontent) {
            card = (View) card.getParent();
        }
        tap(card);
        Intent product = shadowOf(chat).getNextStartedActivity();
        assertEquals(PDPPageActivity.class.getName(), AppTestSupport.resolve(product));
        assertEquals("1002", product.getData().getQueryParameter("itemId"));

        chat.finish();
        View reopened = AppTestSupport.open(CHAT).getWindow().getDecorView();
        assertTrue(AppTestSupport.texts(reopened).toString(), AppTestSupport.waitForShown(reopened, "Can you send it today?"));
    }

    /** A link in a chat message opens its page in the app, also when the message holds an emoji token. */
    @Test
    public void aLinkBesideAnEmojiOpensInTheApp() throws Exception {
        signInToIm();
        Activity chat = AppTestSupport.open(CHAT);
        View screen = chat.getWindow().getDecorView();
        assertTrue(AppTestSupport.waitForShown(screen, "Yes, it is in stock and ships tomorrow."));
        String text = "This one http://native.m.shop.example/pdp?itemId=1002 [smile]";
        ((EditText) chat.findViewById(R.id.msgcenter_panel_input_edit)).setText(text);
        chat.findViewById(R.id.msgcenter_panel_send_icon).performClick();
        assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitForShown(screen, text));

        TextView message = AppTestSupport.textView(screen, text);
        assertNotNull(message);
        // A tap on the link clicks the first clickable span there (LinkMovementMethod).
        int link = text.indexOf("http");
        ((Spanned) message.getText()).getSpans(link, link, ClickableSpan.class)[0].onClick(message);
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(PDPPageActivity.class.getName(), AppTestSupport.resolve(opened));
        assertEquals(chat.getPackageName(), opened.getPackage());
        assertEquals("1002", opened.getData().getQueryParameter("itemId"));
    }

    /** The messages of a conversation that the server does not know fail to load: an error, not an empty page. */
    @Test
    public void anUnknownConversationsMessagesFailToLoad() throws Exception {
        signInToIm();
        Result<QueryNodeListData> page = Module.getInstance().get(TreeRemoteInterface.class, LoginUtils.getLoginIdentifier())
                .queryMessageList("session-nosuch", 20, -1);
        assertFalse(page.toString(), page.isSuccess());
    }

    /** Signs in as the login screen does (the login, then its auth broadcast) and waits for the IM's first sync. */
    static void signInToIm() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        DrzUserAuthBroadcast.broadcastAuthSuccess();
        assertTrue(AppTestSupport.waitFor(() -> MessageDataInit.isInitSuccess(LoginUtils.getLoginIdentifier())));
    }

    /** A field of the session with seller 501 as the server lists it now. */
    private static String sessionData(String key) {
        Result<SessionListData> sessions = Module.getInstance().get(TreeRemoteInterface.class, LoginUtils.getLoginIdentifier())
                .querySessionList(-1, 20, 1, "");
        for (SessionDO session : sessions.getData().getSessionViewDTOList()) {
            if ("501".equals(session.getEntityId())) {
                return session.getSessionData().get(key);
            }
        }
        return null;
    }

    /** A finger's tap on the view, told apart from a double tap. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }
}
