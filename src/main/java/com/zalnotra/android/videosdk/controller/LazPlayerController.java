/*
 * Drives the playback controls of a video view. It listens to the player's prepare, start, pause,
 * info, completion and error callbacks and folds them into one playing state (the STATE_* values).
 * It then redraws a controller layout from that state and a tapped or untapped display mode.
 * Redraws, the one-second progress tick and the three-second auto-hide all go through one Handler,
 * which watchTimer creates, so nothing is drawn before init runs and nothing after destroy clears
 * the handler. It also moves the view into the window's decor view for an animated full-screen
 * switch (rotated or not) or into an inflated floating window, saving parent, index, layout params
 * and translation to put it back. A back-key listener leaves full screen, and a connectivity
 * receiver pauses uncached playback after a switch from Wi-Fi.
 */
package com.zalnotra.android.videosdk.controller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.zalnotra.android.videosdk.R;
import com.zalnotra.android.videosdk.holder.ControllerHolder;
import com.zalnotra.android.videosdk.holder.DefaultControllerHolder;
import com.zalnotra.android.videosdk.params.LazVideoViewParams;
import com.zalnotra.android.videosdk.utils.LazDeviceUtil;
import com.zalnotra.android.videosdk.utils.UiUtils;
import com.zalnotra.android.videosdk.widget.LazVideoView;
import com.taobao.taobaoavsdk.widget.extra.KeyBackController;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoViewConfig;

import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 *
 * 播放控制
 */

