/*
 * Shows a video in a small panel added straight to the WindowManager, sized by the video's shape
 * and anchored to the top-right corner. The constructor computes the size and inflates a layout
 * holding a LazVideoView and a close button. addFloatView attaches the panel and starts playback,
 * creating a default LazPlayerController only if none was given through setPlayController.
 * removeFloatView detaches and releases the video and destroys only that default controller. Taps
 * go to a registered OnClickListener or else resume or expand playback, and enableDrag lets the
 * user move the panel.
 */
package com.zalnotra.android.videosdk.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zalnotra.android.videosdk.R;
import com.zalnotra.android.videosdk.controller.LazPlayerController;
import com.zalnotra.android.videosdk.params.LazVideoViewParams;
import com.zalnotra.android.videosdk.utils.UiUtils;

public class LazFloatWindow {

    /**
     * mController is the default controller built in play(); mExternalController comes from
     * setPlayController, and wherever both could apply the external one is used.
     */
    private LazPlayerController mController = null;
    private LazPlayerController mExternalController = null;
    private Context mContext;
    private LazVideoView mVideoView;
    private RelativeLayout mFloatLayout;
    /**
     * Shared with the drag listener, which rewrites x and y and pushes them back with
     * updateViewLayout.
     */
    private WindowManager.LayoutParams wmParams;
    private WindowManager mWindowManager;
    private int mViewWidth;
    private int mViewHeight;
    private OnClickListener mListener;
    private FloatWindowModel mParams;

    private LazFloatWindow(Context context, FloatWindowModel params) {
        this.mParams = params;
        this.mContext = context;
        calculateWindowSize(mParams.mVideoWidth, mParams.mVideoHeight);
        init();
    }

    public static LazFloatWindow newInstance(Context context, FloatWindowModel params) {
        return new LazFloatWindow(context, params);
    }

