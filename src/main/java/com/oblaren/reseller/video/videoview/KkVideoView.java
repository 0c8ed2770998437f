/*
 * A RelativeLayout that shows a cover image and, once a video URL is set, a player view underneath
 * it, with playback driven through IKKMediaPlayer. setVideoUrl runs initVideoView, which releases
 * any previous player and builds a MediaPlayerDelegate. That build uses the current business id,
 * scale type and cover URL, registers the listener fields, and inserts the player view at index 0
 * so the cover stays on top. Player callbacks go to one SimpleKKVideoStatusListener, and the first
 * rendered frame fades the cover out. Taps on the player's first child pass through a gesture
 * detector that throttles click reports.
 */
package com.oblaren.reseller.video.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.taobao.mediaplay.common.IRootViewClickListener;
import com.taobao.mediaplay.player.MediaAspectRatio;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频通用播放器
 */
public class KkVideoView extends RelativeLayout implements IKKMediaPlayer {

    /**
     * Mapped to a MediaAspectRatio in setVideoScaleType; any value other than FIT_CENTER or FIT_XY
     * gives centre crop.
     */
    public enum ScaleType {
        FIT_CENTER,
        CENTER_CROP,
        FIT_XY
    }

    /**
     * 简略版视频状态监听
     */
    private SimpleKKVideoStatusListener mVideoStatusListener;

    /**
     * Null until a non-empty URL is set, and null again after release; each playback method checks
     * it, so earlier calls are ignored or return false or 0.
     */
    private MediaPlayerDelegate mPlayer;

    private String mCoverUrl;

    private String mVideoUrl;

    /**
     * Read only when initVideoView builds a player.
     */
    private ScaleType scaleType = ScaleType.CENTER_CROP;

    /**
     * Passed both to the delegate constructor and as sub-business type, so a change via
     * setBusinessId only reaches the next player built.
     */
    private String mBusinessId = "KKVideoView";

    /**
     * Looping is done here rather than by the player: the completion listener restarts playback
     * when this flag is true.
     */
    private boolean videoLoop = false;

    /**
     * Created on first use and then reused, so its end listener keeps acting on the view passed
     * the first time, which is always mCoverImg here.
     */
    private AlphaAnimation mAlphaAnimation;

