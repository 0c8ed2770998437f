/*
 * Drives one inline video view and its player controller: the constructor builds both, wires their
 * callbacks, and registers for VideoPlayerEvent posts, which onEvent turns into start, pause,
 * popup and teardown calls. Playback is gated by two flags: mIsResumePlay decides whether start()
 * may play, and mBizResumePlay remembers a video paused by a popup so onStart resumes only that
 * one. Paused-state UI and status bar resets are posted to a main-looper Handler instead of run
 * inline. Most callbacks send tracking events carrying itemId and mVideoId, so setItemId and
 * bindData must run before playback for those fields to be filled.
 */
package com.oblaren.reseller.video.lazvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.pdp.view.PDPVideoView;
import com.oblaren.reseller.utils.SysUtils;
import com.oblaren.reseller.utils.Vx;
import com.zalnotra.android.pdp.common.eventcenter.EventCenter;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.android.utils.LazDeviceUtil;
import com.zalnotra.android.videosdk.controller.LazPlayerController;
import com.zalnotra.android.videosdk.controller.LazUserActionListener;
import com.zalnotra.android.videosdk.params.LazVideoViewParams;
import com.zalnotra.android.videosdk.widget.LazVideoView;

import java.util.HashMap;
import java.util.Map;

public class LazVideoPlayerDelegate implements IVideoPlayer, Handler.Callback {
    private static final String TAG = "LazVideoPlayerDelegate";
    private static final int MSG_VIDEO_START_CODE = 0x01;
    /**
     * Posted to mHandler so the paused display refresh and status bar reset run on the main thread
     * after the current callback returns.
     */
    private static final int MSG_VIDEO_PAUSE_CODE = 0x02;
    private static final int MSG_VIDEO_RESET_STATUS_BAR_CODE = 0x03;

    private PDPVideoView mPDPVideoView;
    private final Context mContext;
    private LazPlayerController mLazPlayerController;
    /**
     * Set by onPause only when it really paused a playing video; onStart clears it, so a popup
     * never starts a video that was already stopped.
     */
    private boolean mBizResumePlay;
    /**
     * True between POPUP_SHOW and POPUP_DISMISS; while set, every progress callback pauses
     * playback again.
     */
    private boolean mIsPOPMode;
    private String mVideoId;
    /**
     * Gate for start(): true at first so the first start plays; start clears it, pause sets it
     * only when it really paused something, and a tap on the view sets it again.
     */
    private boolean mIsResumePlay = true;
    /**
     * Set on completion; decides whether completion tracking reports the full video length or the
     * elapsed time.
     */
    private boolean isCompletedVideoPlay = false;

    /**
     * Only ever set to true here; reported as isAutoPlay in finish tracking.
     */
    private boolean needAutoPlay = true;
    /**
     * Taken when the delegate is constructed, so the start-play event measures load cost from
     * creation, not from bindData.
     */
    private long startTimeStamp = System.currentTimeMillis();
    private final Handler mHandler;
    private String itemId;
    /**
     * Reset on each start-info callback; completion tracking measures watched seconds from it.
     */
    private long userVideoStartTime;
    /**
     * When true, a seek on a paused video resumes it.
     */
    private boolean seekWithPlayWhenPause;

