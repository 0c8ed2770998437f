package com.zalnotra.msg.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.login.broadcast.DrzUserAuthBroadcast;
import com.oblaren.reseller.middleware.service.ResellerAccsService;
import com.taobao.accs.base.TaoBaseService;
import com.taobao.android.nav.Nav;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.Module;
import com.taobao.message.msgboxtree.remote.TreeRemoteInterface;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.SessionDO;
import com.taobao.message.msgboxtree.remote.mtop.querySessionList.SessionListData;
import com.taobao.message.platform.init.MessageDataInit;
import com.zalnotra.android.fastinbox.localpush.LocalPushBean;
import com.zalnotra.android.fastinbox.localpush.LocalPushDialog;
import com.zalnotra.msg.activity.MessageListActivity;
import com.zalnotra.msg.utils.LoginUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

/**
 * An ACCS sync message tells the app that the server has new chat data: the app syncs, stores the seller's new
 * message, shows it as a notification, and the notification opens the chat with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h1600dp")
public class AccsSyncPushTest {

    /** The link that the product page's Chat button builds for item 1002 of seller 501. */
    private static final String CHAT = "http://native.m.shop.example/chat_page?itemId=1002&skuId=2002&targetId=501";
    private static final String ANSWER = "Orders ship within 24 hours of payment.";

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
    public void aSyncMessageIsStoredNotifiedAndOpensTheChat() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        DrzUserAuthBroadcast.broadcastAuthSuccess();
        assertTrue(AppTestSupport.waitFor(() -> MessageDataInit.isInitSuccess(LoginUtils.getLoginIdentifier())));

        // The seller answers a question asked from the chat's buttons; the user has left the chat meanwhile.
        assertTrue(Nav.from(RuntimeEnvironment.getApplication()).toUri(CHAT));
        ActivityController<MessageListActivity> chat = Robolectric.buildActivity(MessageListActivity.class,
                AppTestSupport.started(MessageListActivity.class.getName())).setup();
        View screen = chat.get().getWindow().getDecorView();
        assertTrue(AppTestSupport.waitForShown(screen, "When will my order ship?"));
        AppTestSupport.textView(screen, "When will my order ship?").performClick();
        // While the chat is shown the app is in the foreground: an in-app push shows over it; once the user has
        // left, the app is in the background and none shows.
        LocalPushDialog.showLocalPush(localPush("Weekend sale"));
        assertTrue(AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Weekend sale"));
        ShadowDialog.getLatestDialog().dismiss();
        chat.pause().stop();
        LocalPushDialog.showLocalPush(localPush("Flash sale"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        chat.destroy();
        assertTrue(AppTestSupport.waitFor(() -> ANSWER.equals(session().getSessionData().get("content"))));

        JSONObject body = new JSONObject();
        body.put("namespace", ConfigManager.getInstance().getEnvParamsProvider().getNamespace(LoginUtils.getLoginIdentifier()));
        body.put("accountType", 1);
        body.put("accountId", LoginUtils.getLoginId());
        JSONObject ids = new JSONObject();
        ids.put("im", sessions().getSyncId());
        body.put("typeAndIdMap", ids);
        JSONObject push = new JSONObject();
        push.put("version", 1);
        push.put("serializeType", 1);
        push.put("syncMsgType", 1);
        push.put("syncBody", body);
        Intent accs = new Intent()
                .putExtra("command", TaoBaseService.COMMAND_RECEIVE_DATA)
                .putExtra("serviceId", "lz-sync")
                .putExtra("userId", LoginUtils.getLoginId())
                .putExtra("dataId", "accs-1")
                .putExtra("data", push.toJSONString().getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(ResellerAccsService.class, accs).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return shadowOf(notifications).size() == 1;
        }));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(ANSWER, notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        assertEquals("Green Leaf Store", notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());

        notification.contentIntent.send();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent open = AppTestSupport.started(MessageListActivity.class.getName());
        View opened = AppTestSupport.start(open).getWindow().getDecorView();
        assertTrue(AppTestSupport.texts(opened).toString(), AppTestSupport.waitForShown(opened, ANSWER));
        assertEquals(0, shadowOf(notifications).size());
    }

    /** An in-app push with this title, as the fastinbox hands it to LocalPushDialog. */
    private static LocalPushBean localPush(String title) {
        LocalPushBean push = new LocalPushBean();
        push.summary = title;
        push.pushContent = "Up to 20% off on bottles.";
        push.url = "http://native.m.oblaren.com/msgContainer";
        return push;
    }

    private static SessionListData sessions() {
        return Module.getInstance().get(TreeRemoteInterface.class, LoginUtils.getLoginIdentifier())
                .querySessionList(-1, 20, 1, "").getData();
    }

    /** The session with seller 501 as the server lists it now. */
    private static SessionDO session() {
        for (SessionDO session : sessions().getSessionViewDTOList()) {
            if ("501".equals(session.getEntityId())) {
                return session;
            }
        }
        return null;
    }
}
