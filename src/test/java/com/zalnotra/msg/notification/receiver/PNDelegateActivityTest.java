package com.zalnotra.msg.notification.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.login.broadcast.DrzUserAuthBroadcast;
import com.taobao.message.platform.init.MessageDataInit;
import com.zalnotra.android.fastinbox.msg.LazMsgCenterActivity;
import com.zalnotra.msg.activity.MessageListActivity;
import com.zalnotra.msg.module.push.PushDelegateActivity;
import com.zalnotra.msg.utils.LoginUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

/**
 * A push notification's commands: read opens the notification's page through the push delegate page and
 * cancels the notification (the message center instead when the tap starts the app); delete opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PNDelegateActivityTest {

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
    public void readOpensTheMessageCenterOnAColdStartAndThePageWhileTheAppRunsDeleteOpensNothing() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        DrzUserAuthBroadcast.broadcastAuthSuccess();
        assertTrue(AppTestSupport.waitFor(() -> MessageDataInit.isInitSuccess(LoginUtils.getLoginIdentifier())));
        Application app = RuntimeEnvironment.getApplication();
        // A cold start: the tap starts the app, and only the delegate page is open. It opens the message center.
        Robolectric.buildActivity(PNDelegateActivity.class, command("message_readed")).setup();
        AppTestSupport.start(AppTestSupport.started(PushDelegateActivity.class.getName()));
        Activity center = AppTestSupport.start(AppTestSupport.started(LazMsgCenterActivity.class.getName()));
        View tabs = center.findViewById(R.id.header_tab_view);
        assertTrue(AppTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return AppTestSupport.texts(tabs).contains("Chats");
        }));

        // The app is running: a page is open besides the delegate.
        AppTestSupport.open("http://native.m.shop.example/msg_setting");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(null, 7, new Notification.Builder(app, "push").setContentTitle("Green Leaf Store").build());

        Robolectric.buildActivity(PNDelegateActivity.class, command("message_deleted")).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, shadowOf(notifications).size());

        Activity delegate = Robolectric.buildActivity(PNDelegateActivity.class, command("message_readed")).setup().get();
        assertEquals(true, delegate.isFinishing());
        Intent push = AppTestSupport.started(PushDelegateActivity.class.getName());
        assertEquals(0, shadowOf(notifications).size());

        AppTestSupport.start(push);
        Intent page = AppTestSupport.started(MessageListActivity.class.getName());
        assertEquals("501", page.getData().getQueryParameter("targetId"));
    }

    /** The command that the push notification of a seller's chat message sends when tapped or swiped away. */
    private static Intent command(String command) {
        return new Intent(RuntimeEnvironment.getApplication(), PNDelegateActivity.class)
                .putExtra("command", command)
                .putExtra("id", "agoo-1")
                .putExtra("body", "{\"title\":\"Green Leaf Store\",\"text\":\"Your order ships today.\","
                        + "\"url\":\"http://native.m.oblaren.com/chat_page?targetId=501\"}")
                .putExtra(PNDelegateActivity.NOTIFY_CONTENT_TARGET_URL_KEY, "http://native.m.oblaren.com/chat_page?targetId=501")
                .putExtra(PNDelegateActivity.KEY_INT_ID_TO_CANCEL, 7);
    }
}