    /**
     * The view and controller are built before mHandler is assigned; that works because the
     * listeners that post to mHandler only fire later, on playback or screen changes. The Handler
     * is bound to the main looper whatever thread creates the delegate.
     */
    public LazVideoPlayerDelegate(Context context) {
        mContext = context;
        initVideoPlayer();
        EventCenter.getInstance().register(this);
        mHandler = new Handler(Looper.getMainLooper(), this);
        needAutoPlay();
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void needAutoPlay() {
        needAutoPlay = true;
    }

    private void initVideoPlayer() {
        //初始化播放View
        mPDPVideoView = new PDPVideoView(mContext);
        // Marks completion for tracking; outside full screen, a float-mode player also leaves
        // float mode.
        mPDPVideoView.setOnCompletionListener(new LazVideoView.OnCompletionListener() {
            @Override
            public void onCompletion() {
                isCompletedVideoPlay = true;
                if (!mLazPlayerController.isFullScreen()) {
                    if (mLazPlayerController.isFloatMode()) {
                        exitFloatMode();
                    }
                }
            }
        });

        mPDPVideoView.setAudioClickListener(new PDPVideoView.AudioClickListener() {
            @Override
            public void onMute(boolean enableAudio) {
            }
        });

        // A paused or idle view is force-started by setting mIsResumePlay first, because start()
        // refuses after pause() was called on an idle video; a playing inline view toggles the
        // screen mode instead.
        mPDPVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mPDPVideoView.isPlaying()) {
                    mIsResumePlay = true;
                    start();
                } else {
                    if (!mLazPlayerController.isFullScreen()) {
                        mLazPlayerController.toggleScreen(false, false);
                    }
                }
            }
        });

        mPDPVideoView.setOnInfoListener(new LazVideoView.OnInfoListener() {
            @Override
            public void onInfo(int action) {
                // Runs on every 1001 callback, so userVideoStartTime is reset each time and the
                // start broadcast can go out twice per play, once from start() and once here.
                if (action == 1001) {
                    //开始播放
                    trackVideoStartPlay();
                    sendStartVideoBroadCast();
                    //播放的时候控制信息框隐藏
                    if (!mLazPlayerController.isFullScreen() && !mLazPlayerController.isFloatMode()) {
                        mLazPlayerController.setDisplayMode(2);
                    }
                } else if (action == 1003) {
                    //播放错误
                    trackVideoPlayError();
                }
            }
        });
        initPlayerController();
    }

    private void trackVideoStartPlay() {
        // Load cost example: delegate built at 1000 ms, first start info at 3500 ms, so
        // video_load_cost is "2500".
        userVideoStartTime = System.currentTimeMillis();
        long loadCost = System.currentTimeMillis() - startTimeStamp;
        //现在视频播放是开始时长，包含了加载时长。
        Map<String, String> map = new HashMap<>();
        map.put("itemId", itemId);
        map.put("video_load_cost", String.valueOf(loadCost));
        map.put("video_play_url", mVideoId);
        UTTracker.trackClickEvent("Page_PDP", "start_play_aliyun_video", map);
    }

    private void trackVideoPlayError() {
        Map<String, String> map = new HashMap<>();
        map.put("itemId", itemId);
        map.put("video_play_url", mVideoId);
        UTTracker.trackClickEvent("Page_PDP", "error_play_aliyun_video", map);
    }

    private void trackVideoCompletedPlay() {
        if (mPDPVideoView != null) {
            String completedString = isCompletedVideoPlay ? "1" : "0";
            // Whole seconds, truncated: 45300 ms since the start info gives "45". A completed play
            // reports getVideoDuration() / 1000 instead.
            long duration = (System.currentTimeMillis() - userVideoStartTime) / 1000;
            String playDuration = isCompletedVideoPlay ?
                    String.valueOf(mPDPVideoView.getVideoDuration() / 1000) : String.valueOf(duration);
            Map<String, String> map = new HashMap<>();
            map.put("itemId", itemId);
            map.put("video_play_complete", completedString);
            map.put("video_play_time_length", playDuration);
            map.put("video_play_url", mVideoId);
            UTTracker.trackClickEvent("Page_PDP", "complete_play_aliyun_video", map);
        }
    }

    private void trackVideoPlayFinish() {
        Map map = new HashMap();
        // String concatenation turns the flag into "true" or "false".
        map.put("isAutoPlay", "" + needAutoPlay);
        map.put("video_type", "aliyun");
        UTTracker.trackClickEvent("Page_PDP", "finish_play_aliyun_video", map);
    }

    private void initPlayerController() {
        // Guarded so the controller and its listeners are created once per delegate; the
        // controller wraps the view's inner LazVideoView.
        if (mLazPlayerController == null) {
            mLazPlayerController =
                    new LazPlayerController(mContext, mPDPVideoView.getLazVideoView());
            //不能点击Controller
            mLazPlayerController.enableTap(false);
            mLazPlayerController.showTopIcon(false);

            mLazPlayerController.setDefaultControllerHolder();

            mLazPlayerController.setOnStateChangedListener(new LazPlayerController.OnStateChangedListener() {
                @Override
                public void onStateChanged(int state) {
                    if (state == 4) {
                        trackVideoPlayFinish();
                    }
                }
            });

            mLazPlayerController.setPlayProgressListener(new LazPlayerController.PlayProgressListener() {
                @Override
                public void onPlayProgress(int progress) {
                    // 弹窗的时候，不允许播放
                    if (mIsPOPMode) {
                        onPause();
                    }
                }
            });

            mLazPlayerController.setToggleScreenListener(new LazPlayerController.ToggleScreenListener() {
                @Override
                public boolean toFullScreen() {
                    //全屏的时候允许操作Controller
                    mLazPlayerController.enableTap(true);
                    mLazPlayerController.showTopIcon(true);
                    // Full screen shows the mute icon and hides the bottom-left icon;
                    // toNormalScreen reverses both.
                    mPDPVideoView.showMuteIcon();
                    mPDPVideoView.hideLeftBottomIcon();
                    Map<String, String> map = new HashMap();
                    map.put("itemId", itemId);
                    map.put("videoUrl", mVideoId);
                    UTTracker.trackClickEvent("Page_PDP", "fullscreen_play_aliyun_video",
                            map);
                    return false;
                }

                @Override
                public boolean toNormalScreen() {
                    //窗口播放的时候不允许操作Controller
                    mLazPlayerController.enableTap(false);
                    mLazPlayerController.showTopIcon(false);
                    mPDPVideoView.showLeftBottomIcon();
                    mPDPVideoView.hideMuteIcon();
                    // The handler casts mContext to Activity for this message, so the delegate
                    // must be built with an Activity context or the cast throws.
                    mHandler.sendEmptyMessage(MSG_VIDEO_RESET_STATUS_BAR_CODE);

                    // Reapplies the view's current mute state after the mode switch.
                    setMute(mPDPVideoView.isMute());

                    // A paused video back in normal screen gets the paused display mode through
                    // the posted message.
                    if (!mPDPVideoView.isPlaying()) {
                        mHandler.sendEmptyMessage(MSG_VIDEO_PAUSE_CODE);
                    }

                    Map<String, String> map = new HashMap();
                    map.put("itemId", itemId);
                    map.put("videoUrl", mVideoId);
                    UTTracker.trackClickEvent("Page_PDP",
                            "normalscreen_play_aliyun_video", map);
                    return false;
                }
            });

            mLazPlayerController.setScreenListener(new LazPlayerController.ScreenListener() {
                @Override
                public void onNormalScreenDone() {
                    // Once back in normal screen, a stopped video leaves float mode.
                    if (!mPDPVideoView.isPlaying()) {
                        exitFloatMode();
                    }
                }

                @Override
                public void onFullScreenDone() {
                }
            });

            mLazPlayerController.setUserActionListener(new LazUserActionListener() {
                @Override
                public void onMuteClick(boolean enableAudio) {
                    Map map = new HashMap();
                    map.put("itemId", itemId);
                    map.put("videoUrl", mVideoId);
                    // The controller's enableAudio value, sent as "true" or "false".
                    map.put("mute", "" + enableAudio);
                    UTTracker.trackClickEvent("Page_PDP", "mute_button_play_aliyun_video",
                            map);
                }

                @Override
                public void onPlayPauseClick(boolean isPlay) {
                    Map<String, String> map = new HashMap<>();
                    map.put("itemId", itemId);
                    map.put("videoUrl", mVideoId);
                    if (isPlay) {
                        mPDPVideoView.showCover(false);
                    }
                    if (mLazPlayerController.isFullScreen()) {
                        map.put("fullScreen", "true");
                    } else {
                        map.put("fullScreen", "false");
                    }
                    if (!isPlay) {
                        UTTracker.trackClickEvent("Page_PDP", "pause_play_aliyun_video", map);
                    }
                }

                @Override
                public void onFloatWindowClose() {
                }

                @Override
                public void onBackButtonClick() {
                    Map<String, String> map = new HashMap<>();
                    map.put("itemId", itemId);
                    map.put("videoUrl", mVideoId);
                    UTTracker.trackClickEvent("Page_PDP", "back_button_play_aliyun_video", map);
                }
            });

            mLazPlayerController.setOnSeekListener(new LazPlayerController.OnSeekListener() {
                @Override
                public void onSeek(int action) {
                    // With the flag set, seeking a paused video resumes it and hides the cover; a
                    // playing video is left alone.
                    if (seekWithPlayWhenPause) {
                        if (!mPDPVideoView.isPlaying()) {
                            mPDPVideoView.start();
                            showCover(false);
                        }
                    }
                }
            });
            mLazPlayerController.setOnErrorListener(new LazPlayerController.OnErrorListener() {
                @Override
                public void onError() {
                    // Same rule as onCompletion: only a float-mode player outside full screen
                    // leaves float mode.
                    if (!mLazPlayerController.isFullScreen() && mLazPlayerController.isFloatMode()) {
                        exitFloatMode();
                    }
                }
            });
        }
    }

    //刷新暂停时的UI
    private void refreshPauseUI() {
        if (mLazPlayerController != null) {
            // Display mode 1 is the paused layout; reached only through MSG_VIDEO_PAUSE_CODE.
            mLazPlayerController.setDisplayMode(1);
        }
    }

    /**
     * EventCenter calls this for each VideoPlayerEvent; an action that matches no constant does
     * nothing. POPUP_SHOW and POPUP_DISMISS use onPause and onStart rather than pause and start,
     * so only a video the popup interrupted resumes.
     */
    public void onEvent(VideoPlayerEvent event) {
        LLog.d("ShortVideo", "onEvent--" + event.getAction());
        if (VideoPlayerEvent.VIDEO_PAUSE.equals(event.getAction())) {
            pause();
        } else if (VideoPlayerEvent.VIDEO_START.equals(event.getAction())) {
            start();
        } else if (VideoPlayerEvent.VIDEO_DESTROY.equals(event.getAction())) {
            destroy();
        } else if (VideoPlayerEvent.POPUP_SHOW.equals(event.getAction())) {
            mIsPOPMode = true;
            onPause();
        } else if (VideoPlayerEvent.POPUP_DISMISS.equals(event.getAction())) {
            mIsPOPMode = false;
            onStart();
        } else if (VideoPlayerEvent.API_ERROR_OR_ITEM_NOT_FOUND.equals(event.getAction())) {
            hideFloatPlayer();
            pause();
        } else if (VideoPlayerEvent.VIDEO_PLAY_FINISH.equals(event.getAction())) {
            trackVideoCompletedPlay();
        }
    }

    @Override
    public void start() {
        LLog.d("ShortVideo", "start--");
        // Plays only when idle and allowed; clearing mIsResumePlay makes repeated start() calls
        // no-ops until a pause or a tap sets it again.
        if (!mPDPVideoView.isPlaying() && mIsResumePlay) {
            sendStartVideoBroadCast();
            mPDPVideoView.start();
            showCover(false);
            mIsResumePlay = false;
        }
    }

    public void updatePauseController() {
        // Switches the controller to the paused layout and state 3 without pausing the view.
        mLazPlayerController.setDisplayMode(1);
        mLazPlayerController.updateState(3);
    }

    @Override
    public void pause() {
        LLog.d("ShortVideo", "pause--");
        if (mPDPVideoView.isPlaying()) {
            // Float mode skips the paused layout; the view is paused either way.
            if (!mLazPlayerController.isFloatMode()) {
                mHandler.sendEmptyMessage(MSG_VIDEO_PAUSE_CODE);
            }
            mPDPVideoView.pause();
            mIsResumePlay = true;
        } else {
            // Clearing the flag here stops a later start() from playing a video that was not
            // playing when pause() came; a tap on the view can still start it.
            mIsResumePlay = false;
        }
    }

    public void onPause() {
        // Unlike pause(), leaves mIsResumePlay untouched and does nothing when idle, so
        // mBizResumePlay is set only for a video this call really paused.
        if (mPDPVideoView.isPlaying()) {
            mBizResumePlay = true;
            if (!mLazPlayerController.isFloatMode()) {
                mHandler.sendEmptyMessage(MSG_VIDEO_PAUSE_CODE);
            }
            mPDPVideoView.pause();
        }
    }

    public void onStart() {
        // Consumes the flag, so a second onStart without a new onPause does nothing.
        if (mBizResumePlay) {
            mBizResumePlay = false;
            mPDPVideoView.start();
            showCover(false);
        }
    }

    @Override
    public void release() {
        mPDPVideoView.release();
    }

    @Override
    public void destroy() {
        // Releases the view before destroying the controller built on it, then unregisters so no
        // later event reaches a released player.
        exitFloatMode();
        release();
        if (mLazPlayerController != null) {
            mLazPlayerController.destroy();
        }
        EventCenter.getInstance().unregister(this);
    }

    @Override
    public void setMute(boolean soundPlay) {
        mPDPVideoView.setMute(soundPlay);
    }

    @Override
    public void setSeekWithPlayWhenPause(boolean seekWithPlayWhenPause) {
        this.seekWithPlayWhenPause = seekWithPlayWhenPause;
    }

    @Override
    public void showFloatPlayer(int marginTop, int  marginRight) {
    }

    @Override
    public void hideFloatPlayer() {
    }

    private void exitFloatMode() {
    }

    private int getRealVideoHeight(int videoWidth, int videoHeight) {
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.myBiz_10dp);
        int realVideoPaddingHeight = padding * 2;
        int realVideoHeight = 0;
        if (videoWidth == videoHeight) {
            realVideoHeight = LazDeviceUtil.dp2px(mContext, 100);
        } else if (videoWidth > videoHeight) {
            realVideoHeight = LazDeviceUtil.dp2px(mContext, 81);
        } else {
            realVideoHeight = LazDeviceUtil.dp2px(mContext, 144);
        }
        return realVideoHeight + realVideoPaddingHeight;
    }

    @Override
    public void setVideoRatio(float videoRatio) {
        mPDPVideoView.setVideoRatio(videoRatio);
    }

    @Override
    public void bindData(LazVideoViewParams params) {
        // A null params leaves the current video and id as they are; mVideoId is stored first so
        // tracking has it before the view loads.
        if (params == null) {
            return;
        }
        mVideoId = params.mVideoId;
        addParamsForUtTracking(params);
        mPDPVideoView.setVideoParams(params);
    }

    public String getVideoId() {
        return mVideoId;
    }

    @Override
    public void attachVideoView(FrameLayout frameLayout) {
        if (frameLayout == null) {
            return;
        }
        // Clears the target and detaches the view from any old parent first; Android throws if a
        // view with a parent is added to another group.
        frameLayout.removeAllViews();
        if (mPDPVideoView.getParent() != null) {
            ViewGroup vp = (ViewGroup) mPDPVideoView.getParent();
            vp.removeView(mPDPVideoView);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setVisibility(View.VISIBLE);
        frameLayout.addView(mPDPVideoView, lp);
    }

    @Override
    public boolean isPlaying() {
        return mPDPVideoView.isPlaying();
    }

    @Override
    public void sendStartVideoBroadCast() {
        if (mContext != null) {
            //主动发送播放Video事件
            Intent intent = new Intent("com.taobao.avplayer.start");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

    @Override
    public void showCover(boolean isShow) {
        mPDPVideoView.showCover(isShow);
    }

    @Override
    public int getCurrentPosition() {
        return mPDPVideoView.getCurrentPosition();
    }

    @Override
    public int getVideoDuration() {
        return mPDPVideoView.getVideoDuration();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler's own handleMessage run as well; this Handler has no
        // override, so nothing more happens.
        switch (msg.what) {
            case MSG_VIDEO_START_CODE:
                start();
                break;
            case MSG_VIDEO_PAUSE_CODE:
                refreshPauseUI();
                break;
            case MSG_VIDEO_RESET_STATUS_BAR_CODE:
                SysUtils.setStatusBarStyle((Activity) mContext, SysUtils.mRatio, Vx.Lazada);
                break;
            default:
                break;
        }
        return false;
    }

    public PDPVideoView getPDPVideoView() {
        return mPDPVideoView;
    }

    private void addParamsForUtTracking(LazVideoViewParams params) {
    }
}
