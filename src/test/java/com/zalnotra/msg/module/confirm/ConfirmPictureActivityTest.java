package com.zalnotra.msg.module.confirm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.login.broadcast.DrzUserAuthBroadcast;
import com.taobao.message.kit.core.Module;
import com.taobao.message.msgboxtree.remote.RemoteNode;
import com.taobao.message.msgboxtree.remote.TreeRemoteInterface;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

/**
 * A photo picked from the album in the chat is shown on the confirm page; confirming sends it: the file goes up
 * to the file server and the chat's message carries its address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h1600dp")
public class ConfirmPictureActivityTest {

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
    public void aPickedPhotoIsConfirmedUploadedAndSent() throws Exception {
        signInWithPhotos();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bottle.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        Activity chat = AppTestSupport.open("http://native.m.shop.example/chat_page?targetId=501");
        assertTrue(shows(chat.getWindow().getDecorView(), "Yes, it is in stock and ships tomorrow."));
        ShadowActivity.IntentForResult pick = tool(chat, "Album");
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // a picker that answers with no picture: the chat tells that it can't send it
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertEquals(chat.getString(R.string.lazada_im_error_sendfailed), ShadowToast.getTextOfLatestToast());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ShadowActivity.IntentForResult[] confirmPage = new ShadowActivity.IntentForResult[1];
        assertTrue(AppTestSupport.waitFor(() -> (confirmPage[0] = shadowOf(chat).getNextStartedActivityForResult()) != null));
        Activity confirm = AppTestSupport.start(new Intent(confirmPage[0].intent));
        assertEquals(ConfirmPictureActivity.class, confirm.getClass());
        String picked = confirm.getIntent().getStringExtra(ConfirmPictureActivity.KEY_PICTURE_PATH);
        confirm.findViewById(R.id.confirm).performClick();
        shadowOf(chat).receiveResult(confirmPage[0].intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());

        String[] sent = new String[1];
        assertTrue(AppTestSupport.waitFor(() -> (sent[0] = lastImageUrl()) != null));
        try (InputStream uploaded = new URL(sent[0]).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(picked).toPath()), uploaded.readAllBytes());
        }
        View list = chat.findViewById(R.id.msgflow_recycler);
        assertTrue(AppTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return list.findViewById(R.id.tv_chatcontent_temp) != null;
        }));
    }

    /** In a chat of session type 101 the tools leave Orders out; Album, listed after it, still opens the picker. */
    @Test
    public void theAlbumOpensThePickerInAChatWithoutTheOrdersTool() throws Exception {
        signInWithPhotos();

        Activity chat = AppTestSupport.open("http://native.m.shop.example/chat_page?targetId=501&type=101");
        View panel = chat.findViewById(R.id.msgcenter_panel_menu_layout);
        chat.findViewById(R.id.msgcenter_panel_more_icon).performClick();
        // the chat's own tools (Products, Orders, Album, Camera) replace the default ones (Camera, Album, ...)
        assertTrue(AppTestSupport.waitFor(() -> {
            List<String> tools = AppTestSupport.texts(panel);
            return tools.contains("Album") && tools.indexOf("Products") < tools.indexOf("Album");
        }));
        assertFalse(AppTestSupport.texts(panel).contains("Orders"));
        ShadowActivity.IntentForResult pick = tool(chat, "Album");
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
    }

    /** Signs in, waits for the IM's first sync and lets the app read the device's photos. */
    private static void signInWithPhotos() throws InterruptedException {
        AppTestSupport.signIn("1712345678", "secret123");
        DrzUserAuthBroadcast.broadcastAuthSuccess();
        assertTrue(AppTestSupport.waitFor(() -> MessageDataInit.isInitSuccess(LoginUtils.getLoginIdentifier())));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    /** The address of the picture in the newest message of the chat with seller 501, as the server answers it. */
    private static String lastImageUrl() {
        List<RemoteNode> nodes = Module.getInstance().get(TreeRemoteInterface.class, LoginUtils.getLoginIdentifier())
                .queryMessageList("session-300001-501-103", 1, -1).getData().getNodeList();
        JSONObject body = JSON.parseObject(nodes.get(0).getData()).getJSONObject("body");
        return JSON.parseObject(body.getString("templateData")).getString("imgUrl");
    }

    private static ShadowActivity.IntentForResult tool(Activity chat, String title) throws Exception {
        View panel = chat.findViewById(R.id.msgcenter_panel_menu_layout);
        if (!panel.isShown()) {
            chat.findViewById(R.id.msgcenter_panel_more_icon).performClick();
        }
        assertTrue(shows(panel, title));
        // a finger's next tap comes a while after the last one (the panel ignores double taps)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // earlier starts (the chat's own, from the route) are not this tool's
        while (shadowOf(chat).getNextStartedActivityForResult() != null) {
            shadowOf(chat).getNextStartedActivity();
        }
        GridView grid = find(panel);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppTestSupport.texts(grid.getChildAt(i)).contains(title)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                if (shadowOf(chat).peekNextStartedActivityForResult() == null) {
                    // the double-tap guard keeps the last tap in a static field, which an earlier test's clock can
                    // leave ahead of this one's: as a finger would, tap again a while later
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                    grid.performItemClick(grid.getChildAt(i), i, i);
                }
                return shadowOf(chat).getNextStartedActivityForResult();
            }
        }
        throw new AssertionError(title + " not in " + AppTestSupport.texts(panel));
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
