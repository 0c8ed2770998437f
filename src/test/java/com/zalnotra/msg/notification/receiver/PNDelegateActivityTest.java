package com.zalnotra.msg.notification.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.oblaren.reseller.AppTestSupport;
import com.zalnotra.msg.activity.MessageListActivity;
import com.zalnotra.msg.module.push.PushDelegateActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.StandInBackend;

/**
 * A push notification's commands: read opens the notification's page through the push delegate page and
 * cancels the notification; delete opens nothing.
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
    public void readOpensThePageAndCancelsTheNotificationDeleteOpensNothing() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        Application app = RuntimeEnvironment.getApplication();
        // The app is running: a page is open besides the delegate.
        AppTestSupport.open("http://native.m.shop.example/msg_setting");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(null, 7, new Notification.Builder(app, "push").setContentTitle("Green Leaf Store").build());

        Robolectric.buildActivity(PNDelegateActivity.class, command("message_deleted")).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, shadowOf(notifications).size());

        Activity delegate = Robolectric.buildActivity(PNDelegateActivity.class, command("message_readed")).setup().get();
        assertEquals(true, delegate.isFinishing());
        Intent push = shadowOf(app).getNextStartedActivity();
        assertEquals(PushDelegateActivity.class.getName(), AppTestSupport.resolve(push));
        assertEquals(0, shadowOf(notifications).size());

        AppTestSupport.start(push);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(MessageListActivity.class.getName(), AppTestSupport.resolve(page));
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
