package com.zalnotra.android.videosdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.media.MediaMetadataRetriever;

import com.oblaren.reseller.AppTestSupport;

import com.zalnotra.android.videosdk.params.LazVideoViewParams;
import com.zalnotra.android.videosdk.runtime.IVideoSDKRuntimeProvider;
import com.zalnotra.android.videosdk.runtime.LazVideoSDKRuntime;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.StandInBackend;
import mtopsdk.mtop.intf.Mtop;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LazVideoViewTest {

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
    public void runtimeInitThenViewTakesTheVideoAddress() {
        Application app = initRuntime();
        assertSame(app, LazVideoSDKRuntime.getInstance().getContext());
        assertTrue(LazVideoSDKRuntime.getInstance().isInLazadaBuyer());

        String url = "https://video.example/clip/42.mp4";
        LazVideoView view = new LazVideoView(app);
        LazVideoViewParams params = new LazVideoViewParams();
        params.mVideoId = url;
        view.setVideoParams(params);

        // An address is played as given (no lookup by id); the player's cache key is its MD5.
        assertEquals(url, view.getToken());
        assertTrue(view.getVideoView().getConfig().mCacheKey.matches("[0-9a-f]{32}"));
    }

    @Test
    public void aVideoGivenByIdPlaysTheAddressThatTheBackendAnswers() throws Exception {
        // What the device's decoder reads from the video's two sources (videos.json): 30 seconds.
        for (String source : new String[]{"clip-7001-ld.mp4", "clip-7001-hd.mp4"}) {
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(backend.getBaseUrl() + "/static/" + source,
                    new HashMap<>()), MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        }
        initRuntime();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LazVideoView view = new LazVideoView(screen);
        screen.setContentView(view);
        LazVideoViewParams params = new LazVideoViewParams();
        params.mVideoId = "7001";
        view.setVideoParams(params);
        view.start();

        // The view retries its start every few milliseconds until the address is known: time runs on.
        boolean playing = false;
        for (int i = 0; i < 100 && !playing; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            playing = view.isPlaying() && view.getVideoDuration() == 30000;
            Thread.sleep(50);
        }
        assertTrue(playing);
        assertEquals("7001", view.getToken());
    }

    @Test
    public void aReleasedViewGivenTheVideoAgainStillReportsItsStart() throws Exception {
        String clip = backend.getBaseUrl() + "/static/clip-7001-ld.mp4";
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip, new HashMap<>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        initRuntime();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LazVideoView view = new LazVideoView(screen);
        screen.setContentView(view);
        List<Integer> actions = new ArrayList<>();
        view.setOnInfoListener(actions::add);
        LazVideoViewParams params = new LazVideoViewParams();
        params.mVideoId = clip;
        view.setVideoParams(params);
        // As the controller's retry after an error: release, then the same video again.
        view.release(false);
        view.setVideoParams(params);
        view.start();

        for (int i = 0; i < 100 && !view.isPlaying(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(view.isPlaying());
        assertTrue(actions.contains(LazVideoView.MEDIA_ACTION_START));
    }

    private static Application initRuntime() {
        Application app = RuntimeEnvironment.getApplication();
        LazVideoSDKRuntime.getInstance().init(app, new IVideoSDKRuntimeProvider() {
            @Override public String getLanguageCode() { return "en"; }
            @Override public String getCountryCode() { return "bd"; }
            @Override public String getUserId() { return "1"; }
            @Override public String getUserName() { return "user"; }
            @Override public Mtop getMtopInstance() { return null; }
            @Override public String getAppBizCode() { return LazVideoSDKRuntime.APP_BIZ_TYPE_BUYER; }
            @Override public String getSpmA() { return "a2a0e"; }
            @Override public long getShopId() { return 0; }
        });
        return app;
    }
}
