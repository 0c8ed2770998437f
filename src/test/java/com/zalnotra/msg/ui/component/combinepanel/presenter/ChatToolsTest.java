package com.zalnotra.msg.ui.component.combinepanel.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

/**
 * In a chat of session type 101 the "more" panel leaves out the Orders tool; a tool listed after it does its own
 * action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h1600dp")
public class ChatToolsTest {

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
    public void aToolAfterTheLeftOutOrdersToolDoesItsOwnAction() throws Exception {
        AppTestSupport.signIn("1712345678", "secret123");
        DrzUserAuthBroadcast.broadcastAuthSuccess();
        assertTrue(AppTestSupport.waitFor(() -> MessageDataInit.isInitSuccess(LoginUtils.getLoginIdentifier())));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);

        Activity chat = AppTestSupport.open("http://native.m.shop.example/chat_page?targetId=501&type=101");
        View panel = chat.findViewById(R.id.msgcenter_panel_menu_layout);
        chat.findViewById(R.id.msgcenter_panel_more_icon).performClick();
        // the chat's own tools (Products, Orders, Album, Camera) replace the default ones
        assertTrue(AppTestSupport.texts(panel).toString(), shows(panel, "Album"));
        assertFalse(AppTestSupport.texts(panel).contains("Orders"));

        // a finger's next tap comes a while after the last one (the panel ignores double taps)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        while (shadowOf(chat).getNextStartedActivityForResult() != null) {
            shadowOf(chat).getNextStartedActivity();
        }
        GridView grid = find(panel);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppTestSupport.texts(grid.getChildAt(i)).contains("Album")) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(String.valueOf(pick == null ? null : pick.intent), Intent.ACTION_PICK, pick.intent.getAction());
    }

    private static GridView find(View root) {
        if (root instanceof GridView && root.isShown()) {
            return (GridView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                GridView found = find(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View root, String text) throws InterruptedException {
        return AppTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return AppTestSupport.texts(root).contains(text);
        });
    }
}
