package com.zalnotra.msg.ui.component.messageflow.message.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.login.broadcast.DrzUserAuthBroadcast;
import com.oblaren.reseller.pdp.PDPPageActivity;
import com.taobao.message.platform.init.MessageDataInit;
import com.zalnotra.msg.utils.LoginUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.StandInBackend;

/**
 * A link in a chat message opens its page in the app, also when the message holds an emoji token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h1600dp")
public class TextMessageViewTest {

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
    public void aLinkBesideAnEmojiOpensInTheApp() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        DrzUserAuthBroadcast.broadcastAuthSuccess();
        assertTrue(AppTestSupport.waitFor(() -> MessageDataInit.isInitSuccess(LoginUtils.getLoginIdentifier())));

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
}
