package com.oblaren.reseller.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.taobao.android.nav.Nav;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.StandInBackend;
import mtopsdk.mtop.intf.Mtop;

/** The message list opens from its link and shows the backend stand-in's type tabs and messages. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessagesActivityNewTest {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInBackend.start(0, new File("stubs/backend-data"));
        System.setProperty(Mtop.GATEWAY_PROPERTY, "http://127.0.0.1:" + backend.getPort());
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void showsTheServedTabsAndMessages() throws Exception {
        Activity messages = open("http://native.m.oblaren.com/messages");
        RecyclerView list = messages.findViewById(R.id.message_list);
        for (int i = 0; i < 100 && !texts(list).contains("Weekend sale"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("Weekend sale"));
        assertTrue(shown.toString(), shown.contains("Up to 20% off on bottles"));
        assertTrue(shown.toString(), shown.contains("New arrivals"));
        List<String> tabs = texts(messages.findViewById(R.id.message_entrance_container));
        assertTrue(tabs.toString(), tabs.contains("Promos"));
        assertTrue(tabs.toString(), tabs.contains("Orders"));
        assertEquals(View.VISIBLE, messages.findViewById(R.id.mark_all_read).getVisibility());
    }

    /** Opens a route the way Nav does and builds the activity that the manifest resolves. */
    private static Activity open(String url) throws Exception {
        assertTrue(Nav.from(RuntimeEnvironment.getApplication()).toUri(url));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