    /**
     * Holds the System.nanoTime of the last reported single tap and is used to throttle click
     * reports.
     */
    private long mLastDoubleTapTime;
    /**
     * onSingleTapConfirmed fires only once the double-tap timeout passes without a second tap;
     * taps within 800,000,000 ns (0.8 s) of the last report are dropped, e.g. reports at 1.0 s,
     * drop at 1.5 s, report at 1.9 s.
     */
    private final GestureDetector mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // 避免多次触发
            if (System.nanoTime() - mLastDoubleTapTime > 800000000L) {
                Log.d("devuser","111: onCLick called");
                if (mVideoStatusListener!=null) {
                    mVideoStatusListener.onVideoClick();
                }
                // Taken after the callback returns, so time spent in onVideoClick also counts
                // toward the 0.8 s window.
                mLastDoubleTapTime = System.nanoTime();
            }
            return true;
        }
    });

    /**
     * Answers true for every root-view click; initVideoView hands it to the media center through
     * the delegate.
     */
    private final IRootViewClickListener rootViewClickListener = () -> true;

    /**
     * With looping on, playback restarts before the listener hears of completion, so onCompletion
     * is still reported once per pass.
     */
    IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            if (videoLoop && mPlayer != null) {
                mPlayer.start();
            }
            if (mVideoStatusListener != null) {
                mVideoStatusListener.onCompletion();
            }
        }
    };

    TaoLiveVideoView.OnPauseListener pauseListener = new TaoLiveVideoView.OnPauseListener() {
        @Override
        public void onPause(IMediaPlayer iMediaPlayer) {
            if (mVideoStatusListener != null) {
                mVideoStatusListener.onPause();
            }
        }
    };

    TaoLiveVideoView.OnStartListener startListener = new TaoLiveVideoView.OnStartListener() {
        @Override
        public void onStart(IMediaPlayer iMediaPlayer) {
            if (mVideoStatusListener != null) {
                mVideoStatusListener.onStart();
            }
        }
    };

    /**
     * Only the rendering-start code is acted on, and false is returned for every code.
     */
    IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, long what, long extra1, long extra2, Object o) {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                // The visibility check limits the fade to a cover that is showing; the fade ends
                // with the cover GONE, so later rendering-start events skip it.
                if (mCoverImg != null && mCoverImg.getVisibility() == View.VISIBLE) {
                    startViewFadeAnimation(mCoverImg);
                }
                if (mVideoStatusListener != null) {
                    mVideoStatusListener.onFirstFrameShow();
                }
            }
            return false;
        }
    };

    IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            if (mVideoStatusListener != null) {
                mVideoStatusListener.onPrepared();
            }
        }
    };

    IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            if (mVideoStatusListener != null) {
                mVideoStatusListener.onError(what, extra);
            }

            return false;
        }
    };

    /**
     * Feeds raw touches on the player's first child to the gesture detector, and its result
     * decides whether the touch is consumed.
     */
    private final OnTouchListener mOnTouchListener = new OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {
            return KkVideoView.this.mGestureDetector.onTouchEvent(event);
        }
    };

    /**
     * Field initializers run after super(), so getContext() already returns the constructor's
     * context here.
     */
    private TUrlImageView mCoverImg = new TUrlImageView(getContext());

    public KkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The cover fills the layout and is added first; the player view is later inserted at
        // index 0, below it.
        LayoutParams coverImgLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        coverImgLayoutParams.addRule(CENTER_VERTICAL);
        addView(mCoverImg, coverImgLayoutParams);
    }

    /**
     * Only one listener is kept: a new call replaces the old one, and null stops all reports.
     */
    public void setVideoStatusListener(SimpleKKVideoStatusListener listener) {
        mVideoStatusListener = listener;
    }

    public KkVideoView(Context context) {
        this(context, null);
    }

    private void initVideoView() {
        // A null or empty URL keeps any existing player as it is.
        if (TextUtils.isEmpty(mVideoUrl)) {
            return;
        }
        // Tears down any previous player before its replacement is built.
        this.release();

        //设置播放器参数
        this.mPlayer = new MediaPlayerDelegate(getContext(), false, mBusinessId);
        //设置业务标识
        this.mPlayer.setSubBusinessType(mBusinessId);

        // 设置视频的缩放效果
        setVideoScaleType(scaleType);

        //设置embed效果
        this.mPlayer.setEmbed(true);
        //设置业务类型
        this.mPlayer.setScenarioType(2);
        this.mPlayer.setRootViewClickListener(rootViewClickListener);
        this.mPlayer.setRenderType(false, 2, 0, 0, 0);
        this.mPlayer.setPlayerType(3);

        //设置封面地址
        if (!TextUtils.isEmpty(mCoverUrl) && mCoverImg!=null) {
            // Showing the cover again here brings it back for the new video after an earlier first
            // frame faded it out.
            mCoverImg.setImageUrl(mCoverUrl);
            mCoverImg.setVisibility(View.VISIBLE);
        }

        this.mPlayer.registerOnCompletionListener(completionListener);
        this.mPlayer.registerOnPauseListener(pauseListener);
        this.mPlayer.registerOnStartListener(startListener);
        this.mPlayer.registerOnInfoListener(onInfoListener);
        this.mPlayer.registerOnPreparedListener(preparedListener);
        this.mPlayer.registerOnErrorListener(errorListener);

        //设置视频播放地址
        this.mPlayer.setMediaInfoData(null, this.mVideoUrl);
        this.mPlayer.setup();

        // Called after setup(); attachVideoView does nothing if the player has no view yet or the
        // view already has a parent.
        attachVideoView();
    }

    /**
     * Dereferences mPlayer, so it may only run after the delegate is created, as in initVideoView.
     */
    private void setVideoScaleType(ScaleType scaleType) {
        if (scaleType == ScaleType.FIT_CENTER) {
            this.mPlayer.setMediaAspectRatio(MediaAspectRatio.DW_FIT_CENTER);
        } else if (scaleType == ScaleType.FIT_XY) {
            this.mPlayer.setMediaAspectRatio(MediaAspectRatio.DW_FIT_X_Y);
        } else {
            this.mPlayer.setMediaAspectRatio(MediaAspectRatio.DW_CENTER_CROP);
        }
    }

    /**
     * 把播放器视图添加到布局中
     */
    private void attachVideoView() {
        if (this.mPlayer == null || this.mPlayer.getView() == null) {
            return;
        }
        // ViewGroup.addView throws IllegalStateException for a child that already has a parent, so
        // an attached view is left alone.
        if (this.mPlayer.getView().getParent() != null) {
            return;
        }

        if (this.mPlayer != null && this.mPlayer.getView() != null) {
            // Full width, height from content, centred vertically; index 0 keeps it below the
            // cover image.
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            this.addView(this.mPlayer.getView(), 0, layoutParams);
            //设置播放器的根部局面的onTouchEvent的子View拦截事件
            try {
                // Assumes the player view is a FrameLayout whose first child is the render
                // surface; any throwable, such as a ClassCastException, is swallowed and taps then
                // go unreported.
                View textureView = ((FrameLayout) this.mPlayer.getView()).getChildAt(0);
                if (textureView != null) {
                    textureView.setOnTouchListener(this.mOnTouchListener);
                }
            } catch (Throwable t) {
            }
        }
    }

    @Override
    public void setCoverImg(String coverImg) {
        // Only stored; it is applied the next time initVideoView runs, so call it before
        // setVideoUrl.
        mCoverUrl = coverImg;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
        // Every non-empty URL rebuilds the player from scratch, even if it equals the current one.
        initVideoView();
    }

    @Override
    public void start() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void setMuted(boolean mute) {
        if (mPlayer != null) {
            mPlayer.setMuted(mute);
        }
    }

    @Override
    public boolean isPlaying() {
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void seekTo(int msec) {
        if (mPlayer != null) {
            mPlayer.seekTo(msec);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (mPlayer != null) {
            return mPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public void setBusinessId(String bizCode) {
        this.mBusinessId = bizCode;
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            // Nulling mPlayer afterwards turns every playback call into a no-op until the next
            // setVideoUrl.
            mPlayer.setMuted(true);
            mPlayer.release();
            mPlayer.destroy();
            mPlayer = null;
        }
    }

    @Override
    public void setLooping(boolean looping) {
        // Only the flag changes; it is read when the next completion arrives.
        videoLoop = looping;
    }

    @Override
    public boolean isLooping() {
        return videoLoop;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {

    }

    /**
     * Fades the view from opaque to transparent over 200 ms; at the end the image is cleared and
     * the view set GONE, so it neither draws nor takes space.
     */
    public void startViewFadeAnimation(TUrlImageView view) {
        if (view != null) {
            if (mAlphaAnimation == null) {
                mAlphaAnimation = new AlphaAnimation(1f, 0f);
                mAlphaAnimation.setDuration(200);
                mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setImageUrl(null);
                        view.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            view.startAnimation(mAlphaAnimation);
        }
    }
}
