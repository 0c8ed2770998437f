package com.zalnotra.android.videosdk.rpc.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class VideoInfoTest {

    private static VideoUrlItem item(String url) {
        VideoUrlItem item = new VideoUrlItem();
        item.setVideo_url(url);
        return item;
    }

    private static void network(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void addressesPassAndIdsPickDefinitionByNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        VideoInfo info = new VideoInfo();
        info.resources = new ArrayList<>(Arrays.asList(item("low.mp4"), item("mid.mp4"), item("high.mp4")));

        assertEquals("https://cdn.example/a.mp4", info.getVideoUrl(context, "https://cdn.example/a.mp4"));
        assertEquals("/sdcard/a.mp4", info.getVideoUrl(context, "/sdcard/a.mp4"));

        network(context, ConnectivityManager.TYPE_WIFI);
        assertEquals("high.mp4", info.getVideoUrl(context, "123"));
        network(context, ConnectivityManager.TYPE_MOBILE);
        assertEquals("low.mp4", info.getVideoUrl(context, "123"));

        info.resources = null;
        assertNull(info.getVideoUrl(context, "123"));
    }
}
