/*
 * Plays a video in an embedded YouTube player view and reports start and finish analytics events.
 * jumpToPlayVideo packs the URL, product id, page source and start second into extras and
 * navigates here. initView records a start time, then modifyVideoData reads the extras, falling
 * back to the data Uri's query parameter, and finishes the activity if no URL is found. Otherwise
 * the player view is initialized. onInitSuccess loads or cues the video once the player is ready
 * and wires back and fullscreen buttons. The player callbacks fill the duration, completion and
 * start-tracked fields, and onDestroy reads them for the finish event.
 */
package com.oblaren.reseller.video.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.oblaren.reseller.R;
import com.oblaren.reseller.base.ResellerBaseActivity;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.android.utils.StringUtil;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.youtubeplayer.utils.FullScreenManager;
import com.taobao.android.nav.Nav;

import java.util.HashMap;
import java.util.Map;

/**
 * web player
 */
public class VideoPlayerActivity extends ResellerBaseActivity implements YouTubePlayerInitListener {

    /**
     * The EXTRA_URL name is also read as a query parameter of the intent's data Uri when the extra
     * is absent.
     */
    private static final String EXTRA_START_SECONDS = "EXTRA_START_SECONDS";
    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID";
    private static final String EXTRA_PAGE_FROM = "EXTRA_PAGE_FROM";
    private String videoUrl = null;
    private int startPosition = 0;
    private YouTubePlayerView youTubePlayerView;
    private FullScreenManager fullScreenManager;
    private long startTimeStamp;
    private String productId;
    private String pageFrom;
    /**
     * Filled by onVideoDuration; it is reported as the play length only when playback reached the
     * end.
     */
    private float videoDuration;
    private boolean isCompletedVideoPlay;
    /**
     * Guards against sending the start event twice if onReady fires more than once.
     */
    private boolean trackedVideoStart;

    public VideoPlayerActivity() {
        // This activity is passed in; the fullscreen listener later toggles this manager.
        this.fullScreenManager = new FullScreenManager(this);
    }