    /**
     * Only which side is longer matters, not the real ratio: with padding p, a 4:3 or 16:9 video
     * both get (2p + 144dp) by (2p + 81dp), a portrait one the swap, and a square one 2p + 100dp
     * on each side.
     */
    private void calculateWindowSize(int videoWidth, int videoHeight) {
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.float_window_padding);
        if (videoWidth == videoHeight) {
            mViewWidth = mViewHeight = padding * 2 + UiUtils.dpToPx(mContext, 100);
        } else if (videoWidth > videoHeight) { // 16:9
            mViewWidth = padding * 2 + UiUtils.dpToPx(mContext, 144);
            mViewHeight = padding * 2 + UiUtils.dpToPx(mContext, 81);
        } else { // 9:16
            mViewHeight = padding * 2 + UiUtils.dpToPx(mContext, 144);
            mViewWidth = padding * 2 + UiUtils.dpToPx(mContext, 81);
        }
    }

    private void init() {
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        wmParams.format = PixelFormat.RGBA_8888;
        // Not focusable keeps key input with the window underneath; not touch-modal lets touches
        // outside the panel reach windows behind it.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With top-right gravity, x is the distance from the right edge and y from the top, which
        // is why the right margin goes into x.
        wmParams.gravity = Gravity.TOP | Gravity.RIGHT;
        wmParams.width = mViewWidth;
        wmParams.height = mViewHeight;
        wmParams.x = mParams.mRightMargin;
        wmParams.y = mParams.mTopMargin;

        mFloatLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.vs_float_window_player, null);
        FrameLayout layout = mFloatLayout.findViewById(R.id.float_layout);
        mVideoView = new LazVideoView(mContext);
        mVideoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(mVideoView);

        mFloatLayout.findViewById(R.id.video_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeFloatView();
            }
        });

        // Moves the close button to the end of its parent's child order so it is drawn above the
        // video.
        mFloatLayout.findViewById(R.id.video_close).bringToFront();
        mFloatLayout.findViewById(R.id.video_close).requestLayout();
        mFloatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A registered listener replaces the default tap behaviour entirely.
                if (mListener != null) {
                    mListener.onClick(mFloatLayout);
                    return;
                }
                LazPlayerController controller = mExternalController != null ? mExternalController : mController;
                // A tap on a paused video resumes it; a tap while playing in the small window
                // switches to full screen, asking for landscape when the video is wider than tall.
                if (!mVideoView.isPlaying()) {
                    mVideoView.start();
                } else if (!controller.isFullScreen()) {
                    controller.toggleScreen(false, mParams.mVideoWidth > mParams.mVideoHeight);
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener l) {
        mListener = l;
    }

    /**
     * Ignored once the default controller exists, so call it before addFloatView, or again only
     * after removeFloatView has cleared that controller.
     */
    public void setPlayController(LazPlayerController controller) {
        if (mController == null) {
            mExternalController = controller;
        }
    }

    public void enableDrag(boolean enable) {
        if (enable) {
            mFloatLayout.setClickable(true);
            mFloatLayout.setOnTouchListener(new View.OnTouchListener() {
                // Finger position and window offset captured at ACTION_DOWN; moves are measured
                // against these, not against the previous move.
                int lastX, lastY;
                int paramX, paramY;
                long downTime;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downTime = System.currentTimeMillis();
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            paramX = wmParams.x;
                            paramY = wmParams.y;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int dx = (int) event.getRawX() - lastX;
                            int dy = (int) event.getRawY() - lastY;
                            // x is subtracted because it counts from the right edge: a finger
                            // moving 30px right gives dx = 30 and x = paramX - 30, so the panel
                            // follows it.
                            wmParams.x = paramX - dx;
                            wmParams.y = paramY + dy;
                            // 更新悬浮窗控件布局
                            mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                            break;
                        case MotionEvent.ACTION_UP:
                            // The listener consumes every event, so the normal click detection
                            // never runs; a touch that moves under 5px on both axes and lasts
                            // under 300ms is turned into a click here.
                            if (Math.abs(event.getRawX() - lastX) < 5 && Math.abs(event.getRawY() - lastY) < 5 &&
                                    (System.currentTimeMillis() - downTime) < 300) {
                                mFloatLayout.performClick();
                            }
                            break;
                    }
                    return true;
                }
            });
        } else {
            // Without the touch listener, taps reach the click listener set in init through normal
            // handling.
            mFloatLayout.setOnTouchListener(null);
        }
    }

    public LazVideoView getVideoView() {
        return mVideoView;
    }

    public void addFloatView() {
        mWindowManager.addView(mFloatLayout, wmParams);
        // Playback starts as soon as the panel is attached.
        play();
    }

    private void play() {
        LazVideoViewParams params = new LazVideoViewParams();
        params.mToken = mParams.mToken;
        params.mBizId = mParams.mBizId;
        mVideoView.setVideoParams(params);
        // default controller
        if (mExternalController == null && mController == null) {
            // The flag passed is whether a non-empty token was supplied in the model.
            mController = new LazPlayerController(mContext, mVideoView, !TextUtils.isEmpty(params.mToken));
            mController.enableTap(false);
            mController.setDefaultControllerHolder();
        }
        mVideoView.start();
    }

    public boolean isShow() {
        // A window token is present only while the panel is attached to the window manager.
        return mFloatLayout != null && mFloatLayout.getWindowToken() != null;
    }

    public void removeFloatView() {
        // Detaching, pausing and releasing happen only while attached; the default controller is
        // destroyed either way, and an external one is left untouched.
        if (mFloatLayout.getWindowToken() != null) {
            mWindowManager.removeView(mFloatLayout);
            mVideoView.pause();
            mVideoView.release();
        }
        if (mController != null) {
            mController.destroy();
            mController = null;
        }
    }

    public void pause() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    public void start() {
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    public void onResume() {
        // hide system bars while the player is in full screen
        LazPlayerController controller = mExternalController != null ? mExternalController : mController;
        if (controller != null && controller.isFullScreen()) {
            // Reached only in full screen; the context must be an Activity here for the cast to
            // succeed.
            UiUtils.setSystemBarsVisibility(((Activity) mContext).getWindow().getDecorView(), false);
        }
    }

    /**
     * Receives the root float layout as the clicked view.
     */
    public interface OnClickListener {

        void onClick(View view);

    }

    /**
     * Margins are pixel offsets put straight into the window's x and y; width and height only
     * choose the panel shape and the landscape flag; token and bizId are copied into the video
     * params when playback starts.
     */
    public static class FloatWindowModel {

        public String mToken;
        public String mBizId;
        public int mRightMargin;
        public int mTopMargin;
        public int mVideoHeight;
        public int mVideoWidth;

    }

}