@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class LazPlayerController implements SeekBar.OnSeekBarChangeListener, Handler.Callback, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener, TaoLiveVideoView.OnStartListener, TaoLiveVideoView.OnPauseListener,
        IMediaPlayer.OnInfoListener, KeyBackController.OnBackKeyListener, LazVideoView.VideoPrepareListener{
    private static final String TAG = "LazPlayerController";

    private Context mContext;
    private LazVideoView mLazVideoView;
    private TaoLiveVideoView mTaoVideoView;
    private ControllerHolder mControllerHolder;
    /**
     * Set while the user drags the seek bar, so the periodic tick in updateSeekBarProgress stops
     * overwriting the time label and newPosition; cleared in onStopTrackingTouch once the seek is
     * issued.
     */
    private boolean mIsSeekBarOnChange = false;
    /**
     * True only while the holder came from setDefaultControllerHolder and its root view was added
     * to the inner video view; removeControllerView and destroy use it to choose between removing
     * that view and merely hiding the controller.
     */
    private boolean mIsDefaultController = false;
    private View mDefaultControllerView;
    private boolean mIsFullScreen = false;
    private TapListener mTapListener;
    /**
     * Target position in milliseconds shared by the progress tick, which writes the rounded
     * current position, and by a seek-bar drag, which writes the dragged position;
     * onStopTrackingTouch seeks to whichever value was written last.
     */
    private int newPosition = 0;
    private OnErrorListener mErrorListener;
    private PlayProgressListener mPlayProgressListener;
    private int[] mNormalLocation = new int[2]; // 普通模式下TaoVideoView在屏幕的坐标
    /**
     * Written by both prepareFullScreen and enterFloatMode, so whichever of the two ran most
     * recently supplies the index used when the view is put back.
     */
    private int mIndex; //普通模式下LazVideoView在父布局里面的位置
    private ViewGroup mParentView; //普通模式下的父布局
    /**
     * mFullHeight is computed once and cached while it is non-zero; mFullWidth is recomputed on
     * every transition.
     */
    private int mWidth, mHeight, mFullWidth, mFullHeight; //普通模式下的宽高，全屏模式下的宽高
    private AnimatorSet mNormalToFullSet, mFullScreenToNormalSet;
    private int mDisplayMode = 2; //1为显示控制栏，2为不显示
    private int mPlayingState = STATE_INIT; //播放状态，1为loading,2为playing,3为pause,4为stop,5为error,6为init,7为prepaed
    private Handler mHandler;
    /**
     * Milliseconds between progress ticks; the auto-hide waits three times this value, 3000 ms.
     */
    public static final int UPDATE_PROGRESS_TIME = 1000;
    public static final int STATE_LOADING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_ERROR = 5;
    public static final int STATE_INIT = 6;
    public static final int STATE_PREPARING = 7;
    /**
     * Indexed directly by mPlayingState in handleUpdateUI and the callback logs, so every state
     * value must stay within 1..7.
     */
    private static final String[] STATES = {"", "STATE_LOADING", "STATE_PLAYING", "STATE_PAUSED", "STATE_STOPPED", "STATE_ERROR", "STATE_INIT", "STATE_PREPARING"};
    public static final int MODE_TAPPED = 1;
    public static final int MODE_UNTAPPED = 2;
    private OnSeekListener mSeekListener;
    /**
     * mNormalResId is drawn on the toggle button while full screen and mFullscreenResId while not,
     * as chosen in handleUpdateUI.
     */
    private int mNormalResId = R.drawable.vs_exit_full_screen, mFullscreenResId = R.drawable.vs_enter_full_screen;
    /**
     * rootView, mLayoutParams and the two translations record where the view lived before full
     * screen and are restored when the return animation ends.
     */
    private ViewGroup rootView;
    private ViewGroup.MarginLayoutParams mLayoutParams;
    private float translationX, translationY;
    /**
     * Window decor view, fetched lazily; it hosts the video view during full screen and the
     * floating window in float mode.
     */
    private FrameLayout mDecorView;
    private ToggleScreenListener mToggleScreenListener;
    private ScreenListener mScreenListener;
    /**
     * True from a successful prepareFullScreen or prepareNormalScreen until the animation ends or
     * is cancelled; it blocks a second transition and makes the back key swallow presses
     * meanwhile.
     */
    private boolean mAnimationRunning;
    private boolean showProgressBar = true;
    /**
     * Handler message ids: self-repeating progress tick, auto-hide of the controls, and coalesced
     * redraw.
     */
    public static final int MSG_UPDATE_SEEKBAR_PROGRESS = 1;
    public static final int MSG_VIDEOVIEW_UNTAP = 2;
    public static final int MSG_VIDEOVIEW_UPDATEUI = 3;
    private boolean mEnableTap = true;
    private boolean mShowTop = true;
    private KeyBackController mKeyBackController;
    /**
     * Set between the buffering-start and buffering-end info events; while set, onStart and
     * onPause leave mPlayingState unchanged.
     */
    private boolean mIsBuffering = false;
    private BroadcastReceiver mNetworkReceiver;
    /**
     * Connectivity history kept by NetworkBroadcastReceiver: the type of the last connected
     * network and whether the previous broadcast reported a connection.
     */
    private int mLastNetworkType = -1;
    private boolean mNetworkConnected = false;
    /**
     * Ensures the FLAG_FULLSCREEN window flag is set only once per full-screen transition on API
     * 18; prepareFullScreen resets it.
     */
    private boolean statusBarHide;
    /**
     * Floating window layout, inflated once by enterFloatMode and afterwards only shown or hidden.
     */
    private RelativeLayout windowLayout;
    /**
     * Layout params the view had in its original parent, reapplied by exitFloatMode.
     */
    private ViewGroup.LayoutParams mExternalLayoutParams;
    private boolean mIsFloatMode  = false;
    private OnStateChangedListener onStateChangedListener;

    private LazUserActionListener mVideoActionListener;


    /**
     * Delegates with hasToken false, so the controller starts in STATE_INIT.
     */
    public LazPlayerController(Context context, @NonNull LazVideoView lazVideoView){
        this(context, lazVideoView, false);
    }

    /**
     * Registers this controller for every player callback of the inner video view and for the
     * wrapper's prepare callbacks; destroy unregisters the same set. The back-key listener and
     * connectivity receiver are created only for an Activity context, and a failed registration is
     * logged, not thrown. With hasToken the state starts as STATE_PAUSED, which the onParamInit
     * and onVideoStart callbacks then leave untouched.
     */
    public LazPlayerController(Context context, @NonNull LazVideoView lazVideoView, boolean hasToken){
        Log.i(TAG, this + "\thasToken:" + hasToken);
        this.mContext = context;
        this.mLazVideoView = lazVideoView;
        this.mTaoVideoView = lazVideoView.getVideoView();
        this.mTaoVideoView.registerOnCompletionListener(this);
        this.mTaoVideoView.registerOnErrorListener(this);
        this.mTaoVideoView.registerOnPreparedListener(this);
        this.mTaoVideoView.registerOnStartListener(this);
        this.mTaoVideoView.registerOnPauseListener(this);
        this.mTaoVideoView.registerOnInfoListener(this);
        this.mLazVideoView.setVideoListener(this);

        if(mContext instanceof Activity) {
            mKeyBackController = new KeyBackController((Activity)mContext);
            mKeyBackController.registerKeyBackEventListener(this);
            Log.d(TAG, this + "\tregisterKeyBackEventListener done");

            mNetworkReceiver = new NetworkBroadcastReceiver();
            try {
                mContext.registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            } catch(Exception e) {
                Log.e(TAG, this + "\tregisterReceiver exp:" + e);
            }

            Log.d(TAG, this + "\tregisterReceiver done");
        }

        if(hasToken){
            mPlayingState = STATE_PAUSED;
        }
    }

    /**
     * Swallows the back key while a transition animates and, in full screen, starts the unrotated
     * return; returns false otherwise so normal back handling continues.
     */
    @Override
    public boolean onBackKeyDown(KeyEvent event){
        if(mAnimationRunning){
            return true;
        }

        if(mIsFullScreen){
            toggleScreen(false, false);
            return true;
        }
        return false;
    }

    public void setToggleScreenButton(int normalResId, int fullscreenResId){
        mNormalResId = normalResId;
        mFullscreenResId = fullscreenResId;
    }

    /**
     * Forces a state from outside and schedules a redraw; the value must be one of the STATE_*
     * constants because STATES is indexed with it.
     */
    public void updateState(int playingState){
        mPlayingState = playingState;
        refreshUI();
    }

    /**
     * Needs a controller holder to be set first, since the toggle button is read from it without a
     * null check.
     */
    public void setFullScreenEnable(boolean enabled){
        mControllerHolder.toggleScreenButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Only stored; it takes effect on the next redraw.
     */
    public void showProgressBar(boolean show){
        showProgressBar = show;
    }

    /**
     * Runs on the handler for MSG_VIDEOVIEW_UPDATEUI. With an extra holder and listener set,
     * drawing is handed entirely to the listener. Otherwise init and preparing return early with
     * fixed visibility, the display mode then sets base visibility, and the playing state
     * overrides the play button; for example paused while untapped ends with the thin progress bar
     * and a visible start icon.
     */
    private void handleUpdateUI(){
        Log.d(TAG, this + "\thandleUpdateUI mPlayingState:" + STATES[mPlayingState]);
        if(mExtraControllerHolder != null && mRefreshUiListener != null){
            mRefreshUiListener.onRefreshUi(mPlayingState, mDisplayMode);
            return;
        }
        // Makes the controller layout visible again if it was hidden, for instance by
        // hideController.
        if(!isVisible()) {
            showController();
        }

        if(mDefaultControllerView != null) {
            mDefaultControllerView.bringToFront();
            mDefaultControllerView.requestLayout();
        }

        // Both start hidden so only the branches below decide what is shown.
        mControllerHolder.loadingBar.setVisibility(View.INVISIBLE);
        mControllerHolder.playOrPauseButton.setVisibility(View.INVISIBLE);

        // Before playback starts only the start button is shown.
        if(mPlayingState == STATE_INIT){
            mControllerHolder.progressBarBottom.setVisibility(View.INVISIBLE);
            mControllerHolder.controllerTop.setVisibility(View.INVISIBLE);
            mControllerHolder.controllerBottom.setVisibility(View.INVISIBLE);

            mControllerHolder.playOrPauseButton.setVisibility(View.VISIBLE);
            mControllerHolder.playOrPauseButton.setImageResource(mControllerHolder.startResId);
            return;
        }

        if(mPlayingState == STATE_PREPARING){
            mControllerHolder.progressBarBottom.setVisibility(View.INVISIBLE);
            mControllerHolder.playOrPauseButton.setVisibility(View.INVISIBLE);
            mControllerHolder.controllerTop.setVisibility(View.INVISIBLE);
            mControllerHolder.controllerBottom.setVisibility(View.INVISIBLE);
            return;
        }

        switch (mDisplayMode){
            case MODE_TAPPED:
                // With tapping enabled the bottom controller bar replaces the thin progress bar
                // while tapped; with tapping off the thin bar stays.
                mControllerHolder.progressBarBottom.setVisibility(mEnableTap ? View.INVISIBLE : View.VISIBLE);
                if(!showProgressBar){
                    mControllerHolder.progressBarBottom.setVisibility(View.INVISIBLE);
                }
                mControllerHolder.playOrPauseButton.setVisibility(View.VISIBLE);
                mControllerHolder.controllerTop.setVisibility(isTopIconShow() ? View.VISIBLE : View.INVISIBLE);
                mControllerHolder.controllerBottom.setVisibility(mEnableTap ? View.VISIBLE : View.INVISIBLE);
                mControllerHolder.toggleScreenButton.setImageResource(mIsFullScreen ? mNormalResId : mFullscreenResId);
                mControllerHolder.mute.setImageResource(mLazVideoView.isMute() ? mControllerHolder.unmuteResId : mControllerHolder.muteResId);
                break;
            case MODE_UNTAPPED:
                mControllerHolder.progressBarBottom.setVisibility(showProgressBar ? View.VISIBLE : View.INVISIBLE);
                mControllerHolder.playOrPauseButton.setVisibility(View.INVISIBLE);
                mControllerHolder.controllerTop.setVisibility(View.INVISIBLE);
                mControllerHolder.controllerBottom.setVisibility(View.INVISIBLE);
                break;
        }

        switch(mPlayingState){
            case STATE_LOADING:
                mControllerHolder.playOrPauseButton.setVisibility(View.INVISIBLE);
                break;
            case STATE_PLAYING:
                mControllerHolder.playOrPauseButton.setImageResource(mControllerHolder.pauseResId);
                break;
            case STATE_PAUSED:
                mControllerHolder.playOrPauseButton.setVisibility(View.VISIBLE);
                mControllerHolder.playOrPauseButton.setImageResource(mControllerHolder.startResId);
                break;
            // Error and stopped states clear the progress display and stop both timers through
            // resetViewState.
            case STATE_ERROR:
                mControllerHolder.playOrPauseButton.setVisibility(View.VISIBLE);
                mControllerHolder.playOrPauseButton.setImageResource(mControllerHolder.errorResId);
                resetViewState();
                break;
            case STATE_STOPPED:
                mControllerHolder.playOrPauseButton.setVisibility(View.VISIBLE);
                mControllerHolder.playOrPauseButton.setImageResource(mControllerHolder.stopResId);
                resetViewState();
                break;
        }
        // Fires on every redraw past the early returns, so the same state can be reported several
        // times in a row.
        if(onStateChangedListener != null){
            onStateChangedListener.onStateChanged(mPlayingState);
        }
    }

    /**
     * Wires the click, seek-bar, mute, back and focus listeners, then starts the timers;
     * watchTimer creates the Handler, so this is the first point where refreshUI can queue a
     * redraw. Each view is null-checked because a custom holder may omit it. With an extra holder
     * and listener only initUi is called, and the handler is not created here.
     */
    private void init() {
        Log.d(TAG, this + "\tinit");
        if(mExtraControllerHolder != null && mRefreshUiListener != null){
            mRefreshUiListener.initUi(mPlayingState, mDisplayMode);
            return;
        }
        if (mControllerHolder.playOrPauseButton != null) {
            mControllerHolder.playOrPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The play button acts by state: pause when playing, start when paused or
                    // init, and rebuild the player when errored or stopped.
                    if(mPlayingState == STATE_PLAYING){
                        mLazVideoView.pause();
                        if(mVideoActionListener != null){
                            mVideoActionListener.onPlayPauseClick(false);
                        }
                    }else if(mPlayingState == STATE_PAUSED){
                        mLazVideoView.start();
                        if(mVideoActionListener != null){
                            mVideoActionListener.onPlayPauseClick(true);
                        }
                    }else if(mPlayingState == STATE_ERROR || mPlayingState == STATE_STOPPED){
                        final LazVideoViewParams params = mLazVideoView.getParams();
                        mLazVideoView.release(false);
                        mLazVideoView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLazVideoView.setVideoParams(params);
                                mLazVideoView.start();
                            }
                        }, 200);
                        updateState(STATE_PREPARING);
                    }else if(mPlayingState == STATE_INIT){
                        mLazVideoView.start();
                    }
                    // Every press redraws and restarts the auto-hide countdown.
                    refreshUI();
                    resetUntap();
                }
            });

            if(mLazVideoView.isPlaying()){
                mControllerHolder.playOrPauseButton.setImageResource(mControllerHolder.pauseResId);
            }else{
                mControllerHolder.playOrPauseButton.setImageResource(mControllerHolder.startResId);
            }
        }

        if (mControllerHolder.toggleScreenButton != null) {
            mControllerHolder.toggleScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleScreen(false, false);
                }
            });
        }

        // Tapping the video toggles the controls: showing them restarts the auto-hide countdown,
        // hiding them cancels it.
        if(mEnableTap) {
            mLazVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDisplayMode == MODE_UNTAPPED) {
                        mDisplayMode = MODE_TAPPED;
                        resetUntap();
                    } else {
                        removeMsg(MSG_VIDEOVIEW_UNTAP);
                        mDisplayMode = MODE_UNTAPPED;
                    }
                    refreshUI();
                    if (mTapListener != null) {
                        mTapListener.onAfterTap();
                    }
                }
            });
        }

        if (mControllerHolder.seekBar != null) {
            mControllerHolder.seekBar.setOnSeekBarChangeListener(this);
            // Both bars use a 0..1000 scale, which updateSeekBarProgress and onProgressChanged
            // rely on when converting to and from milliseconds.
            mControllerHolder.seekBar.setMax(1000);
        }

        if (mControllerHolder.progressBarBottom != null) {
            mControllerHolder.progressBarBottom.setMax(1000);
        }

        if (mControllerHolder.currentTimeTv != null) {
            mControllerHolder.currentTimeTv.setText(mContext.getString(R.string.video_defaulttime));
        }

        if (mControllerHolder.totalTimeTv != null) {
            mControllerHolder.totalTimeTv.setText(mContext.getString(R.string.video_defaulttime));
        }

        if(mControllerHolder.mute != null){

            mControllerHolder.mute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips mute, redraws so the icon follows, and reports the new muted value to
                    // the action listener.
                    boolean isMutePre = mLazVideoView.isMute();
                    mLazVideoView.setMute(!isMutePre);
                    refreshUI();
                    resetUntap();
                    if(mVideoActionListener != null){
                        mVideoActionListener.onMuteClick(!isMutePre);
                    }
                }
            });
        }

        if (mControllerHolder.back != null) {
            mControllerHolder.back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In full screen the back button leaves full screen; otherwise it finishes the
                    // host Activity, and any failure, such as a non-Activity context, is
                    // swallowed.
                    if(mIsFullScreen) {
                        toggleScreen(false, false);
                        if(mVideoActionListener != null){
                            mVideoActionListener.onBackButtonClick();
                        }
                    } else {
                        // The catch also covers a ClassCastException when the context is not an
                        // Activity.
                        try {
                            ((Activity) mContext).finish();
                        } catch(Exception e) {

                        }
                    }
                }
            });
        }

        mLazVideoView.setFocusListener(new LazVideoView.FocusListener() {
            @Override
            public void handleFocus(boolean focus) {
                // Hides the system bars again whenever the view regains focus while full screen.
                if(focus && isFullScreen()) {
                    UiUtils.setSystemBarsVisibility(mDecorView, false);
                }
            }
        });

        watchTimer();
        refreshUI();
    }

    /**
     * Sets tapped or untapped directly, restarting the auto-hide (unless paused) and redrawing.
     */
    public void setDisplayMode(int displayMode){
        mDisplayMode = displayMode;
        resetUntap();
        refreshUI();
    }

    /**
     * Rewires the tap toggle at runtime; disabling also cancels a pending auto-hide and forces
     * untapped mode so the controls disappear.
     */
    public void enableTap(final boolean enabled){
        mEnableTap = enabled;
        if(enabled){
            mLazVideoView.setClickable(true);
            mLazVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mDisplayMode == MODE_UNTAPPED) {
                        mDisplayMode = MODE_TAPPED;
                        resetUntap();
                    } else {
                        removeMsg(MSG_VIDEOVIEW_UNTAP);
                        mDisplayMode = MODE_UNTAPPED;
                    }
                    refreshUI();
                    if (mTapListener != null) {
                        mTapListener.onAfterTap();
                    }
                }
            });
        } else {
            mLazVideoView.setOnClickListener(null);
            mLazVideoView.setClickable(false);
            removeMsg(MSG_VIDEOVIEW_UNTAP);
            mDisplayMode = MODE_UNTAPPED;
            refreshUI();
        }
    }

    public void showTopIcon(boolean show){
        mShowTop = show;
    }

    private boolean isTopIconShow(){
        return mShowTop;
    }

    public void setToggleScreenListener(ToggleScreenListener listener){
        mToggleScreenListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener){
        mErrorListener = listener;
    }

    public void setPlayProgressListener(PlayProgressListener listener){
        mPlayProgressListener = listener;
    }

    public void setTapListener(TapListener listener){
        mTapListener = listener;
    }

    /**
     * Installs a caller-supplied holder after removing any default controller view; this holder's
     * layout is not added to any view here. Null is ignored.
     */
    public void setControllerHolder(ControllerHolder controllerHolder) {
        if (controllerHolder != null) {
            removeControllerView();
            mControllerHolder = controllerHolder;
            mIsDefaultController = false;
            init();
        }
    }

    public void hideSeekBarBackground(){
        if(mControllerHolder != null && mControllerHolder.controllerBottom != null){
            mControllerHolder.controllerBottom.setBackground(null);
        }
    }

    /**
     * Inflates the built-in controller and stacks it full-size over the inner video view; repeated
     * calls do nothing until another holder setter clears the flag.
     */
    public void setDefaultControllerHolder(){
        if(!mIsDefaultController){
            mControllerHolder = DefaultControllerHolder.create(mContext);
            mDefaultControllerView = mControllerHolder.getRootView();
            mTaoVideoView.addView(mDefaultControllerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mIsDefaultController = true;
            init();
        }
    }

    /**
     * An extra holder with a layout takes precedence; otherwise the current holder's layout
     * decides, and a missing holder or layout counts as not visible.
     */
    public boolean isVisible() {

        if(null != mExtraControllerHolder && (null != mExtraControllerHolder.controllerLayout)){
            return (mExtraControllerHolder.controllerLayout.getVisibility() == View.VISIBLE);
        }
        if (mControllerHolder == null) {
            return false;
        }
        if (mControllerHolder.controllerLayout != null)
            return (mControllerHolder.controllerLayout.getVisibility() == View.VISIBLE);

        return false;
    }

    /**
     * Only the default controller's root view is removed; layouts of custom holders stay in place.
     */
    public void removeControllerView() {
        if (mIsDefaultController && mDefaultControllerView != null) {
            mTaoVideoView.removeView(mDefaultControllerView);
        }
    }

    /**
     * Sets the flag alone, without moving the view or redrawing.
     */
    public void setFullScreen(boolean fullscreen){
        mIsFullScreen = fullscreen;
    }

    public boolean isFullScreen(){
        return mIsFullScreen;
    }

    public boolean isTapped(){
        return (mDisplayMode == MODE_TAPPED);
    }

    public void showController() {
        if(mControllerHolder != null && mControllerHolder.controllerLayout != null) {
            mControllerHolder.controllerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideController() {
        if(mControllerHolder != null && mControllerHolder.controllerLayout != null) {
            mControllerHolder.controllerLayout.setVisibility(View.GONE);
        }
    }

    public interface OnRefreshUiListener{
        /**
         *  刷新ui
         * @param state 1为loading,2为playing,3为pause,4为stop,5为error
         * @param displayMode 1为显示控制栏，2为不显示
         */
        void onRefreshUi(int state, int displayMode);

        /**
         * 刷新ui（此方法只初始化的时候调用）
         * @param state 1为loading,2为playing,3为pause,4为stop,5为error
         * @param displayMode 1为显示控制栏，2为不显示
         */
        void initUi(int state, int displayMode);
    }

    /**
     * One progress tick: reads the player position, rounds it to whole seconds, maps it to the
     * 0..1000 bar scale, then updates labels, bars and the progress listener. It reposts itself
     * after one second, and stops only when the holder, the view or the handler is missing, so the
     * loop ends after destroy.
     */
    private void updateSeekBarProgress(){

        if(mControllerHolder == null || mTaoVideoView == null || mHandler == null){
            return;
        }

        // Rounds to the nearest whole second in ms: 12345 ms gives 12.845, truncated to 12, so
        // 12000; 12600 ms gives 13000.
        int position = (int)((long)mTaoVideoView.getCurrentPosition() * 1 * 1.0f / 1000.0f + 0.5f) * 1000;
                // Skipped during a drag so the time the user is choosing is not overwritten; the
                // tick still reposts.
                if(!mIsSeekBarOnChange) {
                    newPosition = position;

                    int duration = mTaoVideoView.getDuration();
                    int progress = 0;
                    int secondaryProgress = 0;
                    if (duration > 0) {
                        // Maps to 0..1000, rounding up: 13000 of 60000 ms gives 216.67, so 217.
                        // With a zero or unknown duration both bars stay at 0.
                        progress = (int) Math.ceil(1.0f * position / duration * 1000.0f);
                        secondaryProgress = mTaoVideoView.getBufferPercentage();
                    }

                    if (mControllerHolder.totalTimeTv != null){
                        mControllerHolder.totalTimeTv.setText(stringForTime(duration));
                    }

                    if (mControllerHolder.currentTimeTv != null) {
                        mControllerHolder.currentTimeTv.setText(stringForTime(position));
                    }

                    if (mControllerHolder.seekBar != null) {
                        mControllerHolder.seekBar.setProgress(progress);
                        // Buffer percentage 0..100 times 10 matches the 0..1000 bar scale; 45%
                        // becomes 450.
                        mControllerHolder.seekBar.setSecondaryProgress(secondaryProgress * 10);
                    }

                    if (mControllerHolder.progressBarBottom != null) {
                        mControllerHolder.progressBarBottom.setProgress(progress);
                        mControllerHolder.progressBarBottom.setSecondaryProgress(secondaryProgress * 10);
                    }

                    if (mPlayProgressListener != null) {
                        mPlayProgressListener.onPlayProgress(position);
                    }
                }

        sendMsgDelay(MSG_UPDATE_SEEKBAR_PROGRESS, 1000);
    }

    /**
     * Toggles with the rotating animation.
     */
    public void toggleScreen(boolean auto){
        toggleScreen(auto, true);
    }

    /**
     * Flips mIsFullScreen before any animation starts, and the end callbacks set it again to the
     * same value. With auto set, no view moves; only the flag, the redraw and the auto-hide
     * change. Otherwise a ToggleScreenListener may take over, or the built-in transition runs,
     * rotated or not.
     */
    public void toggleScreen(boolean auto, boolean rotation){
        if(mControllerHolder == null){
            return;
        }
        if(mIsFullScreen){
            mIsFullScreen = false;
            if(!auto){
                // A listener that returns true has handled the switch itself, so the built-in
                // animation is skipped.
                if(mToggleScreenListener != null && mToggleScreenListener.toNormalScreen()){ //非全屏

                }else{
                    if(rotation){
                            toNormalScreenWithRotate();
                    }else{
                        toNormalScreen();
                    }
                }
            }
        }else{//全屏
            mIsFullScreen = true;
            if(!auto){
                if(mToggleScreenListener != null && mToggleScreenListener.toFullScreen()){

                }else{
                    if(rotation){
                        toFullScreenWithRotate();
                    }else{
                        toFullScreen();
                    }
                }
            }
        }

        refreshUI();
        resetUntap();
    }


    /**
     * Cancels the auto-hide while dragging; onStopTrackingTouch restarts it.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        removeMsg(MSG_VIDEOVIEW_UNTAP);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Only user drags count; setProgress from the tick arrives with fromUser false.
        if (fromUser) {
            mIsSeekBarOnChange = true;
            int duration = mTaoVideoView.getDuration();
            // Maps the 0..1000 bar back to milliseconds: progress 250 of a 60000 ms video gives
            // 15000.
            newPosition = (int) (duration * (progress / 1000f));
            if (mControllerHolder != null && mControllerHolder.currentTimeTv != null) {
                mControllerHolder.currentTimeTv.setText(stringForTime(newPosition));
            }
        }
    }

    public void setOnSeekListener(OnSeekListener onSeekListener){
        this.mSeekListener = onSeekListener;
    }

    /**
     * Clamps to the known duration, seeks, ends the drag and restarts the auto-hide before
     * notifying the seek listener.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int duration = mTaoVideoView.getDuration();

        Log.d(TAG, this + "\tduration:" + duration + ", newPosition:" + newPosition);
        // A rounded tick position of 60000 with a 59800 ms duration becomes 59800; a duration of 0
        // or less clamps nothing.
        if(duration > 0 && newPosition >= duration){
            newPosition = duration;
        }

        mLazVideoView.seekTo(newPosition);

        mIsSeekBarOnChange = false;
        resetUntap();

        if(mSeekListener != null){
            mSeekListener.onSeek(newPosition);
        }
    }

    /**
     * Progress is reset either way; while looping the state stays as it is, otherwise the cover is
     * shown and the state becomes stopped.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {//播放完成
        Log.d(TAG, this + "\tonCompletion");
        resetViewState();

        if(!mLazVideoView.isLooping()) {
            mLazVideoView.showCover(true);
            mPlayingState = STATE_STOPPED;
            refreshUI();
        }
    }

    /**
     * Resets progress, marks the error state, notifies the error listener and queues a redraw;
     * returns false to the player.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {//播放出错
        Log.d(TAG, this + "\tonError what:" + what);
        resetViewState();

        mPlayingState = STATE_ERROR;
        if(mErrorListener != null){
            mErrorListener.onError();
        }
        refreshUI();
        return false;
    }

    /**
     * Prepared only moves to preparing; playing is reached through the first-frame info event, or
     * through onStart when resuming from paused, playing or stopped.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {//准备完成
        Log.d(TAG, this + "\tonPrepared playingstate:" + STATES[mPlayingState]);
        mPlayingState = STATE_PREPARING;
        refreshUI();
    }

    /**
     * Restarts the progress and auto-hide timers. While buffering the state is left alone;
     * otherwise a resume from paused, playing or stopped counts as playing, and any other state
     * waits in preparing for the first frame.
     */
    @Override
    public void onStart(IMediaPlayer mp) {
        Log.d(TAG, this + "\tonStart playingstate:" + STATES[mPlayingState]);
        watchTimer();
        if(mIsBuffering){
            Log.d(TAG, this + "\tmIsBuffering");
            return;
        }
        if(mPlayingState == STATE_PAUSED || mPlayingState == STATE_PLAYING || mPlayingState == STATE_STOPPED) {
            mPlayingState = STATE_PLAYING;
        } else {
            mPlayingState = STATE_PREPARING;
        }
        refreshUI();
    }

    /**
     * Stops the progress tick and the auto-hide so the controls stay as they are while paused;
     * buffering pauses keep the current state.
     */
    @Override
    public void onPause(IMediaPlayer mp) {
        Log.d(TAG, this + "\tonPause playingstate:" + STATES[mPlayingState]);
        stopTimer();
        if(mIsBuffering){
            Log.d(TAG, this + "\tmIsBuffering");
            return;
        }
        mPlayingState = STATE_PAUSED;
        refreshUI();
    }

    /**
     * Always returns true and always queues a redraw, even for codes it does not handle.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, long what, long extra1, long extra2, Object obj) {
        Log.d(TAG, this + "\tonInfo:" + what);
        switch((int)what){
            case 701: // buffering start
                mIsBuffering = true;
                break;
            // At buffering end the cover is hidden and the state follows the player's actual
            // isPlaying value.
            case 702: // buffering end
                mIsBuffering = false;
                mLazVideoView.showCover(false);
                if(mLazVideoView.isPlaying()){
                    mPlayingState = STATE_PLAYING;
                }else{
                    mPlayingState = STATE_PAUSED;
                }
                break;
            case 3: // first video frame rendered
                mPlayingState = STATE_PLAYING;
                mLazVideoView.showCover(false);
                break;
        }
        refreshUI(0);
        return true;
    }

    /**
     * Stops both timers and zeroes newPosition, the current-time label and both bars; the
     * total-time label is left as is. Does nothing without a holder.
     */
    public void resetViewState(){
        if(mControllerHolder != null) {
            stopTimer();
            newPosition = 0;

            if (mControllerHolder.currentTimeTv != null) {
                mControllerHolder.currentTimeTv.setText(stringForTime(0));
            }

            if (mControllerHolder.seekBar != null) {
                mControllerHolder.seekBar.setProgress(0);
                mControllerHolder.seekBar.setSecondaryProgress(0);
            }

            if (mControllerHolder.progressBarBottom != null) {
                mControllerHolder.progressBarBottom.setProgress(0);
                mControllerHolder.progressBarBottom.setSecondaryProgress(0);
            }
        }
    }

    /**
     * The untap message hides the controls once the auto-hide delay passes and tells the tap
     * listener. Returning false lets the Handler also run its own handleMessage, which does
     * nothing for a plain Handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_SEEKBAR_PROGRESS:
                updateSeekBarProgress();
                // Set msg delayed by self.
                break;
            case MSG_VIDEOVIEW_UNTAP:
                mDisplayMode = MODE_UNTAPPED;
                refreshUI();

                if (mTapListener != null) {
                    mTapListener.onTapExpire();
                }
                break;
            case MSG_VIDEOVIEW_UPDATEUI:
                handleUpdateUI();
                break;
            default:
                break;


        }

        return false;
    }

    /**
     * Shorthand for an immediate redraw.
     */
    private void refreshUI(){
        refreshUI(0);
    }

    /**
     * Coalesces redraws: a pending update message is removed before the new one is queued, so
     * several calls in a row produce one handleUpdateUI. Does nothing until the handler exists.
     */
    private void refreshUI(long delay){
        removeMsg(MSG_VIDEOVIEW_UPDATEUI);
        sendMsgDelay(MSG_VIDEOVIEW_UPDATEUI, delay);
    }

    /**
     * Order matters: timers stop and the handler is cleared first, so no queued tick or redraw
     * runs against the parts torn down afterwards; then player and back-key listeners are dropped
     * and the controller views removed or hidden.
     */
    public synchronized void destroy(){
        Log.d(TAG, this + "\tdestroy.");
        stopTimer();
        // With the handler cleared, every later removeMsg, sendMsgDelay and refreshUI does
        // nothing, which also ends the progress loop.
        mHandler = null;
        mIsBuffering = false;
        mTaoVideoView.unregisterOnCompletionListener(this);
        mTaoVideoView.unregisterOnErrorListener(this);
        mTaoVideoView.unregisterOnPreparedListener(this);
        mTaoVideoView.unregisterOnStartListener(this);
        mTaoVideoView.unregisterOnPauseListener(this);
        mTaoVideoView.unregisterOnInfoListener(this);
        mLazVideoView.quit();
        if(mKeyBackController != null) {
            mKeyBackController.unregisterKeyBackEventListener(this);
            mKeyBackController = null;
            Log.d(TAG, this + "\tunregisterKeyBackEventListener done");
        }
        if(mControllerHolder != null){
            if(mIsDefaultController && mDefaultControllerView != null){//获取布局管理器移除控制器
                mTaoVideoView.removeView(mDefaultControllerView);
            }else{
                hideController();
            }
        }
        removeExtraControllerLayout(mExtraControllerHolder);

        // Wrapped because the receiver is only registered for Activity contexts and its
        // registration may have failed.
        try{
            mContext.unregisterReceiver(mNetworkReceiver);
        }catch(Exception e){
            Log.e(TAG, this + "\tunregisterReceiver exp:" + e);
        }
        Log.d(TAG, this + "\tdestroy done");
    }




    /**
     * Cancels the progress tick and the pending auto-hide; an already queued redraw still runs.
     */
    private void stopTimer(){
        removeMsg(MSG_UPDATE_SEEKBAR_PROGRESS);
        removeMsg(MSG_VIDEOVIEW_UNTAP);
    }

    /**
     * Creates the Handler on first use, bound to the calling thread's looper, then queues the
     * first progress tick after one second and the auto-hide after three.
     */
    private void watchTimer(){
        if(mHandler == null){
            mHandler = new Handler(this);
        }

        //开始读取播放进度

        sendMsgDelay(MSG_UPDATE_SEEKBAR_PROGRESS, UPDATE_PROGRESS_TIME);

        //开始自动隐藏播放控制条
        sendMsgDelay(MSG_VIDEOVIEW_UNTAP, 3 * UPDATE_PROGRESS_TIME);
    }

    /**
     * Restarts the three-second auto-hide, replacing any pending one; while paused it does
     * nothing, and onPause has already cancelled the countdown, so the controls stay up.
     */
    private void resetUntap(){//控制条自动隐藏

        if(mPlayingState != STATE_PAUSED) {
            removeMsg(MSG_VIDEOVIEW_UNTAP);
            sendMsgDelay(MSG_VIDEOVIEW_UNTAP, 3 * UPDATE_PROGRESS_TIME);
        }
    }

    /**
     * Receives the clamped target position in ms after a drag ends.
     */
    public interface OnSeekListener{
        void onSeek(int position);
    }

    /**
     * Called from onError after the state becomes error and before the redraw runs.
     */
    public interface OnErrorListener{
        void onError();
    }

    /**
     * Receives the rounded position in ms on each progress tick, but not while the user drags.
     */
    public interface PlayProgressListener{
        void onPlayProgress(int playProgress);
    }

    /**
     * onAfterTap follows a user tap and the network-triggered reveal; onTapExpire follows the
     * auto-hide message.
     */
    public interface TapListener{
        // 点击显示时
        boolean onAfterTap();
        // 点击隐藏时
        boolean onTapExpire();
    }

    /**
     * A true return means the implementer handled the switch and the built-in animation is
     * skipped; mIsFullScreen is flipped either way.
     */
    public interface ToggleScreenListener{

        // 全屏
        boolean toFullScreen();

        // 恢复原始大小
        boolean toNormalScreen();
    }

    /**
     * Called only from the end callbacks of the built-in animations; not on cancel, and not when a
     * listener or the auto path handles the switch.
     */
    public interface ScreenListener{

        void onFullScreenDone();

        void onNormalScreenDone();
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss once an hour is reached: 3725000 ms is 3725 s,
     * giving "01:02:05"; 65000 ms gives "01:05".
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Saves where the view lives, hides the system bars and moves the view into the decor view
     * without visibly shifting it. Returns true only when the caller may go on to animate.
     */
    private boolean prepareFullScreen(){
        statusBarHide = false;
        // Declines when the view is detached, the context is not an Activity, or a transition is
        // running; nothing is saved or moved then.
        if(mLazVideoView.getParent() == null || !(mContext instanceof Activity) || mAnimationRunning){
            return false;
        }
        TaoLiveVideoViewConfig config = mTaoVideoView.getConfig();
        // A null config or render type 1 also declines the transition.
        if(config == null || config.mRenderType == 1){
            return false;
        }
        // From here the transition is committed; only the animation's end or cancel callbacks
        // clear this flag.
        mAnimationRunning = true;

        rootView = (ViewGroup) mLazVideoView.getParent();
        mIndex = rootView.indexOfChild(mLazVideoView);
        mLayoutParams = (ViewGroup.MarginLayoutParams)mLazVideoView.getLayoutParams();
        mNormalLocation = new int[2];

        // The inner video view's window coordinates become the margins in the decor view, so the
        // view appears in the same place after reparenting.
        mTaoVideoView.getLocationInWindow(mNormalLocation);

        translationX = mLazVideoView.getTranslationX();
        translationY = mLazVideoView.getTranslationY();
        //全屏时隐藏状态栏
        if(mDecorView == null) {
            mDecorView = (FrameLayout) ((Activity) mContext).getWindow().getDecorView();
        }
        UiUtils.setSystemBarsVisibility(mDecorView, false);

        // mFullHeight uses the real screen width in pixels, computed on the first transition only;
        // mFullWidth comes from the landscape video width each time.
        mFullHeight = mFullHeight == 0 ? UiUtils.getRealWidthInPx(mContext) : mFullHeight;
        mFullWidth = UiUtils.getVideoWidthInLandscape((Activity)mContext);

        mWidth = mLazVideoView.getWidth();

        mHeight = mLazVideoView.getHeight();

        // Reparents into the decor view at the original size and window position, unless the view
        // is already there.
        if(mLazVideoView.getParent() != mDecorView) {
            rootView.removeView(mLazVideoView);
            FrameLayout.LayoutParams tLayoutParams = new FrameLayout.LayoutParams(mWidth, mHeight);
            tLayoutParams.gravity = Gravity.NO_GRAVITY;
            tLayoutParams.topMargin = mNormalLocation[1];
            tLayoutParams.leftMargin = mNormalLocation[0];
            mDecorView.removeView(mLazVideoView);
            mDecorView.addView(mLazVideoView, tLayoutParams);
        }
        return true;
    }

    /**
     * Over 300 ms, rotates the view 90 degrees, grows its layout box from mWidth×mHeight to
     * mFullWidth×mFullHeight at the saved margins, and translates it so the rotated box is centred
     * on an area mFullHeight wide and mFullWidth tall at the window origin.
     */
    private void toFullScreenWithRotate(){
        if(!prepareFullScreen()){
            return;
        }

        // The box centre sits at (x + mFullWidth/2, y + mFullHeight/2) and must reach
        // (mFullHeight/2, mFullWidth/2); x=0, y=200, mFullWidth=1920 and mFullHeight=1080 give
        // tX=-420 and tY=220.
        int tXDistance =  (mFullHeight - mFullWidth)/2 - mNormalLocation[0];

        int tYDistance = (mFullWidth - mFullHeight)/2 - mNormalLocation[1];
        // Below API 18 the status-bar height is added to the vertical shift.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            tYDistance += UiUtils.getStatusBarHeight(mContext);
        }

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mLazVideoView, "translationX", tXDistance);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mLazVideoView, "translationY", tYDistance);
        ObjectAnimator a = ObjectAnimator.ofFloat(mLazVideoView, "rotation", 0, 90);
        mNormalToFullSet = new AnimatorSet();
        mNormalToFullSet.setDuration(300);
        mNormalToFullSet.play(a);
        mNormalToFullSet.play(animator1);
        mNormalToFullSet.play(animator2);
        mNormalToFullSet.start();

        // Box size follows the rotation angle: at 45 degrees it is halfway between normal and full
        // size.
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float current = (float) animation.getAnimatedValue();

                FrameLayout.LayoutParams tLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                tLayoutParams.width = (int) (mWidth + (mFullWidth - mWidth) * current / 90);
                tLayoutParams.height = (int) (mHeight + (mFullHeight - mHeight) * current / 90);
                tLayoutParams.topMargin = mNormalLocation[1];
                tLayoutParams.leftMargin = mNormalLocation[0];
                mLazVideoView.setLayoutParams(tLayoutParams);
                // On API 18 only, the window full-screen flag is set once the angle passes 20
                // degrees.
                if(current > 20 && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 && !statusBarHide){
                    ((Activity) mContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    statusBarHide = true;

                }
            }
        });

        mNormalToFullSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // The end callback clears the transition lock and reasserts the full-screen flag
                // before notifying the screen listener; cancellation only clears the lock.
                mAnimationRunning = false;

                mLazVideoView.requestLayout();

                mIsFullScreen = true;
                if(mScreenListener != null){
                    mScreenListener.onFullScreenDone();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mAnimationRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Unrotated transition: a 300 ms translationX animation to 0 acts as a clock, and each frame
     * interpolates the layout box from its normal size and position to the decor view's size at
     * the origin.
     */
    private void toFullScreen(){

        if(!prepareFullScreen()){
            return;
        }

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mLazVideoView, "translationX", 0);
        mNormalToFullSet = new AnimatorSet();
        mNormalToFullSet.setDuration(300);
        mNormalToFullSet.play(animator1);
        mNormalToFullSet.start();
        // Play time read right after start, subtracted so the time fraction begins near 0.
        final long startTime = animator1.getCurrentPlayTime();

        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long duration = animation.getDuration();
                // 时间比例
                float current = (animation.getCurrentPlayTime()-startTime) * 1.0f / duration;
                // The decor size is read each frame, so the target follows the decor view if it
                // changes mid-animation.
                int decorWidth = mDecorView.getWidth();
                int decorHeight = mDecorView.getHeight();

                FrameLayout.LayoutParams tLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                tLayoutParams.width = (int)(mWidth + (decorWidth - mWidth) * current);
                tLayoutParams.height = (int)(mHeight + (decorHeight - mHeight) * current);
                // Margins shrink linearly to 0: with a 400 px top margin, a fraction of 0.25
                // leaves 300.
                tLayoutParams.topMargin = mNormalLocation[1] - (int)(mNormalLocation[1] * current);
                tLayoutParams.leftMargin = mNormalLocation[0] - (int)(mNormalLocation[0] * current);
                tLayoutParams.gravity = Gravity.NO_GRAVITY;
                mLazVideoView.setLayoutParams(tLayoutParams);
                if(current > 0.2 && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 && !statusBarHide){
                    ((Activity) mContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    statusBarHide = true;

                }
            }
        });

        mNormalToFullSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d(TAG, this + "\tonAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Ends on MATCH_PARENT with zero margins, so the view keeps filling the decor view
                // without further recomputing.
                FrameLayout.LayoutParams tLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                tLayoutParams.topMargin = 0;
                tLayoutParams.leftMargin = 0;
                tLayoutParams.bottomMargin = 0;
                tLayoutParams.rightMargin = 0;
                tLayoutParams.gravity = Gravity.NO_GRAVITY;
                mLazVideoView.setLayoutParams(tLayoutParams);
                mAnimationRunning = false;
                mLazVideoView.requestLayout();

                mIsFullScreen = true;
                if(mScreenListener != null){
                    mScreenListener.onFullScreenDone();
                }
                Log.d(TAG, this + "\tonAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mAnimationRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Same guards as prepareFullScreen, but it saves nothing: the return relies on rootView, the
     * index, sizes and translations recorded on the way in. Shows the system bars again and, on
     * API 18 only, clears the full-screen and no-limits window flags.
     */
    private boolean prepareNormalScreen(){

        if(mLazVideoView.getParent() == null || !(mContext instanceof Activity) || mAnimationRunning){
            return false;
        }

        TaoLiveVideoViewConfig config = mTaoVideoView.getConfig();
        if(config == null || config.mRenderType == 1){
            return false;
        }
        mAnimationRunning = true;

        // Refreshes the full-screen sizes that the reverse interpolation starts from.
        mFullHeight = mFullHeight == 0 ? UiUtils.getRealWidthInPx(mContext) : mFullHeight;
        mFullWidth = UiUtils.getVideoWidthInLandscape((Activity)mContext);

        if(mDecorView == null) {
            mDecorView = (FrameLayout) ((Activity) mContext).getWindow().getDecorView();
        }
        UiUtils.setSystemBarsVisibility(mDecorView, true);

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 ) {
            android.view.WindowManager.LayoutParams attrs = ((Activity) mContext).getWindow().getAttributes();
            attrs.flags = attrs.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((Activity) mContext).getWindow().setAttributes(attrs);
            ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        return true;
    }

    /**
     * Reverses the rotated transition: rotation animates from its current value to 0 and both
     * translations go to 0, while each frame sizes the box by angle, full size at 90 degrees and
     * mWidth×mHeight at 0.
     */
    private void toNormalScreenWithRotate(){
        if(!prepareNormalScreen()){
            return;
        }

        ObjectAnimator a1 = ObjectAnimator.ofFloat(mLazVideoView, "translationX", 0);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(mLazVideoView, "translationY", 0);
        mFullScreenToNormalSet = new AnimatorSet();
        ObjectAnimator a = ObjectAnimator.ofFloat(mLazVideoView, "rotation", 0);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float current = (float) animation.getAnimatedValue();
                FrameLayout.LayoutParams tLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                tLayoutParams.width = (int) (mWidth + (mFullWidth - mWidth) * current / 90);
                tLayoutParams.height = (int) (mHeight + (mFullHeight - mHeight) * current / 90);
                tLayoutParams.leftMargin = mNormalLocation[0];
                tLayoutParams.topMargin = mNormalLocation[1];
                mLazVideoView.setLayoutParams(tLayoutParams);
            }
        });
        mFullScreenToNormalSet.setDuration(300);
        mFullScreenToNormalSet.play(a);
        mFullScreenToNormalSet.play(a1);
        mFullScreenToNormalSet.play(a2);
        mFullScreenToNormalSet.start();
        mFullScreenToNormalSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The saved margin params get the recorded size back, and the view returns to
                // rootView at its old index, or is appended when the parent now has too few
                // children; index 2 with two children left appends at position 2.
                mAnimationRunning = false;
                mLayoutParams.width = mWidth;
                mLayoutParams.height = mHeight;
                mLazVideoView.setLayoutParams(mLayoutParams);

                // Skipped when the original parent was the decor view itself.
                if(mDecorView != rootView) {
                    mDecorView.removeView(mLazVideoView);
                    if(rootView.getChildCount() > mIndex) {
                        rootView.removeView(mLazVideoView);
                        rootView.addView(mLazVideoView, mIndex);
                    } else {
                        rootView.removeView(mLazVideoView);
                        rootView.addView(mLazVideoView, rootView.getChildCount());
                    }
                }

                // Restores the translation saved before full screen, replacing the 0 the animation
                // left.
                mLazVideoView.setTranslationX(translationX);
                mLazVideoView.setTranslationY(translationY);

                mLazVideoView.requestLayout();

                mIsFullScreen = false;
                if(mScreenListener != null){
                    mScreenListener.onNormalScreenDone();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mAnimationRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Unrotated return over 300 ms: width shrinks from mFullHeight to mWidth and height from
     * mFullWidth to mHeight, while the margins grow from 0 back to the recorded window position;
     * the end step matches the rotated variant.
     */
    private void toNormalScreen(){
        if(!prepareNormalScreen()){
            return;
        }

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mLazVideoView, "translationX", 0);
        mFullScreenToNormalSet = new AnimatorSet();
        mFullScreenToNormalSet.setDuration(300);
        mFullScreenToNormalSet.play(animator1);
        mFullScreenToNormalSet.start();

        final long startTime = animator1.getCurrentPlayTime();
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long duration = animation.getDuration();
                // 时间比例
                float current = (animation.getCurrentPlayTime()-startTime) * 1.0f / duration;
                FrameLayout.LayoutParams tLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // At fraction 0.5 with mFullHeight 1080 and mWidth 720, the width is 1080 - 180 =
                // 900.
                tLayoutParams.width =  mFullHeight - (int)((mFullHeight - mWidth) * current);
                tLayoutParams.height = mFullWidth - (int)((mFullWidth - mHeight) * current);
                tLayoutParams.topMargin = (int)(mNormalLocation[1] * current);
                tLayoutParams.leftMargin = (int)(mNormalLocation[0] * current);
                tLayoutParams.gravity = Gravity.NO_GRAVITY;
                mLazVideoView.setLayoutParams(tLayoutParams);
            }
        });

        mFullScreenToNormalSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d(TAG, this + "\tonAnimationEnd");
                mAnimationRunning = false;
                mLayoutParams.width = mWidth;
                mLayoutParams.height = mHeight;
                mLazVideoView.setLayoutParams(mLayoutParams);

                if(mDecorView != rootView) {
                    mDecorView.removeView(mLazVideoView);
                    if(rootView.getChildCount() > mIndex) {
                        rootView.removeView(mLazVideoView);
                        rootView.addView(mLazVideoView, mIndex);
                    } else {
                        rootView.removeView(mLazVideoView);
                        rootView.addView(mLazVideoView, rootView.getChildCount());
                    }
                }

                mLazVideoView.setTranslationX(translationX);
                mLazVideoView.setTranslationY(translationY);

                mLazVideoView.requestLayout();

                mIsFullScreen = false;
                if(mScreenListener != null){
                    mScreenListener.onNormalScreenDone();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mAnimationRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void setScreenListener(ScreenListener listener){
        mScreenListener = listener;
    }

    /**
     * Both message helpers share the instance lock with destroy, so a send or remove cannot
     * interleave with clearing the handler, and both ignore calls while the handler is null.
     */
    private synchronized void removeMsg(int msgId) {
        if(mHandler != null){
            mHandler.removeMessages(msgId);
        }
    }
    private synchronized void sendMsgDelay(int msgId, long delay) {
        if(mHandler != null){
            mHandler.sendEmptyMessageDelayed(msgId,delay);
        }
    }

    /**
     * 进入悬浮窗模式
     */
    public View enterFloatMode(int videoWidth, int videoHeight, int topMargin, int rightMargin) {
        // Needs an Activity context and an attached view. Inflates the floating window once, moves
        // the video view into its inner frame at full size, and adds the window to the decor view,
        // sized by the video's shape. Parent, index, layout params and translation are saved for
        // exitFloatMode, and the returned frame is the view's new host.
        Log.d(TAG, this + "\tenterFloatMode, videow:" + videoWidth + ",videoh:" + videoHeight);
        LayoutInflater li =  LayoutInflater.from(mContext);

        if(windowLayout == null){
            windowLayout = (RelativeLayout)li.inflate(R.layout.vs_float_window_player,null);
        }

        windowLayout.setVisibility(View.VISIBLE);
        FrameLayout floatLayout = ((FrameLayout)windowLayout.findViewById(R.id.float_layout));

        // The close button leaves float mode, pauses and shows the controls before telling the
        // action listener.
        windowLayout.findViewById(R.id.video_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitFloatMode();
                mLazVideoView.pause();
                setDisplayMode(MODE_TAPPED);
                if(mVideoActionListener != null){
                    mVideoActionListener.onFloatWindowClose();
                }
            }
        });
        windowLayout.findViewById(R.id.video_close).bringToFront();
        windowLayout.findViewById(R.id.video_close).requestLayout();


        mParentView = (ViewGroup) mLazVideoView.getParent();
        mIndex = mParentView.indexOfChild(mLazVideoView);
        mExternalLayoutParams = mLazVideoView.getLayoutParams();

        translationX = mLazVideoView.getTranslationX();
        translationY = mLazVideoView.getTranslationY();

        if(mDecorView == null) {
            mDecorView = (FrameLayout) ((Activity) mContext).getWindow().getDecorView();
        }

        int height = 0, width = 0;

        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.float_window_padding);
        // Box size follows the aspect: square 100×100 dp, landscape 144×81 dp, portrait 81×144 dp,
        // each plus the padding on both sides; a 1920×1080 video gets 144×81 dp plus twice the
        // padding.
        if( videoWidth == videoHeight){
            width = LazDeviceUtil.dp2px(mContext,100f) + margin * 2;
            height = LazDeviceUtil.dp2px(mContext,100f) + margin * 2;
        }else if(videoWidth > videoHeight){
            width = LazDeviceUtil.dp2px(mContext,144f) + margin * 2;
            height = LazDeviceUtil.dp2px(mContext,81f) + margin * 2;
        }else{
            height = LazDeviceUtil.dp2px(mContext,144f) + margin * 2;
            width = LazDeviceUtil.dp2px(mContext,81f) + margin * 2;
        }

        // When the view already sits directly in the decor view nothing is moved, but float mode
        // is still marked on.
        if(mLazVideoView.getParent() != mDecorView) {
            mParentView.removeView(mLazVideoView);
            mLazVideoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
            floatLayout.addView(mLazVideoView);

            FrameLayout.LayoutParams tLayoutParams = new FrameLayout.LayoutParams(width, height);
            tLayoutParams.gravity = Gravity.NO_GRAVITY;
            tLayoutParams.topMargin = topMargin;
            // Puts the window's right edge rightMargin px from the screen's right: a 1080 px
            // screen, 300 px window and rightMargin 20 give a left margin of 760.
            tLayoutParams.leftMargin = UiUtils.getRealWidthInPx(mContext) - width - rightMargin;
            windowLayout.setLayoutParams(tLayoutParams);
            ViewParent parent = windowLayout.getParent();

            // The window is added to the decor view only once; later calls reuse it where it is
            // attached.
            if(parent != mDecorView) {
                mDecorView.addView(windowLayout);
            }
        }
        mIsFloatMode = true;
        return floatLayout;
    }

    public boolean isFloatMode(){
        return this.mIsFloatMode;
    }

    /**
     * 退出悬浮窗模式
     */
    public void exitFloatMode() {
        // Does nothing unless in float mode. Puts the view back at its saved index with its saved
        // layout params, restores translation, and hides the floating window rather than removing
        // it, so a later enterFloatMode can reuse it.
        Log.d(TAG, this + "\texitFloatMode1.");
        if(!mIsFloatMode){
            return;
        }
        Log.d(TAG, this + "\texitFloatMode2.");
        // Skipped when the saved parent was the decor view.
        if(mDecorView != mParentView) {
            FrameLayout rootViewFloat = windowLayout.findViewById(R.id.float_layout);
            rootViewFloat.removeView(mLazVideoView);
            mParentView.addView(mLazVideoView, mIndex, mExternalLayoutParams);
        }

        mLazVideoView.setTranslationX(translationX);
        mLazVideoView.setTranslationY(translationY);
        mIsFloatMode = false;
        windowLayout.setVisibility(View.GONE);
    }

    public void setUserActionListener(LazUserActionListener listener){
        this.mVideoActionListener = listener;
    }

    /**
     * Param setup shows preparing unless the state is paused, as with hasToken.
     */
    @Override
    public void onParamInitBegin() {
        Log.d(TAG, this + "\tonParamInitBegin");
        if(mPlayingState != STATE_PAUSED) {
            mPlayingState = STATE_PREPARING;
        }
        refreshUI();
    }

    /**
     * The end of param setup drops back to init, which shows the start button, unless paused.
     */
    @Override
    public void onParamInitEnd() {
        Log.d(TAG, this + "\tonParamInitEnd");
        if(mPlayingState != STATE_PAUSED) {
            mPlayingState = STATE_INIT;
        }
        refreshUI();
    }

    /**
     * A video start shows preparing until the player's own callbacks move the state on; paused is
     * kept.
     */
    @Override
    public void onVideoStart() {
        Log.d(TAG, this + "\tonVideoStart");
        if(mPlayingState != STATE_PAUSED) {
            mPlayingState = STATE_PREPARING;
        }
        refreshUI();
    }

    /**
     * Alternative holder whose drawing is handed to mRefreshUiListener; while both are set, init
     * and handleUpdateUI skip built-in drawing and isVisible reads this holder's layout.
     */
    @Deprecated
    private ControllerHolder mExtraControllerHolder;
    private OnRefreshUiListener mRefreshUiListener;

    /**
     * 外部个性化UI布局，通过OnRefreshUiListener更新状态
     * @param controllerHolder
     * @param refreshUiListener
     */
    @Deprecated
    public void setExtraControllerHolder(ControllerHolder controllerHolder, OnRefreshUiListener refreshUiListener) {
        // Unlike setControllerHolder, this adds the holder's layout over the inner video view and
        // routes init to initUi; mControllerHolder is left as it was. Null is ignored.
        if (controllerHolder != null) {
            removeControllerView();
            mExtraControllerHolder = controllerHolder;
            mIsDefaultController = false;
            mRefreshUiListener = refreshUiListener;
            addExtraControllerLayout(mExtraControllerHolder);
            init();
        }
    }

    /**
     * Stacks the layout full-size on the inner video view; destroy removes it through
     * removeExtraControllerLayout.
     */
    @Deprecated
    private void addExtraControllerLayout(ControllerHolder controllerHolder){
        if(null != controllerHolder && (null != controllerHolder.controllerLayout)){
            mTaoVideoView.addView(controllerHolder.controllerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Deprecated
    private void removeExtraControllerLayout(ControllerHolder controllerHolder){
        if(null != controllerHolder && (null != controllerHolder.controllerLayout)){
            mTaoVideoView.removeView(controllerHolder.controllerLayout);
        }
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    /**
     * Receives mPlayingState after each built-in redraw that gets past the init and preparing
     * early returns.
     */
    public interface OnStateChangedListener {

        /**
         * @param state (LazPlayerController.STATE_LOADING,
         *              LazPlayerController.STATE_PLAYING,
         *              LazPlayerController.STATE_PAUSED,
         *              LazPlayerController.STATE_STOPPED,
         *              LazPlayerController.STATE_ERROR,)
         */
        void onStateChanged(int state);
    }

    /**
     * Registered for connectivity changes only with an Activity context; it pauses playback when
     * the device moves from Wi-Fi to another network type.
     */
    public class NetworkBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            boolean isConnect = false;
            if(info != null && info.isConnected()){
                isConnect = true;
            }
            Log.d(TAG, this + "\tonReceive isConnect:" + isConnect);

            if(isConnect){
                int type = info.getType();
                // Pauses only when the previous broadcast reported no connection, the last
                // connected type was Wi-Fi and the new one is not: Wi-Fi up, then a disconnect,
                // then mobile up triggers it, while a direct Wi-Fi to mobile broadcast with no
                // disconnect between does not.
                if(!mNetworkConnected && mLastNetworkType == ConnectivityManager.TYPE_WIFI && type != ConnectivityManager.TYPE_WIFI && mLazVideoView != null){
                    // Content served from cache keeps playing.
                    if(mLazVideoView.isHitCache()){
                        Log.d(TAG, this + "\tisHitCache no need to vs_pause.");
                    }else{
                        mLazVideoView.pause();
                        // Shows the controls so playback can be resumed, and leaves float mode.
                        if(mDisplayMode != MODE_TAPPED) {
                            setDisplayMode(MODE_TAPPED);
                            if(mTapListener != null){
                                mTapListener.onAfterTap(); //此时应该显示底部和顶部布局
                            }
                        }
                        if(mIsFloatMode){
                            exitFloatMode();
                        }
                    }
                }
                // The type is remembered only on connected broadcasts, while the connected flag
                // follows every broadcast.
                mLastNetworkType = type;
            }
            mNetworkConnected = isConnect;
        }
    }
}
