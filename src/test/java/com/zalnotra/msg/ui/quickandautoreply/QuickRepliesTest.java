package com.zalnotra.msg.ui.quickandautoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.login.broadcast.DrzUserAuthBroadcast;
import com.taobao.message.platform.init.MessageDataInit;
import com.zalnotra.msg.ui.component.bottomquickreply.QuickReplyListActivity;
import com.zalnotra.msg.utils.LoginUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

/**
 * Quick replies: the chat's question buttons are the seller's, and a tapped one is asked; the user's own quick
 * replies are listed, added, edited and deleted, and the list to pick from answers the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h1600dp")
public class QuickRepliesTest {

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
    public void questionButtonsAndQuickRepliesAddEditDeleteAndPick() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        DrzUserAuthBroadcast.broadcastAuthSuccess();
        assertTrue(AppTestSupport.waitFor(() -> MessageDataInit.isInitSuccess(LoginUtils.getLoginIdentifier())));

        Activity chat = AppTestSupport.open(CHAT);
        View screen = chat.getWindow().getDecorView();
        assertTrue(AppTestSupport.texts(screen).toString(), AppTestSupport.waitForShown(screen, "When will my order ship?"));
        assertTrue(AppTestSupport.texts(screen).contains("Is there a warranty?"));
        AppTestSupport.textView(screen, "When will my order ship?").performClick();
        chat.finish();
        View reopened = AppTestSupport.open(CHAT).getWindow().getDecorView();
        assertTrue(AppTestSupport.texts(reopened).toString(), AppTestSupport.waitForShown(reopened, "Orders ship within 24 hours of payment."));

        Activity settings = AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), QuickReplySettingActivity.class));
        View list = settings.findViewById(R.id.msgflow_recycler);
        assertTrue(AppTestSupport.texts(list).toString(), AppTestSupport.waitForShown(list, "Your parcel is on its way."));
        assertTrue(AppTestSupport.texts(list).contains("Thank you for your order!"));

        settings.findViewById(R.id.quick_reply_btn_add).performClick();
        edit(settings, null, "See you soon");
        assertTrue(AppTestSupport.texts(list).toString(), AppTestSupport.waitForShown(list, "See you soon"));

        AppTestSupport.textView(list, "Thank you for your order!").performClick();
        edit(settings, "Thank you for your order!", "Thanks a lot!");
        assertTrue(AppTestSupport.texts(list).toString(), AppTestSupport.waitForShown(list, "Thanks a lot!"));
        assertFalse(AppTestSupport.texts(list).contains("Thank you for your order!"));

        AppTestSupport.textView(list, "Your parcel is on its way.").performLongClick();
        AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
        delete.getListView().performItemClick(null, 0, 0);
        assertTrue(AppTestSupport.texts(list).toString(), AppTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return !AppTestSupport.texts(list).contains("Your parcel is on its way.");
        }));

        Activity pick = AppTestSupport.start(new Intent(RuntimeEnvironment.getApplication(), QuickReplyListActivity.class));
        View picks = pick.findViewById(R.id.recycleview);
        assertTrue(AppTestSupport.texts(picks).toString(), AppTestSupport.waitForShown(picks, "See you soon"));
        assertEquals(2, ((ViewGroup) picks).getChildCount());
        AppTestSupport.textView(picks, "Thanks a lot!").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("Thanks a lot!", shadowOf(pick).getResultIntent().getStringExtra("quickreply_item_clicked_value"));
    }

    /** Follows the edit screen that the settings started: checks its text and count, types the new one, saves and returns. */
    private static void edit(Activity settings, String was, String text) throws Exception {
        Intent started = shadowOf(settings).getNextStartedActivity();
        Activity edit = AppTestSupport.start(started);
        EditText input = edit.findViewById(R.id.edit_input);
        assertEquals(was == null ? "" : was, input.getText().toString());
        assertEquals(was == null ? "" : was.length() + "/2000", ((TextView) edit.findViewById(R.id.edit_number)).getText().toString());
        input.setText(text);
        edit.findViewById(R.id.edit_save).performClick();
        assertTrue(edit.isFinishing());
        shadowOf(settings).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }
}
