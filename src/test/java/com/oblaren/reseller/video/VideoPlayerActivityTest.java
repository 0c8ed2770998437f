package com.oblaren.reseller.video;

import static com.oblaren.reseller.AppTestSupport.open;
import static com.oblaren.reseller.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oblaren.reseller.AppTestSupport;
import com.oblaren.reseller.R;
import com.oblaren.reseller.video.activity.VideoPlayerActivity;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

/** The video player opened by its route plays the address given; its controls pause, seek, go full screen, back. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideoPlayerActivityTest {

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
    public void playsPausesSeeksGoesFullScreenAndBack() throws Exception {
        String clip = backend.getBaseUrl() + "/static/clip-7001-ld.mp4";
        // What the device's decoder reads from the clip: 30 seconds.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip, new HashMap<>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        Activity player = open("http://native.m.shop.example/videoplayer?EXTRA_URL=" + Uri.encode(clip));
        assertTrue(player instanceof VideoPlayerActivity);
        YouTubePlayerView video = player.findViewById(R.id.web_video_view);
        TextView duration = player.findViewById(R.id.video_duration);
        assertTrue(waitFor(() -> video.isPlaying() && "0:30".contentEquals(duration.getText())));

        player.findViewById(R.id.play_pause_button).performClick();
        assertFalse(video.isPlaying());

        SeekBar seekBar = player.findViewById(R.id.seek_bar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(12);
        drag.onStopTrackingTouch(seekBar);
        player.findViewById(R.id.play_pause_button).performClick();
        assertTrue(video.isPlaying());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(13, seekBar.getProgress());
        assertEquals("0:13", ((TextView) player.findViewById(R.id.video_current_time)).getText().toString());

        player.findViewById(R.id.fullscreen_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        player.findViewById(R.id.fullscreen_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());

        player.findViewById(R.id.video_button_close).performClick();
        assertTrue(player.isFinishing());
    }
}
