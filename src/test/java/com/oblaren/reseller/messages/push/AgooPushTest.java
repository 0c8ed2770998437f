package com.oblaren.reseller.messages.push;

import static com.oblaren.reseller.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.messages.MessagesActivityNew;
import com.oblaren.reseller.middleware.service.ResellerAgooService;
import com.oblaren.reseller.pdp.PDPPageActivity;
import com.tencent.mmkv.MMKV;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

import backend.StandInBackend;

/** An Agoo push shows its notification; a tap on it opens the push's link; the promo switch decides. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AgooPushTest {

    private static StandInBackend backend;
    private static final List<Notification> SEEN = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void aPushShowsItsNotificationAndItsTapOpensItsLink() throws Exception {
        push("agoo-1", "{\"title\":\"Bottles at 520 today\",\"text\":\"Only until midnight\",\"time\":\"1766016000000\","
                + "\"url\":\"https://native.m.shop.example/pdp?itemId=1002\"}");
        Notification shown = nextNotification(1);
        assertEquals("Bottles at 520 today", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Only until midnight", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        shown.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent next = AppTestSupport.started(PDPPageActivity.class.getName());
        assertEquals("1002", next.getData().getQueryParameter("itemId"));
        assertTrue(AppTestSupport.start(next) instanceof PDPPageActivity);
    }

    @Test
    public void eachTapOpensItsOwnPushAndNothingShowsWithPromotionsOff() throws Exception {
        push("agoo-2", "{\"title\":\"New T-shirts\",\"text\":\"Five colours\",\"url\":\"https://native.m.shop.example/pdp?itemId=1003\"}");
        Notification first = nextNotification(1);
        push("agoo-3", "{\"title\":\"Your messages\",\"text\":\"Two new promotions\",\"url\":\"http://native.m.oblaren.com/messages\"}");
        Notification second = nextNotification(2);
        second.contentIntent.send();
        ShadowLooper.idleMainLooper();
        AppTestSupport.started(MessagesActivityNew.class.getName());
        first.contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals("1003", AppTestSupport.started(PDPPageActivity.class.getName()).getData().getQueryParameter("itemId"));

        MMKV.defaultMMKV().putBoolean("PROMO_MSG_PUSH_SWITCH", false);
        push("agoo-4", "{\"title\":\"Flash sale\",\"text\":\"Now\"}");
        assertEquals(2, notifications().size());
    }

    /**
     * Hands the push to the app as the Agoo channel does, a start of its service with the extras id and body,
     * handled here at once as the service's worker handles it.
     */
    private static void push(String id, String body) {
        Intent intent = new Intent(app(), ResellerAgooService.class);
        intent.putExtra("id", id);
        intent.putExtra("body", body);
        Robolectric.buildIntentService(ResellerAgooService.class, intent).create().handleIntent();
    }

    /** The newest notification, once there are this many: the one that was not there before (the list has no order). */
    private static Notification nextNotification(int count) throws InterruptedException {
        assertTrue("notifications: " + notifications().size(), waitFor(() -> notifications().size() == count));
        List<Notification> added = new ArrayList<>(notifications().getAllNotifications());
        added.removeAll(SEEN);
        SEEN.addAll(added);
        return added.get(0);
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Application.NOTIFICATION_SERVICE));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