    /**
     * startPosition is in seconds and annotated as non-negative; productId and pageFrom may be
     * null and are only used for tracking.
     */
    public static void jumpToPlayVideo(@NonNull Context context, @NonNull String videoUrl, String productId, String pageFrom, @IntRange(from = 0) int startPosition) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_START_SECONDS, startPosition);
        bundle.putString(EXTRA_URL, videoUrl);
        bundle.putString(EXTRA_PRODUCT_ID, productId);
        bundle.putString(EXTRA_PAGE_FROM, pageFrom);
        Nav.from(context).withExtras(bundle).toUri("http://native.m.shop.example/videoplayer?");
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Taken before layout inflation, so the reported load cost covers inflation, player setup
        // and time until the player is ready.
        startTimeStamp = System.currentTimeMillis();
        setContentView(R.layout.activity_video_player);
        youTubePlayerView = findViewById(R.id.web_video_view);
        // May call finish, in which case the player is never initialized.
        modifyVideoData();
    }

    private void modifyVideoData() {
        // Extras are read first; a failure here leaves any fields already assigned, and the URL
        // check below still decides whether to continue.
        try {
            videoUrl = getIntent().getStringExtra(EXTRA_URL);
            productId = getIntent().getStringExtra(EXTRA_PRODUCT_ID);
            pageFrom = getIntent().getStringExtra(EXTRA_PAGE_FROM);
            startPosition = getIntent().getIntExtra(EXTRA_START_SECONDS, 0);
            Uri intentData = getIntent().getData();
            // The Uri fallback is used only when the extra is empty and the intent carries data.
            if (StringUtil.isEmpty(videoUrl) && intentData !=null) {
                try {
                     videoUrl = intentData.getQueryParameter("EXTRA_URL");
                } catch (Exception e) {
                    LLog.e("VideoPlayerActivity","getQueryParameter Exception:" + e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a URL there is nothing to play, so the activity closes before the player view is
        // touched.
        if (StringUtil.isEmpty(videoUrl)) {
            finish();
            return;
        }
        initYouTubePlayerView();
    }

    private void initYouTubePlayerView() {
        // Registering the view lets it follow the activity lifecycle.
        getLifecycle().addObserver(youTubePlayerView);
        // This activity is the init listener, so onInitSuccess runs once the player is created.
        youTubePlayerView.initialize(this, true);
        youTubePlayerView.addPlayerListener(new YouTubePlayerListener() {
            @Override
            public void onReady() {
                if (!trackedVideoStart) {
                    trackVideoStartPlay();
                    trackedVideoStart = true;
                }
            }

            @Override
            public void onStateChange(int state) {
                // state 0: playback ended
                if (state == 0) {
                    // Once set it stays true, so onDestroy reports the video duration instead of
                    // the elapsed wall time.
                    isCompletedVideoPlay = true;
                }
            }

            @Override
            public void onPlaybackQualityChange(@NonNull String playbackQuality) {

            }

            @Override
            public void onPlaybackRateChange(@NonNull String playbackRate) {

            }

            @Override
            public void onError(int error) {
                Log.e("testtttttt", "onError");
            }

            @Override
            public void onApiChange() {
                Log.e("testtttttt", "onApiChange");
            }

            @Override
            public void onCurrentSecond(float second) {
                Log.e("testtttttt", "onCurrentSecond");

            }

            @Override
            public void onVideoDuration(float duration) {
                videoDuration = duration;
            }

            @Override
            public void onVideoLoadedFraction(float loadedFraction) {
                Log.e("testtttttt", "onVideoLoadedFraction");
            }

            @Override
            public void onVideoId(@NonNull String videoId) {
                Log.e("testtttttt", "onVideoId");
            }

        });
    }

    @Override
    public void onInitSuccess(YouTubePlayer youTubePlayer) {
        // The video can only be loaded after the player reports ready, so loading is deferred to
        // this callback.
        youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady() {
                loadVideo(youTubePlayer, videoUrl, startPosition);
            }
        });
        // The back and fullscreen listeners are attached only after initialization succeeds.
        initPlayerListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including after a partial view, so a finish event is sent even
        // when playback never completed.
        trackVideoCompletedPlay();
    }

    /**
     * When the activity is resumed, loadVideo starts playback at once. Otherwise cueVideo prepares
     * the video without playing, which avoids sound from a background screen.
     */
    private void loadVideo(YouTubePlayer youTubePlayer, String videoId, long startPositionSeconds) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            youTubePlayer.loadVideo(videoId, startPositionSeconds);
        } else {
            youTubePlayer.cueVideo(videoId, startPositionSeconds);
        }
    }

    private void initPlayerListener() {
        youTubePlayerView.addBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player's back button behaves like the system back key.
                onBackPressed();
            }
        });
        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                // Orientation is forced before the manager switches the layout; exiting reverses
                // both steps and locks portrait.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                fullScreenManager.enterFullScreen();
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                fullScreenManager.exitFullScreen();
            }
        });
    }

    private void trackVideoStartPlay() {
        // For example, initView at 1,000,000 ms and a ready callback at 1,002,500 ms give "2500".
        long loadVideoCost = System.currentTimeMillis() - startTimeStamp;
        Map<String,String> map = new HashMap<>();
        map.put("video_load_cost",String.valueOf(loadVideoCost));
        map.put("video_play_url",videoUrl);
        // pageFrom may be null; HashMap accepts the null value.
        map.put("page_from",pageFrom);
        if (productId != null) {
            map.put("video_play_product_id",productId);
        }
        trackPdpVideoStartPlay(pageFrom,map);
    }

    private void trackVideoCompletedPlay(){
        String videoComplete = isCompletedVideoPlay ? "1" : "0";
        // Integer division truncates, so 125,900 ms gives 125 seconds.
        long videoPlayTimeLength = (System.currentTimeMillis() - startTimeStamp) / 1000;
        // A completed play reports the player duration as a float string such as "93.5"; otherwise
        // it reports the truncated elapsed seconds since initView.
        String videoPlayTimeLengthStr = isCompletedVideoPlay ? String.valueOf(videoDuration) : String.valueOf(videoPlayTimeLength);

        Map<String,String> map = new HashMap<>();
        map.put("video_play_complete",videoComplete);
        map.put("video_play_time_length",videoPlayTimeLengthStr);
        map.put("video_play_url",videoUrl);
        map.put("page_from",pageFrom);
        if (productId != null) {
            map.put("video_play_product_id",productId);
        }
        trackPdpVideoCompletePlay(pageFrom,map);
    }


    public static void trackPdpVideoStartPlay(String pageFrom, final Map<String, String> args) {
        // An empty or null pageFrom falls back to "Video_Player" as the page name.
        String pageName = TextUtils.isEmpty(pageFrom) ? "Video_Player" : pageFrom;
        UTTracker.trackCustomEvent(pageName, 19999, "video_play", null, null, args);
    }

    /**
     * Mirrors the start event with a different event name and the same page-name fallback.
     */
    public static void trackPdpVideoCompletePlay(String pageFrom, final Map<String, String> args) {
        String pageName = TextUtils.isEmpty(pageFrom) ? "Video_Player" : pageFrom;
        UTTracker.trackCustomEvent(pageName, 19999, "video_play_finish", null, null, args);
    }



}
