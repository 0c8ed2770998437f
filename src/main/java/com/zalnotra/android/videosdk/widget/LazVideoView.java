/*
 * Wraps a live-stream player view in a layout, places a blurred background image and a cover image
 * inside the player, and drives playback from a parameter object. Setting parameters
 * (setVideoParams or setSrc) runs handleSetParam, which builds the player config and asks the data
 * model whether the play URL must be fetched first. The video path is then set either at once or
 * in the model's success callback. Start requests go through PlayHandler's MSG_PLAY message, which
 * retries until the surface exists and no URL fetch is pending, then realStart applies the mute
 * volume and starts the player. Player events reach the status, completion and info listeners
 * through anonymous player listeners; release unregisters them and setVideoParams registers them
 * again.
 */
package com.zalnotra.android.videosdk.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.videosdk.model.VideoDataModel;
import com.zalnotra.android.videosdk.params.LazVideoViewParams;
import com.zalnotra.android.videosdk.preload.PreloadManager;
import com.zalnotra.android.videosdk.rpc.callback.MtopCallback;
import com.zalnotra.android.videosdk.utils.CommonUtils;
import com.zalnotra.android.videosdk.utils.LogAdapterImpl;
import com.taobao.phenix.compat.effects.BlurBitmapProcessor;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.taobaoavsdk.widget.extra.PlayerController;
import com.taobao.taobaoavsdk.widget.media.IRenderView;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoViewConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LazVideoView extends FrameLayout implements LifecycleObserver, IVideoView {
    private static final String TAG = "LazVideoView";

    private OnCompletionListener mOnCompletionListener;
    private OnInfoListener mOnInfoListener;
    private FocusListener mFocusListener;
    /**
     * Mirrors the value last passed to setLooping; isLooping reads this field, not the player.
     */
    private boolean mIsLoop;
    private PlayerController controller;
    private boolean controls;
    private TextureView mTextureView;
    private String mVideoId;
    /**
     * Pushed to the player only while playing (setMute) or at realStart; otherwise it is just
     * stored until the next start.
     */
    private boolean mIsMute = false;
    /**
     * Set to true only in onSurfaceCreated; it is one of the two conditions PlayHandler waits for
     * before starting.
     */
    private boolean mSurfaceReady = false;
    /**
     * Set by start() only when a VideoPrepareListener is present, and cleared by release and by
     * switching video. While true, handleSetParam ignores new parameters and resume restarts
     * playback.
     */
    private boolean mStarted = false;
    /**
     * Cleared by realStart. The auto-play triggers in onSurfaceCreated and the model's onSuccess
     * fire only while it is still true, so auto-play queues a start only before the first real
     * start.
     */
    private boolean mFirstLoad = true;
    /**
     * While true, start() returns at once; setVideoParams clears it.
     */
    private boolean isRelease = false;
    private ImageView mBackgroundView;
    private TUrlImageView mCoverView;
    private VideoPrepareListener mVideoListener;
    private LazVideoViewParams mParams;
    private final TaoLiveVideoView mTaoVideoView;
    private VideoDataModel model;
    public static final int MSG_PLAY = 1;
    public static final int SCALE_TYPE_FIT_CENTER = 0;
    public static final int SCALE_TYPE_FIT_XY = 3;
    private PlayHandler playHandler;
    /**
     * Action codes handed to OnInfoListener: start and pause come from the player listeners, error
     * from the public onError method.
     */
    public static final int MEDIA_ACTION_START = 1001;
    public static final int MEDIA_ACTION_PAUSE = 1002;
    public static final int MEDIA_ACTION_ERROR = 1003;
    private IOnVideoStatusListener mVideoStatusListener;
    private final Context mContext;
    /**
     * Starts true, so a queued MSG_PLAY keeps retrying until handleSetParam stores the fetch
     * result or the model callback clears it.
     */
    private boolean prefetchData = true;
    private final Map<String, VideoDataModel> mCacheMap = new HashMap<>();
    private boolean autoPlay; // 是否自动播放
    /**
     * Set by pause() and cleared by doStart; the first-frame handler uses it to pause a start that
     * was already under way when pause() was called.
     */
    private boolean needPause; // 捕获画面后是否是暂停状态
    /**
     * Forwards completion to both the simple completion listener and the status listener.
     */
    private IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayer mp) {
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion();
            }

            if (mVideoStatusListener != null) {
                mVideoStatusListener.onComplete();
            }
        }
    };

    /**
     * Only the extra code reaches the status listener; returning false leaves the error unmarked
     * as handled.
     */
    private IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            if (mVideoStatusListener != null) {
                mVideoStatusListener.onError(extra);
            }
            return false;
        }
    };

    /**
     * Reports MEDIA_ACTION_START to the info listener and onStart to the status listener.
     */
    private TaoLiveVideoView.OnStartListener onStartListener = new TaoLiveVideoView.OnStartListener() {

        @Override
        public void onStart(IMediaPlayer mp) {
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(MEDIA_ACTION_START);
            }
            if (mVideoStatusListener != null) {
                mVideoStatusListener.onStart();
            }
        }
    };
    /**
     * Same forwarding as the start listener, with MEDIA_ACTION_PAUSE.
     */
    private TaoLiveVideoView.OnPauseListener onPauseListener = new TaoLiveVideoView.OnPauseListener() {

        @Override
        public void onPause(IMediaPlayer mp) {
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(MEDIA_ACTION_PAUSE);
            }
            if (mVideoStatusListener != null) {
                mVideoStatusListener.onPause();
            }
        }
    };

    private IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer mp, long what, long extra1, long extra2, Object obj) {
            // The event code is narrowed to int so it can be switched on; every code, known or
            // not, returns true.
            int val = (int)what;
            switch (val) {
                case 3:// 视频渲染开始才是真正开始
                    // 视频第一帧开始
                    if (mVideoStatusListener != null) {
                        mVideoStatusListener.onFirstFrameRendered();
                    }
                    // Hides the cover only once a frame is on screen, so the cover stays up during
                    // loading; the change itself lands 500 ms later through showCover.
                    showCover(false);
                    // If pause() ran after a start was already issued, the player can still begin
                    // and render; pausing here brings it back to the paused state the caller asked
                    // for.
                    if(needPause && mSurfaceReady && isPlaying()){
                        Log.d(TAG, LazVideoView.this +" pause after MEDIA_INFO_VIDEO_RENDERING_START");
                        mTaoVideoView.pause();
                    }
                    break;
                case 701: // 缓冲开始
                    if (mVideoStatusListener != null) {
                        mVideoStatusListener.onStalled();
                    }
                    break;
                case 702: // 缓冲结束
                    if (mVideoStatusListener != null) {
                        mVideoStatusListener.onBufferEnd();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    /**
     * Only the status listener hears about prepare; the simple listeners do not.
     */
    private IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (mVideoStatusListener != null) {
                mVideoStatusListener.onPrepared();
            }
        }
    };

    public LazVideoView(Context context) {
        this(context, null);
    }

    public LazVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The player is created and its listeners registered before anything else, so events from the
     * very first call are forwarded.
     */
    public LazVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        mTaoVideoView = new TaoLiveVideoView(context);
        registerListeners();
        mTaoVideoView.setLogAdapter(new LogAdapterImpl());
        // The player fills this layout.
        addView(mTaoVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Background and cover are added as children of the player view, not of this layout; the
        // cover is added second, so it sits above the background.
        addBackgroundView();
        addCoverView();

        mTaoVideoView.setSurfaceListener(new TaoLiveVideoView.SurfaceListener() {
            @Override
            public void onSurfaceCreated() {
                Log.d(TAG, this + "\tonSurfaceCreated");
                mSurfaceReady = true;
                // Auto-play needs the flag, the first load, and no MSG_PLAY already queued, so a
                // surface re-creation or a second trigger does not stack duplicate messages.
                if (autoPlay && mFirstLoad && !playHandler.hasMessages(MSG_PLAY)) {
                    playHandler.sendEmptyMessage(MSG_PLAY);
                }
            }

            @Override
            public void onSurfaceDestroyed() {
                Log.d(TAG, this + "\tonSurfaceDestroyed");
            }
        });
        Log.d(TAG, LazVideoView.this + "\tLazVideoView create end");

        mTaoVideoView.setPlayerType(3);

        // Only a context that is a LifecycleOwner is passed on.
        if (context instanceof LifecycleOwner) {
            setLifecycleOwner((LifecycleOwner) context);
        }

        // The no-argument Handler constructor binds it to the looper of the thread running this
        // constructor, and all delayed cover and play work runs there.
        playHandler = new PlayHandler(this);

        // The model reports the result of an asynchronous URL fetch. onSuccess resolves the play
        // URL and sets the path, then queues auto-play under the same guard as the surface
        // callback. Example: if the surface is ready first, its MSG_PLAY keeps retrying every 5 ms
        // until this callback clears prefetchData.
        model = new VideoDataModel(context, new MtopCallback() {
            @Override
            public void onSuccess() {
                prefetchData = false;
                mVideoId = model.getVideoUrl(mVideoId);
                if (mTaoVideoView != null) {
                    mTaoVideoView.setVideoPath(mVideoId);
                }

                if (autoPlay && mFirstLoad && !playHandler.hasMessages(MSG_PLAY)) {
                    playHandler.sendEmptyMessage(MSG_PLAY);
                }
            }

            @Override
            public void onError() {
                // Clearing the flag on failure stops a queued MSG_PLAY from waiting on this fetch.
                prefetchData = false;
            }
        });

        // Colour 0 is fully transparent, so the background and cover children show through the
        // player's own background.
        mTaoVideoView.setBackgroundColor(0);
    }

    /**
     * A stretched (FIT_XY) image that fills the player; setVideoParams loads a blurred copy of the
     * cover URL into it.
     */
    private void addBackgroundView() {
        mBackgroundView = new ImageView(mContext);
        mBackgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBackgroundView.setLayoutParams(layoutParams);
        mTaoVideoView.addView(mBackgroundView);
    }

    /**
     * Center-cropped cover image filling the player; showCover toggles it against the texture
     * view.
     */
    private void addCoverView() {
        mCoverView = new TUrlImageView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mCoverView.setLayoutParams(layoutParams);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mTaoVideoView.addView(mCoverView, layoutParams);
    }

    public void setCoverScaleType(ImageView.ScaleType scaleType) {
        if (mCoverView != null) {
            mCoverView.setScaleType(scaleType);
        }

    }

    /**
     * Does nothing after release until setVideoParams clears isRelease. onVideoStart fires once
     * per start cycle because mStarted gates it; the actual start is queued by doStart.
     */
    public void start(){
        Log.d(TAG, LazVideoView.this + " start()");
        if(isRelease){
            return;
        }

        if (mVideoListener != null && !mStarted) {
            mStarted = true;
            mVideoListener.onVideoStart();
        }

        doStart();
    }

    /**
     * Restarts only when mStarted is set, which start() does only when a VideoPrepareListener
     * exists.
     */
    public void resume() {
        Log.d(TAG, LazVideoView.this + " resume()");
        if (mStarted) {
            doStart();
        }
    }

    /**
     * Removing any pending MSG_PLAY stops a queued start from running after the pause. needPause
     * covers a start that has already reached the player, which the first-frame handler then
     * pauses.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        Log.d(TAG, LazVideoView.this + " pause()");
        if (isPlaying()) {
            mTaoVideoView.pause();
        }

        if (playHandler != null) {
            playHandler.removeMessages(MSG_PLAY);
        }

        needPause = true;
    }

    @Override
    public void play(){
        start();
    }

    @Override
    public void destroy() {
        release();
    }

    @Override
    public void setOnVideoStatusListener(IOnVideoStatusListener videoStatusListener) {
        mVideoStatusListener = videoStatusListener;
    }

    /**
     * Position in milliseconds, passed straight to the player.
     */
    public void seekTo(int msec) {
        mTaoVideoView.seekTo(msec);
    }

    public void release(){
        Log.d(TAG, LazVideoView.this + " release: ");
        release(true);
    }

    /**
     * Drops the params and mStarted, and unregisters listeners so no further events reach callers.
     * With false, the player gets release(false) instead of a full release. isRelease then blocks
     * start(), and any queued MSG_PLAY is removed.
     */
    public void release(boolean clearTargetState) {
        mParams = null;
        mStarted = false;
        unregisterListeners();
        if (mTaoVideoView != null) {
            if (clearTargetState) {
                mTaoVideoView.release();
            } else {
                mTaoVideoView.release(false);
            }
        }
        isRelease = true;
        if (playHandler != null) {
            playHandler.removeMessages(MSG_PLAY);
        }
    }

    @Override
    public void setLandscape(boolean landscape) {

    }

    public void setLooping(boolean isLoop){
        mIsLoop = isLoop;
        mTaoVideoView.setLooping(isLoop);
    }

    public boolean isLooping(){
        return mIsLoop;
    }

    public ImageView getBackImage() {
        return mBackgroundView;
    }

    /**
     * When not playing, the value is only stored; realStart applies it as volume 0 or 1 on both
     * channels.
     */
    public void setMute(boolean isMute){
        mIsMute = isMute;
        if (isPlaying()) {
            if (isMute) {
                mTaoVideoView.setVolume(0, 0);
            } else {
                mTaoVideoView.setVolume(1, 1);
            }
        }
    }

    public boolean isMute() {
        return getMuted();
    }

    /**
     * A different video id from the current params triggers a full release followed by
     * re-registering listeners. The same id only re-registers if the view had been released
     * before. Example: params "A" then "B" releases the player; "A" then "A" again keeps it.
     * Release nulls mParams, which is reassigned right after. The blurred background is loaded
     * after handleSetParam.
     */
    public void setVideoParams(LazVideoViewParams params){
        Log.d("zzzz", LazVideoView.this + " LazVideoViewParams: videoId is " + params.mVideoId);
        boolean wasReleased = isRelease;
        isRelease = false;
        if (mParams != null && !mParams.mVideoId.equals(params.mVideoId)) {
            mStarted = false;
            release();
            isRelease = false;

            registerListeners();
        } else if (wasReleased) {
            registerListeners();
        }
        mParams = params;
        handleSetParam();
        Phenix.instance().load(mParams.mCoverUrl).bitmapProcessors(new BlurBitmapProcessor(getContext(),15,8)).into(mBackgroundView);
    }

    public TaoLiveVideoView getVideoView() {
        return mTaoVideoView;
    }

    /**
     * Token is the video id that handleSetParam writes into the config.
     */
    public String getToken() {
        return mTaoVideoView.getConfig().mToken;
    }

    /**
     * Writes the token into the player's current config and returns the value written.
     */
    public String setToken(String token) {
        return mTaoVideoView.getConfig().mToken = token;
    }

    /**
     * Detaches the player from its current parent, normally this layout, so the caller can attach
     * the player elsewhere; the wrapper itself is not returned.
     */
    @Override
    public View getView() {
        if (mTaoVideoView != null && mTaoVideoView.getParent() != null) {
            ((ViewGroup)mTaoVideoView.getParent()).removeView(mTaoVideoView);
        }
        return mTaoVideoView;
    }

    /**
     * The same string serves as cache key, video id and feed id. When controls are off, a tap on
     * the player starts an internal-navigation intent limited to this app's package, carrying the
     * id, the mute state, the spm and the business id as read at click time.
     */
    @Override
    public void setSrc(final String src) {
        if (mParams == null) {
            mParams = new LazVideoViewParams();
        }
        mParams.mCacheKey = src; // 使用视频id作为key
        mParams.mVideoId = src;
        mParams.feedId = src;
        handleSetParam();
        if (mTaoVideoView != null) {
            mTaoVideoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!controls) {
                        Intent intent = new Intent();
                        intent.setAction("com.zalnotra.wireless.action.navigator.INTERNAL_NAVIGATION");
                        intent.addCategory("com.zalnotra.wireless.category.navigator.INTERNAL_NAVIGATION");
                        intent.setPackage(mTaoVideoView.getContext().getPackageName());
                        intent.setData(Uri.parse("http://native.m.shop.example/videoPlay?videoId="
                                + src + "&source=" + src + "&videoMute=" + mIsMute + "&videoSpm=" + mParams.spmUrl + "&videoBizId=" +mParams.mBizId));
                        mTaoVideoView.getContext().startActivity(intent);
                    }

                }
            });
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Read by setAfterTaoliveInit during handleSetParam, so it takes effect on the controller only
     * when parameters are next applied; the tap handler reads it at each click.
     */
    @Override
    public void setControls(boolean controls) { this.controls =controls; }

    /**
     * The controller is built once and reused. Each call with controls on shows and refreshes it;
     * with controls off, an existing controller is hidden. Progress arrives in milliseconds and is
     * reported in whole seconds, e.g. 12500 becomes 12. Full-screen mode blocks touch events on
     * the player and normal mode unblocks them.
     */
    private void setAfterTaoliveInit() {
        if (controls) {
            if (controller == null) {
                controller = new PlayerController(mContext,mTaoVideoView);
                controller.setDefaultControllerHolder();
                controller.setPlayProgressListener(new PlayerController.PlayProgressListener() {
                    @Override
                    public void onPlayProgress(int time) {
                        if(mVideoStatusListener != null){
                            mVideoStatusListener.onTimeUpdate(time/1000);
                        }
                    }
                });
                controller.setToggleScreenListener(new PlayerController.ToggleScreenListener() {
                    @Override
                    public boolean toFullScreen() {
                        mTaoVideoView.blockTouchEvent(true);
                        return false;
                    }

                    @Override
                    public boolean toNormalScreen() {
                        mTaoVideoView.blockTouchEvent(false);
                        return false;
                    }
                });
            }

            controller.showController();
            controller.refreshController();
        } else {
            if (controller != null) {
                controller.hideController();
            }
        }
    }

    @Override
    public void setMuted(boolean muted) {
        setMute(muted);
    }

    @Override
    public boolean getMuted() {
        return mIsMute;
    }

    @Override
    public void setLoop(boolean loop) {
        setLooping(loop);
    }

    /**
     * Only "contain" and "cover" are mapped (to aspect ratio 0 and 1); any other string, or a
     * missing render view, leaves the scale unchanged.
     */
    @Override
    public void setScale(String vkScale) {
        IRenderView iRenderView = mTaoVideoView.getRenderView();
        if (iRenderView != null) {
            if ("contain".equals(vkScale)) {
                iRenderView.setAspectRatio(0);
            } else if ("cover".equals(vkScale)) {
                iRenderView.setAspectRatio(1);
            }
        }
    }

    /**
     * Sets both channels to the same value without touching mIsMute, so the next realStart
     * replaces it with 0 or 1.
     */
    @Override
    public void setVolume(float volume) {
        if (mTaoVideoView != null) {
            mTaoVideoView.setVolume(volume, volume);
        }
    }

    @Override
    public void setCurrentTime(long time) {
        if (mTaoVideoView != null) {
            mTaoVideoView.seekTo((int) time);
        }
    }

    /**
     * onParamInitBegin and onParamInitEnd bracket handleSetParam's work; onVideoStart fires on the
     * first start() of a cycle.
     */
    public interface VideoPrepareListener {
        void onParamInitBegin();
        void onParamInitEnd();
        void onVideoStart();
    }

    /**
     * Stored in the params, which are created if absent, for the tap intent and the next config
     * build; also written into the player's live config when it has one.
     */
    @Override
    public void setBusinessId(String mBizId) {
        if (mParams == null) {
            mParams = new LazVideoViewParams();
        }
        mParams.mBizId = mBizId;
        if (mTaoVideoView != null && mTaoVideoView.getConfig() != null)
            mTaoVideoView.getConfig().mBusinessId = mBizId;
    }

    /**
     * Kept the same way as the business id: in the params for the tap intent and the next config,
     * and in the live config.
     */
    @Override
    public void setSpm(String spm) {
        if (mParams == null) {
            mParams = new LazVideoViewParams();
        }
        mParams.spmUrl = spm;
        if (mTaoVideoView != null && mTaoVideoView.getConfig() != null) {
            mTaoVideoView.getConfig().mSpmUrl = spm;
        }
    }

    @Override
    public long getCurrentTime() {
        // Whole seconds by integer division, e.g. 12500 ms gives 12.
        return mTaoVideoView != null ? mTaoVideoView.getCurrentPosition() / 1000 : 0;

    }

    /**
     * A positive width from the params wins; otherwise the player's width is used, and -1 only
     * when there is no player.
     */
    @Override
    public int getVideoWidth() {
        if (mParams != null) {
            int width = mParams.mVideoWidth;
            if (width > 0) {
                return width;
            }
        }
        if (mTaoVideoView != null) {
            return mTaoVideoView.getVideoWidth();
        }
        return -1;
    }

    @Override
    public int getVideoHeight() {
        // Same preference as getVideoWidth: a positive value from the params, else the player's,
        // else -1.
        if (mParams != null) {
            int height = mParams.mVideoHeight;
            if (height > 0) {
                return height;
            }
        }
        if (mTaoVideoView != null) {
            return mTaoVideoView.getVideoHeight();
        }
        return -1;
    }

    /**
     * Passed to the player's aspect ratio; the SCALE_TYPE constants above are the values meant for
     * it.
     */
    public void setScaleType(int scaleType) {
        if (mTaoVideoView != null) {
            mTaoVideoView.setAspectRatio(scaleType);
        }
    }

    @Override
    public boolean isPlaying() {
        return (mTaoVideoView != null && mTaoVideoView.isPlaying());
    }

    /**
     * Runs 500 ms later on the play handler; the cover and the texture view are always set to
     * opposite visibilities. Calls run in posting order, so a show followed by a hide ends hidden.
     */
    public void showCover(final boolean show) {
        Log.i(TAG, this + "\tshowCover:" + show);
        if (mCoverView != null) {
            playHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCoverView.setVisibility(show ? VISIBLE : INVISIBLE);
                    View v = getTextureView();
                    if (v != null) {
                        v.setVisibility(show ? INVISIBLE : VISIBLE);
                    }
                }
            }, 500);
        }
    }

    public interface FocusListener {
        void handleFocus(boolean hasWindowFocus);
    }

    /**
     * Holds the view weakly so pending messages do not keep it alive; messages arriving after
     * collection are dropped.
     */
    public static class PlayHandler extends Handler {

        private WeakReference<LazVideoView> reference;

        PlayHandler(LazVideoView view) {
            reference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            LazVideoView view = reference.get();
            if (view == null) {
                return;
            }

            switch (msg.what) {
                case MSG_PLAY:
                    // Both the surface and the URL must be ready. After starting, any duplicate
                    // MSG_PLAY is removed; otherwise it re-posts itself. Example: a surface ready
                    // at 0 ms and a fetch done at 12 ms give about three retries.
                    if (view.mSurfaceReady && !view.prefetchData) {
                        view.realStart();
                        removeMessages(MSG_PLAY);
                    } else {
                        sendEmptyMessageDelayed(MSG_PLAY, 5); //5毫秒重试一次
                    }
                    break;
                case 2:
                    // for test
                    view.testCount++;
                    if (view.testCount <= 20) {
                        Random random = new Random();
                        random.nextInt(PreloadManager.MOCK_DATA.length);
                        PreloadManager.getInstance().currentVideoPlay("test", PreloadManager.MOCK_DATA[3]);
                    }

                default:
                    break;
            }
        }
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnInfoListener {
        void onInfo(int action);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnInfoListener(OnInfoListener onInfoListener) {
        mOnInfoListener = onInfoListener;
    }

    /**
     * Not called by the registered player error listener, which reports only to the status
     * listener; callers invoke this to send MEDIA_ACTION_ERROR to the info listener.
     */
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(MEDIA_ACTION_ERROR);
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Focus changes are forwarded after the framework handles them.
        Log.i(TAG, this + "\tonWindowFocusChanged hasWindowFocus:" + hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);
        if (mFocusListener != null) {
            mFocusListener.handleFocus(hasWindowFocus);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i(TAG, this + "\tonDetachedFromWindow");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i(TAG, this + "\tonAttachedToWindow");
    }

    public void setFocusListener(FocusListener focusListener) {
        mFocusListener = focusListener;
    }

    /**
     * The model returns true when a fetch has started and the URL will arrive through its
     * callback; handleSetParam stores that result in prefetchData.
     */
    private boolean fetchVideoUrl(Context context){
      String videoId = mVideoId;
      Log.i(TAG, this + "\tfetchVideoUrl videoId:" + videoId);
      return model.fetchVideoData(videoId, true);
    }

    /**
     * Does nothing without params or once started. It builds the config, picks the video id and
     * cache key, starts the URL fetch, initialises the player, and sets the path at once if no
     * fetch is pending. Then it loads the cover and sets up the controller, with the listener's
     * begin and end callbacks around this work.
     */
    private void handleSetParam() {
        Log.d(TAG, LazVideoView.this + " handleSetParam");
        if (mParams == null) {
            Log.i(TAG, this + "\tvideo params is null.");
            return;
        }
        if (mStarted) {
            Log.i(TAG, this + "\tAlready started, invalid handleSetParam.");
            return;
        }
        if (mVideoListener != null) {
            mVideoListener.onParamInitBegin();
        }

        mVideoId = mParams.mVideoId;
        String bizId = mParams.mBizId;

        TextUtils.isEmpty(bizId);

        // The feed id is overwritten with the video id whenever notPrefechData returns false.
        if (!model.notPrefechData(mVideoId)) {
            mParams.feedId = mVideoId;
        }
        TaoLiveVideoViewConfig config = setupTaoLiveVideoViewConfig(mParams, bizId);
        config.mToken = mVideoId;

        // Without a token, a source is chosen from the id list, and an empty list throws. Example:
        // three ids on wifi pick index 0; off wifi they pick index 2.
        if (TextUtils.isEmpty(config.mToken)) {
            int size = mParams.mVideoIds != null ? mParams.mVideoIds.size() : 0;
            if (size <= 0) {
                throw new RuntimeException("video source not specified.");
            }

            final boolean isWifi = CommonUtils.isWifi(mContext);

            // wifi下取第一个源，否则取最后一个
            final int index = isWifi ? 0 : size - 1;
            mVideoId = mParams.mVideoIds.get(index);
        }

        //这里的设置在 setVideoPath 之前
        config.mCacheKey = CommonUtils.textToMD5(mVideoId);

        // The fetch result must be known before the path is set below; while it is true, the
        // model's onSuccess sets the path instead.
        prefetchData = fetchVideoUrl(getContext());
        mTaoVideoView.initConfig(config);
        mTaoVideoView.seekTo(0); // 设置seek to 起点
        // Re-applies the key to the config the player now holds, so it matches the selected id.
        mTaoVideoView.getConfig().mCacheKey = config.mCacheKey;
        // URL already available: it is resolved and the path set now; playback still waits for
        // MSG_PLAY.
        if(!prefetchData){
            mVideoId = model.getVideoUrl(mVideoId);
            mTaoVideoView.setVideoPath(mVideoId);
        }

        loadCover(mParams);
        setAfterTaoliveInit();
        Log.i(TAG, this + "\twait initConfig end");

        if (mVideoListener != null) {
            mVideoListener.onParamInitEnd();
        }
    }

    /**
     * Called from the constructor and again by setVideoParams, because release unregisters every
     * listener.
     */
    private void registerListeners() {
        if (mTaoVideoView == null) {
            return;
        }
        mTaoVideoView.registerOnCompletionListener(onCompletionListener);
        mTaoVideoView.registerOnErrorListener(onErrorListener);
        mTaoVideoView.registerOnStartListener(onStartListener);
        mTaoVideoView.registerOnPauseListener(onPauseListener);
        mTaoVideoView.registerOnInfoListener(onInfoListener);
        mTaoVideoView.registerOnPreparedListener(onPreparedListener);

    }

    /**
     * Removes exactly the six listeners registerListeners adds.
     */
    private void unregisterListeners() {
        mTaoVideoView.unregisterOnCompletionListener(onCompletionListener);
        mTaoVideoView.unregisterOnErrorListener(onErrorListener);
        mTaoVideoView.unregisterOnStartListener(onStartListener);
        mTaoVideoView.unregisterOnPauseListener(onPauseListener);
        mTaoVideoView.unregisterOnInfoListener(onInfoListener);
        mTaoVideoView.unregisterOnPreparedListener(onPreparedListener);
    }

    @NonNull
    private TaoLiveVideoViewConfig setupTaoLiveVideoViewConfig(LazVideoViewParams params, String bizId) {
        TaoLiveVideoViewConfig config = new TaoLiveVideoViewConfig(bizId);
        config.mScenarioType = 2;
        config.mScaleType = 0;
        config.mPlayerType = 3;
        config.mRenderType = 2;
        config.mbEnableTBNet = true;
        config.mAccountId = params.mAccountId;
        config.mExpectedVideoInfo = params.mExpectedVideoInfo;
        config.mFeedId = params.feedId;
        config.mSpmUrl = params.spmUrl;
        config.mSubBusinessType = params.mSubBusinessType;

        // 低于Android 6.0时H264使用软解
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            config.mDecoderTypeH264 = 0;
        } else {
            config.mDecoderTypeH264 = 1;
        }
        config.mDecoderTypeH265 = 0;
        config.mbShowNoWifiToast = false;
        config.mbEnableRecycle = true;// 播放结束后不release播放器，重复使用内核

        // 可能无法播放的机型
        if (CommonUtils.isUncompitableDevice()) {
            Log.i(TAG, this + "\tisUncompitableDevice, try Android player");
            config.mPlayerType = 2;
            config.mCacheKey = "";
        }

        return config;
    }

    /**
     * Does nothing when the cover URL is empty. Otherwise the URL is shown in the cover view,
     * brought to the front, and also fetched through the image loader. On success the drawable
     * becomes the player's cover image; a failure is ignored.
     */
    private void loadCover(LazVideoViewParams params) {
        if(!TextUtils.isEmpty(params.mCoverUrl)){
            mCoverView.setImageUrl(params.mCoverUrl);
            mCoverView.bringToFront();
            mCoverView.requestLayout();
        }
        if (!TextUtils.isEmpty(params.mCoverUrl)) {
            Phenix.instance().load(params.mCoverUrl)
                    .succListener(new IPhenixListener<SuccPhenixEvent>() {
                        @Override
                        public boolean onHappen(SuccPhenixEvent succEvent) {
                            mTaoVideoView.setCoverImg(succEvent.getDrawable(), true);
                            return false;
                        }
                    })
                    .failListener(new IPhenixListener<FailPhenixEvent>() {
                        @Override
                        public boolean onHappen(FailPhenixEvent failEvent) {
                            return false;
                        }
                    })
                    .fetch();
        }
    }

    private void setLifecycleOwner(@NonNull LifecycleOwner owner) {

    }

    /**
     * Clearing mFirstLoad stops later surface or data callbacks from auto-queuing another start.
     * The volume is set both before and after start so the mute state holds across the start call.
     */
    private void realStart() {
        mFirstLoad = false;
        if (mIsMute) {
            mTaoVideoView.setVolume(0, 0);
        } else {
            mTaoVideoView.setVolume(1, 1);
        }

        mTaoVideoView.start();

        if (mIsMute) {
            mTaoVideoView.setVolume(0, 0);
        } else {
            mTaoVideoView.setVolume(1, 1);
        }
    }

    private int testCount = 1;

    /**
     * Needs mParams to be set, since it reads the video id and preload bus id. The cache check
     * only logs. The preload manager is told which video is current, and a start is queued unless
     * one is already pending.
     */
    private void doStart() {
        needPause = false;
        boolean hit = PreloadManager.getInstance().hasEnoughCache(mVideoId);
        if (hit) {
            Log.d(PreloadManager.TAG, "[videoId: " + mParams.mVideoId + ", url: " + mVideoId + "] has a cache");
        }

        PreloadManager.getInstance().currentVideoPlay(mParams.preloadBusId, mParams.mVideoId);

        if (!playHandler.hasMessages(MSG_PLAY)) {
            playHandler.sendEmptyMessage(MSG_PLAY);
        }
    }

    /**
     * Finds the first TextureView child of the player and caches it; it returns null until one
     * exists, and showCover calls it on each toggle.
     */
    public View getTextureView(){
        if (mTextureView == null) {
            for (int i = 0; i < mTaoVideoView.getChildCount(); i++) {
                View v = mTaoVideoView.getChildAt(i);
                if (v instanceof TextureView) {
                    mTextureView = (TextureView) v;
                    return v;
                }
            }
        }
        return mTextureView;
    }


    /**
     * Always reports no cache hit.
     */
    public boolean isHitCache() {
       return false;
    }

    public void quit() {
    }

    public LazVideoViewParams getParams() {
        return mParams;
    }

    /**
     * Returns the player's duration, or -1 without a player.
     */
    public int getVideoDuration(){
        if(mTaoVideoView != null){
            return mTaoVideoView.getDuration();
        }
        return -1;
    }

    /**
     * Raw milliseconds, unlike getCurrentTime, which returns seconds.
     */
    public int getCurrentPosition() {
        if (mTaoVideoView != null) {
            return mTaoVideoView.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Besides the init callbacks, a listener must be present for start() to set mStarted, which
     * resume depends on.
     */
    public void setVideoListener(VideoPrepareListener listener) {
        mVideoListener = listener;
    }
}
