/*
 * Builds and drives the control overlay inflated into a YouTubePlayerView, and handles an animated
 * switch between the inline layout and full screen. Player callbacks (state, current second,
 * duration, loaded fraction, ready) flow in through the YouTubePlayerListener methods and update
 * shared flags such as isPlaying, isReady and canFadeControls. Clicks, seek-bar drags and the back
 * key flow out as play, pause, seek, mute and screen-toggle calls on the player. The full-screen
 * path moves the player view into the window decor view and grows it, and the normal path shrinks
 * it back into its saved parent and index. A main-thread Handler hides the controls 3000 ms after
 * they are shown while playing.
 */
package com.oblaren.reseller.video.menu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.oblaren.reseller.R;
import com.oblaren.reseller.utils.UICommonUtils;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerMuteListener;
import com.pierfrancescosoffritti.youtubeplayer.ui.PlayerUIController;
import com.pierfrancescosoffritti.youtubeplayer.ui.menu.YouTubePlayerMenu;
import com.pierfrancescosoffritti.youtubeplayer.ui.menu.defaultMenu.DefaultYouTubePlayerMenu;
import com.pierfrancescosoffritti.youtubeplayer.utils.KeyBackController;
import com.pierfrancescosoffritti.youtubeplayer.utils.UiUtils;
import com.pierfrancescosoffritti.youtubeplayer.utils.Utils;

/**
 * Class responsible for controlling the YouTubePlayerView default UI.
 */

public class DefaultPlayerUIController implements PlayerUIController, YouTubePlayerListener, YouTubePlayerFullScreenListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, KeyBackController.OnBackKeyListener {

    private static final String TAG = "YTBUIController";

    /**
     * Root of the overlay that fadeControls animates; its alpha and visibility change together,
     * and showUI(false) makes it INVISIBLE and blocks later fades.
     */
    private View controlsRoot;
    private TextView videoTitle, videoCurrentTime, videoDuration;
    private ProgressBar progressBar;
    private ImageView ivIconLeftBottom, player_button_mute;
    private ProgressBar bottomProgressBar;
    private ImageView menuButton;
    private ImageView ivCenterPlayBtn;

    private ImageView playPauseButton, fullScreenButton;
    private YouTubePlayerMenu youTubePlayerMenu;

    private SeekBar seekBar;
    /**
     * Clicks on panel toggle the controls. The two status-bar containers get their heights padded
     * once in initViews.
     */
    private View panel,video_button_close,statusBarContainer,statusBarBottomContainer;

    private LinearLayout extraViewsContainer;

    private YouTubePlayerMuteListener muteListener;

    /**
     * Set only by onReady; onPlayButtonPressed ignores presses until then.
     */
    private boolean isReady = false;
    /**
     * Changed only in updateControlsState for states 0, 1 and 2, so it lags a play or pause call
     * until the player reports the new state.
     */
    private boolean isPlaying = false;
    /**
     * Records the target alpha of the last fadeControls call (true for any non-zero alpha);
     * toggleControlsVisibility reads it to pick the opposite.
     */
    private boolean isVisible = true;
    /**
     * Gate for fadeControls, opened in onStateChange for states 1, 2 and 5 and closed for states 3
     * and -1.
     */
    private boolean canFadeControls = false;

    /**
     * Re-applied to the player on every state change, so a mute choice is pushed again after each
     * player transition.
     */
    private boolean isMute = false;
    /**
     * Mirrors the last showUI call; when false, fadeControls does nothing.
     */
    private boolean showUI = true;
    private boolean showPlayPauseButton = true;
    /**
     * Read on each onVideoLoadedFraction call; when false, both secondary progress values are
     * forced to 0.
     */
    private boolean showBufferingProgress = true;

    /**
     * Reset in prepareFullScreen so the window fullscreen flag is set at most once per grow
     * animation.
     */
    private boolean statusBarHide;

    /**
     * Only created when the player's context is an Activity, so it may stay null;
     * playerViewDestroy checks for that.
     */
    private KeyBackController mKeyBackController;
    private AnimatorSet mNormalToFullSet;
    private AnimatorSet mFullScreenToNormalSet;  // to normal
    /**
     * Restored with the original width and height when returning to normal size; the cast in
     * prepareFullScreen requires the parent to hand out MarginLayoutParams.
     */
    private ViewGroup.MarginLayoutParams mLayoutParams; // 旋转前原来的location
    /**
     * Fetched lazily from the Activity window; during full screen the player view is a direct
     * child of it.
     */
    private FrameLayout mDecorView;
    /**
     * True from a successful prepare step until the animation ends or is cancelled. While true,
     * new toggles return early and the back key is consumed.
     */
    private boolean mAnimationRunning;
    /**
     * Translation the player view had before going full screen; restored after it returns to its
     * parent.
     */
    private float translationX;
    private float translationY;

    /**
     * Cached once it is non-zero, unlike mFullWidth, which is recomputed on every toggle. mWidth
     * and mHeight hold the inline size captured before full screen.
     */
    private int mFullHeight;
    private int mHeight;
    private int mWidth;
    /**
     * Window coordinates of the player view before full screen, with x at index 0 and y at index
     * 1; used as start and end margins for both animations.
     */
    private int[] mNormalLocation = new int[2];
    /**
     * Original parent, and mIndex is the child position within it; toNormalScreen reinserts the
     * view there.
     */
    private ViewGroup rootView;
    private int mIndex;
    private int mFullWidth;

    @NonNull private final YouTubePlayerView youTubePlayerView;
    @NonNull private final YouTubePlayer youTubePlayer;

    @Nullable private View.OnClickListener onBackClickListener;
    @Nullable private View.OnClickListener onFullScreenButtonListener;
    @Nullable private View.OnClickListener onMenuButtonClickListener;
    @Nullable private View.OnClickListener onPanelClickListener;

    /**
     * Prevents the status-bar padding in initViews from being added a second time.
     */
    private boolean alreadyAddStatusBarHeight = false;

    /**
     * Bound to the main looper, so fadeOutRunnable runs on the UI thread where the overlay views
     * may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by startFadeOutViewTimer and removed whenever the controls are hidden, shown while
     * paused, or playback stops.
     */
    private final Runnable fadeOutRunnable = new Runnable() {
        @Override
        public void run() {
            fadeControls(0);
        }
    };

    /**
     * True while the user drags the seek bar; onCurrentSecond skips updates so player ticks do not
     * move the thumb under the finger.
     */
    private boolean seekBarTouchStarted = false;
    /**
     * Seek target in seconds after a drag while playing; -1 means none. onStateChange clears it.
     */
    private int newSeekBarProgress = -1;

    public DefaultPlayerUIController(@NonNull YouTubePlayerView youTubePlayerView, @NonNull YouTubePlayer youTubePlayer) {
        this.youTubePlayerView = youTubePlayerView;
        this.youTubePlayer = youTubePlayer;

        // With youTubePlayerView as the root, the layout is attached to the player view, and the
        // returned view is that root, so initViews searches the whole player view.
        View viewRoot = View.inflate(youTubePlayerView.getContext(), R.layout.player_controller_ui_default, youTubePlayerView);
        initViews(viewRoot);

        // Default menu used unless setMenu replaces it or a custom menu click listener takes over.
        youTubePlayerMenu = new DefaultYouTubePlayerMenu(youTubePlayerView.getContext());

        Context context = youTubePlayerView.getContext();
        // KeyBackController takes an Activity, so back-key handling exists only when the view
        // lives in one.
        if (context instanceof Activity) {
            mKeyBackController = new KeyBackController((Activity) context);
            mKeyBackController.registerKeyBackEventListener(this);
        }

    }

    /**
     * Looks up all overlay views, applies the one-time status-bar padding, disables the
     * player-dependent controls until onReady, and routes every click to onClick.
     */
    private void initViews(View view) {
        panel = view.findViewById(R.id.panel);
        controlsRoot = view.findViewById(R.id.controls_root);
        extraViewsContainer = view.findViewById(R.id.extra_views_container);
        videoTitle = (TextView) view.findViewById(R.id.video_title);
        videoCurrentTime = (TextView) view.findViewById(R.id.video_current_time);
        videoDuration = (TextView) view.findViewById(R.id.video_duration);
        progressBar = view.findViewById(R.id.progress);
        video_button_close = view.findViewById(R.id.video_button_close);
        menuButton = view.findViewById(R.id.menu_button);
        playPauseButton = (ImageView) view.findViewById(R.id.play_pause_button);
        fullScreenButton = (ImageView) view.findViewById(R.id.fullscreen_button);
        player_button_mute = (ImageView) view.findViewById(R.id.player_button_mute);
        ivIconLeftBottom = view.findViewById(R.id.player_icon_left_bottom);
        seekBar = view.findViewById(R.id.seek_bar);
        bottomProgressBar = view.findViewById(R.id.player_controller_progressBar_bottom);
        ivCenterPlayBtn = view.findViewById(R.id.player_controller_play_btn);

        statusBarContainer = view.findViewById(R.id.video_state_bar);
        statusBarBottomContainer = view.findViewById(R.id.video_state_bottom_bar);
        // Only statusBarContainer is null-checked; the bottom container is expected to exist
        // whenever the top one does.
        if(statusBarContainer != null && alreadyAddStatusBarHeight == false){

            ViewGroup.LayoutParams tempParams = statusBarContainer.getLayoutParams();
            // Adds the status-bar height to the layout height taken from XML.
            tempParams.height += UICommonUtils.getStatusBarHeight();
            statusBarContainer.setLayoutParams(tempParams);

            tempParams = statusBarBottomContainer.getLayoutParams();
            tempParams.height += UICommonUtils.getStatusBottomBarHeight();
            statusBarBottomContainer.setLayoutParams(tempParams);

            alreadyAddStatusBarHeight = true;
        }

        // Play, mute, full-screen and seek stay disabled until onReady re-enables them; menu,
        // close and the centre button are not disabled.
        playPauseButton.setEnabled(false);
        player_button_mute.setEnabled(false);
        fullScreenButton.setEnabled(false);
        seekBar.setEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);

        // All clickable views share this listener, and onClick tells them apart by identity.
        video_button_close.setOnClickListener(this);
        panel.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        player_button_mute.setOnClickListener(this);
        ivIconLeftBottom.setOnClickListener(this);
        ivCenterPlayBtn.setOnClickListener(this);
    }

    @Override
    public void showVideoTitle(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        videoTitle.setVisibility(visibility);
    }

    @Override
    public void setVideoTitle(@NonNull String videoTitle) { this.videoTitle.setText(videoTitle); }

    @Override
    public void showUI(boolean show) {
        // INVISIBLE keeps the layout space, unlike the GONE used by most other show methods. The
        // stored flag also stops fadeControls from revealing the controls again.
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        controlsRoot.setVisibility(visibility);
        showUI = show;
    }

    @Override
    public void showPlayPauseButton(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        playPauseButton.setVisibility(visibility);
        // The flag is consulted by onStateChange, which re-shows the button for states 1, 2, 5 and
        // -1 only when it is true.
        showPlayPauseButton = show;
    }

    public void showCenterPlayBtn(boolean show){
        int visibility = show ? View.VISIBLE : View.GONE;
        ivCenterPlayBtn.setVisibility(visibility);
    }

    /**
     * INVISIBLE keeps the bottom row's spacing, so the remaining controls do not shift when a live
     * stream hides its time and seek views.
     */
    @Override
    public void enableLiveVideoUI(boolean live) {
        if(live) {
            videoDuration.setVisibility(View.INVISIBLE);
            seekBar.setVisibility(View.INVISIBLE);
            videoCurrentTime.setVisibility(View.INVISIBLE);
        } else {
            videoDuration.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            videoCurrentTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMenuButton(boolean show) {
        menuButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCustomMenuButtonClickListener(@NonNull View.OnClickListener onMenuButtonClickListener) {
        this.onMenuButtonClickListener = onMenuButtonClickListener;
    }

    @Override
    public void showCurrentTime(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        videoCurrentTime.setVisibility(visibility);
    }

    @Override
    public void showDuration(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        videoDuration.setVisibility(visibility);
    }

    @Override
    public void showSeekBar(boolean show) {
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        seekBar.setVisibility(visibility);
    }

    public void showMuteIcon(boolean show) {
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        player_button_mute.setVisibility(visibility);
    }

    @Override
    public void showBufferingProgress(boolean show) {
        // Only stores the flag; the bars change on the next onVideoLoadedFraction call.
        showBufferingProgress = show;
    }

    public void showExtraView(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        extraViewsContainer.setVisibility(visibility);
    }

    @Override
    public void addView(@NonNull View view) {
        // Index 0 places each newly added view before those already in the container.
        extraViewsContainer.addView(view, 0);
    }

    @Override
    public void removeView(@NonNull View view) {
        extraViewsContainer.removeView(view);
    }

    @NonNull
    @Override
    public YouTubePlayerMenu getMenu() {
        return youTubePlayerMenu;
    }

    @Override
    public void setMenu(@NonNull YouTubePlayerMenu youTubePlayerMenu) {
        this.youTubePlayerMenu = youTubePlayerMenu;
    }


    @Override
    public void showFullscreenButton(boolean show) {
        fullScreenButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showLeftBottomIcon(boolean show) {
        ivIconLeftBottom.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showBottomProgressBar(boolean show) {
        bottomProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showCloseIcon(boolean show) {
        video_button_close.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCustomFullScreenButtonClickListener(@NonNull View.OnClickListener onFullScreenButtonClickListener) {
        this.onFullScreenButtonListener = onFullScreenButtonClickListener;
    }

    /**
     * Identity dispatch. The play-pause button and the centre button share one action, as do the
     * two mute icons.
     */
    @Override
    public void onClick(View view) {
        if (view == panel) {
            toggleControlsVisibility();

            // The external panel listener runs after the local toggle, so it sees the updated
            // isVisible state.
            if (onPanelClickListener != null) {
                onPanelClickListener.onClick(view);
            }
        } else if (view == playPauseButton || view == ivCenterPlayBtn) {
            onPlayButtonPressed();
        } else if (view == fullScreenButton) {
            onFullScreenButtonPressed();
        } else if (view == menuButton) {
            onMenuButtonPressed();
        } else if (view == player_button_mute || view == ivIconLeftBottom) {
            toggleMuteVolume();
        } else if (view == video_button_close) {
            // Closing does nothing locally; without an onBackClickListener the close button has no
            // effect.
            if (onBackClickListener != null) {
                onBackClickListener.onClick(view);
            }
        }
    }

    // 点返回时true不退出 false退出
    @Override
    public boolean onBackKeyDown(KeyEvent event) {
        if(mAnimationRunning) return true;

        if(isFullScreen){
            toggleScreen();
            return true;
        }
        return false;
    }

    private void toggleControls() {
        boolean playing = isPlaying;
        onPlayButtonPressed();

        // if the button is pressed to stop the video
        // we don't want to fade out the controls, let them be visible.
        if (!playing && isVisible) {
            return;
        }

        toggleControlsVisibility();
    }

    /**
     * A custom listener fully replaces the default menu popup; both receive menuButton as the
     * anchor.
     */
    private void onMenuButtonPressed() {
        if (onMenuButtonClickListener == null)
            youTubePlayerMenu.show(menuButton);
        else
            onMenuButtonClickListener.onClick(menuButton);
    }

    /**
     * Ignored until the player view reports it is prepared. A custom listener replaces the
     * library's own toggleFullScreen.
     */
    private void onFullScreenButtonPressed() {
        if (!youTubePlayerView.isPrepared())
            return;

        if (onFullScreenButtonListener == null)
            youTubePlayerView.toggleFullScreen();
        else
            onFullScreenButtonListener.onClick(fullScreenButton);
    }

    /**
     * Chooses by the isPlaying flag from the last state callback, not by the button icon.
     * setBizResumePlay records the chosen direction on the view.
     */
    private void onPlayButtonPressed() {
        if(!isReady)
            return;

        if (isPlaying) {
            youTubePlayer.pause();
            youTubePlayerView.setBizResumePlay(false);
        }
        else {
            youTubePlayer.play();
            youTubePlayerView.setBizResumePlay(true);
        }
    }

    private void updatePlayPauseButtonIcon(boolean isPlaying) {
        // Pause image while playing, play image otherwise; the centre button below follows the
        // same rule with its own images.
        int drawable = isPlaying ? R.drawable.player_ic_pause_36dp : R.drawable.player_ic_play_36dp;
        playPauseButton.setImageResource(drawable);
    }

    private void updateCenterPlayButtonIcon(boolean isPlaying){
        int drwable = isPlaying ? R.drawable.player_icon_pause : R.drawable.player_icon_play;
        ivCenterPlayBtn.setImageResource(drwable);
    }

    private void toggleControlsVisibility() {
        // Hides when the last target was visible and shows otherwise; both go through the gates in
        // fadeControls.
        fadeControls((isVisible) ? 0f : 1f);
    }

    /**
     * Sets isVisible before the animation runs, so a second tap during the 300 ms fade reverses
     * it. Example: a tap while playing and hidden calls fadeControls(1); the controls appear and
     * fadeOutRunnable hides them 3000 ms later through fadeControls(0).
     */
    private void fadeControls(final float finalAlpha) {

        if(!canFadeControls || !showUI)
            return;

        isVisible = finalAlpha != 0;

        // Showing while playing schedules the auto-hide. Any other call removes a pending hide, so
        // paused or manually hidden controls are not hidden again by a stale timer.
        if(finalAlpha == 1f && isPlaying)
            startFadeOutViewTimer();
        else
            handler.removeCallbacks(fadeOutRunnable);

        // ViewPropertyAnimator keeps one listener, so each call replaces the listener of the
        // previous fade.
        controlsRoot.animate().alpha(finalAlpha).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Visibility changes at the start when showing, so the alpha ramp is seen. It
                // changes at the end when hiding, so GONE views stop taking clicks only after they
                // have faded.
                if (finalAlpha == 1f) {
                    controlsRoot.setVisibility(View.VISIBLE);
                    ivCenterPlayBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (finalAlpha == 0f) {
                    controlsRoot.setVisibility(View.GONE);
                    ivCenterPlayBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        }).start();
    }

    /**
     * Delay before the controls fade out while playing.
     */
    private void startFadeOutViewTimer() {
        long delayMillis = 3000;
        handler.postDelayed(fadeOutRunnable, delayMillis);
    }


    // -------------- YouTubePlayerListener implementation - start ----------------------
    @Override
    public void onYouTubePlayerEnterFullScreen() {
        // Switches the full-screen button image to match the player's full-screen callbacks.
        fullScreenButton.setImageResource(R.drawable.player_icon_smaller);
    }

    @Override
    public void onYouTubePlayerExitFullScreen() {
        fullScreenButton.setImageResource(R.drawable.player_icon_enlarge);
    }

    private int playerState;

    /**
     * Clears any pending seek target, stores the state, updates isPlaying, and re-applies mute, in
     * that order. Then: states 1, 2 and 5 hide the spinner, open the fade gate and set the icons
     * (play state only for 1). Other states force the controls visible, and states 3 and -1 then
     * close the gate.
     */
    @Override
    public void onStateChange(int state) {
        newSeekBarProgress = -1;

        this.playerState = state;

        updateControlsState(state);
        // Runs on every transition, so the player's mute setting is pushed from isMute each time.
        setMute(isMute);

        // States 1, 2 and 5 let the controls fade out; the others keep them visible.
        if (state == 1
                || state == 2
                || state == 5 ) {
            panel.setBackgroundColor(ContextCompat.getColor(youTubePlayerView.getContext(), android.R.color.transparent));
            progressBar.setVisibility(View.GONE);
            if(showPlayPauseButton)
                playPauseButton.setVisibility(View.VISIBLE);
            canFadeControls = true;

            // Shadows the field on purpose for the icon choice; only state 1 counts as playing
            // here, while the field itself was already set in updateControlsState.
            boolean isPlaying = (state == 1);
            updatePlayPauseButtonIcon(isPlaying);
            updateCenterPlayButtonIcon(isPlaying);

            // Auto-hide runs only in state 1; states 2 and 5 cancel any pending hide so the
            // controls stay up.
            if(isPlaying) {
                startFadeOutViewTimer();
            } else {
                handler.removeCallbacks(fadeOutRunnable);
            }
        } else {
            updatePlayPauseButtonIcon(false);
            updateCenterPlayButtonIcon(false);
            // Called before canFadeControls is cleared, so the controls are still faded in when
            // the gate was open. When it was already closed, this call does nothing.
            fadeControls(1f);

            if(state == 3) {
                panel.setBackgroundColor(ContextCompat.getColor(youTubePlayerView.getContext(), android.R.color.transparent));
                canFadeControls = false;
            }

            if(state == -1) {
                canFadeControls = false;
                progressBar.setVisibility(View.GONE);
                if(showPlayPauseButton)
                    playPauseButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles only -1, 0, 1 and 2; other states leave isPlaying unchanged. States -1 and 0 also
     * clear the progress bars and duration text.
     */
    private void updateControlsState(int state) {
        switch (state) {
            case -1:
                resetUI();
                break;
            case 0:
                isPlaying = false;
                resetUI();

                showCenterPlayBtn(true);
                break;
            case 1:
                isPlaying = true;
                showCenterPlayBtn(false);
                break;
            case 2:
                isPlaying = false;
                showCenterPlayBtn(true);
                break;
        }

        // onStateChange sets both icons again right after calling this, so its choice is the one
        // that remains.
        updatePlayPauseButtonIcon(!isPlaying);
        updateCenterPlayButtonIcon(!isPlaying);
    }

    @Override
    public void onCurrentSecond(float second) {

        if(seekBarTouchStarted)
            return;

        if(newSeekBarProgress > 0 && !Utils.formatTime(second).equals(Utils.formatTime(newSeekBarProgress))) {
            // skip, wait player seek complete.
            return;
        }

        newSeekBarProgress = -1;

        // The cast truncates, so 12.9 seconds shows as 12; the bars count whole seconds.
        seekBar.setProgress((int) second);
        bottomProgressBar.setProgress((int) second);
    }

    @Override
    public void onVideoDuration(float duration) {
        videoDuration.setText(Utils.formatTime(duration));
        seekBar.setMax((int) duration);
        bottomProgressBar.setMax((int) duration);
    }

    @Override
    public void onVideoLoadedFraction(float loadedFraction) {
        // Buffered seconds are the fraction times the seek bar max, for example 0.5 × 200 = 100.
        // The bottom bar reuses that max, which onVideoDuration keeps equal to its own.
        if(showBufferingProgress) {
            seekBar.setSecondaryProgress((int)(loadedFraction * seekBar.getMax()));
            bottomProgressBar.setSecondaryProgress((int)(loadedFraction * seekBar.getMax()));
        } else {
            seekBar.setSecondaryProgress(0);
            bottomProgressBar.setSecondaryProgress(0);
        }
    }

    @Override
    public void onApiChange() {}

    @Override
    public void onPlaybackQualityChange(@NonNull String playbackQuality) {}

    @Override
    public void onPlaybackRateChange(@NonNull String playbackRate) {}

    @Override
    public void onError(int error) {}

    @Override
    public void onReady() {
        isReady = true;
        if (playPauseButton != null) {
            playPauseButton.setEnabled(true);
        }
        if (player_button_mute != null) {
            player_button_mute.setEnabled(true);
        }

        if(seekBar != null) {
            seekBar.setEnabled(true);
        }
        if(fullScreenButton != null) {
            fullScreenButton.setEnabled(true);
        }
    }

    @Override
    public void onVideoId(@NonNull String videoId) {}
    // -------------- YouTubePlayerListener implementation - end ----------------------



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for both drags and programmatic setProgress calls, so the current-time label
        // follows whichever source moved the bar.
        videoCurrentTime.setText(Utils.formatTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekBarTouchStarted = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(isPlaying)
            newSeekBarProgress = seekBar.getProgress();
        youTubePlayer.seekTo(seekBar.getProgress());
        seekBarTouchStarted = false;
    }


    // -------------- customize implementation - start ----------------------
    private void toggleMuteVolume() {
        isMute = !isMute;
        setMute(isMute);

        YouTubePlayerMuteListener muteListener = getMuteListener();
        if(null != muteListener) {
            muteListener.onMute(isMute);
        }
    }

    /**
     * Public entry that sets the flag, the player's mute, and both sound icons together, keeping
     * them in step.
     */
    public void setMute(boolean mute) {
        isMute = mute;
        youTubePlayer.setMute(mute);
        if (mute) {
            player_button_mute.setImageResource(R.drawable.player_icon_nosound);
            ivIconLeftBottom.setImageResource(R.drawable.player_icon_nosound);
        }
        else {
            player_button_mute.setImageResource(R.drawable.player_icon_sound);
            ivIconLeftBottom.setImageResource(R.drawable.player_icon_sound);
        }

    }

    public YouTubePlayerMuteListener getMuteListener() {
        return muteListener;
    }

    public void setMuteListener(YouTubePlayerMuteListener muteListener) {
        this.muteListener = muteListener;
    }

    /**
     * Empties both bars by setting progress and max to 0. The placeholder duration text is posted,
     * so it is applied on a later pass of the UI message queue.
     */
    private void resetUI() {
        seekBar.setProgress(0);
        seekBar.setMax(0);
        bottomProgressBar.setProgress(0);
        bottomProgressBar.setMax(0);

        videoDuration.post(new Runnable() {
            @Override
            public void run() {
                videoDuration.setText(R.string.player_null_time);
            }
        });
    }

    @Nullable
    public View.OnClickListener getOnBackClickListener() {
        return onBackClickListener;
    }

    public void setOnBackClickListener(@Nullable View.OnClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    public void setOnPanelClickListener(@Nullable View.OnClickListener onPanelClickListener) {
        this.onPanelClickListener = onPanelClickListener;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Set at the start of toggleScreen and again when an animation ends; onBackKeyDown reads it.
     */
    private boolean isFullScreen;

    /**
     * The direction comes from the player view's own isYTBFullScreen, not from isFullScreen. A
     * ToggleScreenListener that returns true takes over and the built-in animation is skipped, but
     * the flag has already been changed.
     */
    public void toggleScreen() {
        if (youTubePlayerView.isYTBFullScreen()) { // 要变为小窗口
            isFullScreen = false;

            if (mToggleScreenListener == null || !mToggleScreenListener.toNormalScreen()) {
                toNormalScreen();
            }

        } else { // 要变为全屏
            isFullScreen = true;

            if (mToggleScreenListener == null || !mToggleScreenListener.toFullScreen()) {
                toFullScreen();
            }
        }
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * Fired when the built-in grow or shrink animation ends; custom switches through
     * ToggleScreenListener do not trigger it.
     */
    public interface ScreenListener {
        void onFullScreenDone();
        void onNormalScreenDone();
    }

    private ScreenListener mScreenListener;
    private ToggleScreenListener mToggleScreenListener;

    /**
     * A 300 ms translationX animation to 0 serves as a clock. Its update listener interpolates the
     * player's size from the inline size to the decor size, and its margins from the saved window
     * location to 0. On the end callback it fills the decor view and resumes playback.
     */
    private void toFullScreen() {
        if (!prepareFullScreen()) {
            return;
        }
        ObjectAnimator translationXAni = ObjectAnimator.ofFloat(youTubePlayerView, "translationX", 0f);
        mNormalToFullSet = new AnimatorSet();
        mNormalToFullSet.setDuration(300);
        mNormalToFullSet.play(translationXAni);
        mNormalToFullSet.start();
        // Read just after start, so it is normally 0; each frame's fraction is the elapsed play
        // time over the 300 ms duration.
        final long startTime = translationXAni.getCurrentPlayTime();
        // 执行一个动画来放大视频
        translationXAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long cTime = animation.getCurrentPlayTime();
                long sTime = animation.getDuration();
                float fraction = (cTime - startTime) * 1.0f / sTime;
                int currentWidth = mDecorView.getWidth();
                int currentHeight = mDecorView.getHeight();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Example: inline 400×225 at (0, 300), decor 1080×1920, fraction 0.5 gives
                // 740×1072 with topMargin 150.
                params.width = (int) (mWidth + (currentWidth - mWidth) * fraction);
                params.height = (int) (mHeight + (currentHeight - mHeight) * fraction);
                params.topMargin = mNormalLocation[1] - (int)(mNormalLocation[1] * fraction);
                params.leftMargin = mNormalLocation[0] - (int)(mNormalLocation[0] * fraction);
                params.gravity = Gravity.NO_GRAVITY;
                youTubePlayerView.setLayoutParams(params);

                // Only on API level 18, the window fullscreen flag is set once the animation
                // passes 20 percent; statusBarHide stops it from being set again on later frames.
                if(Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if(fraction > 0.2 && statusBarHide == false) {
                        Window window = ((Activity) youTubePlayerView.getContext()).getWindow();
                        window.setFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);

                        statusBarHide = true;
                    }
                }
            }
        });

        mNormalToFullSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.topMargin = 0;
                params.leftMargin = 0;
                params.bottomMargin = 0;
                params.rightMargin = 0;
                params.gravity = Gravity.NO_GRAVITY;
                youTubePlayerView.setLayoutParams(params);

                mAnimationRunning = false;
                youTubePlayerView.requestLayout();

                isFullScreen = true;
                if (mScreenListener != null) {
                    mScreenListener.onFullScreenDone();
                }

                youTubePlayerView.setBizResumePlay(true);
                youTubePlayer.play();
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
     * Returns false without side effects when the view is detached, the context is not an
     * Activity, or an animation runs. Otherwise it locks out further toggles and records the
     * parent, index, params, window location, translation and sizes. Then it moves the view into
     * the decor view at the same window position and size, so the grow starts where the view was.
     */
    private boolean prepareFullScreen() {
        statusBarHide = false;
        final Context context = youTubePlayerView.getContext();
        if(youTubePlayerView.getParent() == null || !(context instanceof Activity) ||  mAnimationRunning) {
            return false;
        }

        mAnimationRunning = true;

        rootView = (ViewGroup) youTubePlayerView.getParent();
        mIndex = rootView.indexOfChild(youTubePlayerView);
        // The cast throws ClassCastException if the parent's layout params are not
        // MarginLayoutParams.
        mLayoutParams = (ViewGroup.MarginLayoutParams) youTubePlayerView.getLayoutParams();

        mNormalLocation = new int[2];
        // A fresh array is filled each time, so the shrink animation returns to the position
        // captured at this full-screen entry.
        youTubePlayerView.getLocationInWindow(mNormalLocation);

        translationX = youTubePlayerView.getTranslationX();
        translationY = youTubePlayerView.getTranslationY();

        if (mDecorView == null) {
            mDecorView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        }

        // Computed only while still 0, then reused by both directions; the shrink animation starts
        // its width from this value.
        mFullHeight = mFullHeight == 0 ? UiUtils.getRealWidthInPx(context) : mFullHeight;
        mFullWidth = UiUtils.getVideoWidthInLandscape((Activity) context);
        mWidth = youTubePlayerView.getWidth();
        mHeight = youTubePlayerView.getHeight();

        // Skipped when the decor view is already the parent, for example when a previous restore
        // left the view there.
        if (youTubePlayerView.getParent() != mDecorView) {
            rootView.removeView(youTubePlayerView);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    mWidth, mHeight);
            params.gravity = Gravity.NO_GRAVITY;
            params.topMargin = mNormalLocation[1];
            params.leftMargin = mNormalLocation[0];
            mDecorView.removeView(youTubePlayerView);
            mDecorView.addView(youTubePlayerView, params);
        }

        return true;
    }

    /**
     * Mirror of toFullScreen. Width eases from mFullHeight to mWidth and height from mFullWidth to
     * mHeight, while the margins grow from 0 back to the saved location. The end callback restores
     * the original params and parent.
     */
    private void toNormalScreen() {
        if (!prepareNormalScreen()) {
            return;
        }
        ObjectAnimator translationXAni = ObjectAnimator.ofFloat(youTubePlayerView, "translationX", 0f);
        mFullScreenToNormalSet = new AnimatorSet();
        mFullScreenToNormalSet.setDuration(300);
        mFullScreenToNormalSet.play(translationXAni);
        mFullScreenToNormalSet.start();
        final long startTime = translationXAni.getCurrentPlayTime();
        // 执行一个动画来缩小视频
        translationXAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long cTime = animation.getCurrentPlayTime();
                long sTime = animation.getDuration();
                float fraction = (cTime - startTime) * 1.0f / sTime;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Example: mFullHeight 1920, mWidth 400, fraction 0.25 gives 1920 − 380 = 1540.
                params.width = mFullHeight - (int) ((mFullHeight - mWidth) * fraction);
                params.height = mFullWidth - (int) ((mFullWidth - mHeight) * fraction);
                params.topMargin = (int) (mNormalLocation[1] * fraction);
                params.leftMargin = (int) (mNormalLocation[0] * fraction);
                params.gravity = Gravity.NO_GRAVITY;
                youTubePlayerView.setLayoutParams(params);
            }
        });
        mFullScreenToNormalSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimationRunning = false;
                mLayoutParams.width = mWidth;
                mLayoutParams.height = mHeight;
                youTubePlayerView.setLayoutParams(mLayoutParams);
                // When the original parent was the decor view itself, the view stays in place and
                // only its params change.
                if (mDecorView != rootView) {
                    mDecorView.removeView(youTubePlayerView);
                    if (rootView.getChildCount() > mIndex) {
                        rootView.removeView(youTubePlayerView);
                        rootView.addView(youTubePlayerView, mIndex);
                    } else {
                        rootView.removeView(youTubePlayerView);
                        rootView.addView(youTubePlayerView, rootView.getChildCount());
                    }
                }
                youTubePlayerView.setTranslationX(translationX);
                youTubePlayerView.setTranslationY(translationY);
                youTubePlayerView.requestLayout();

                isFullScreen = false;
                if (mScreenListener != null) {
                    mScreenListener.onNormalScreenDone();
                }
                // Playback restarts through the view here, whereas the full-screen end uses the
                // player and also sets setBizResumePlay.
                youTubePlayerView.play();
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
     * Shares the preconditions and lock of prepareFullScreen but records no layout; it reuses what
     * prepareFullScreen saved. On API level 18 it also clears the fullscreen and no-limits window
     * flags before shrinking.
     */
    private boolean prepareNormalScreen() {
        Context context = youTubePlayerView.getContext();
        if(youTubePlayerView.getParent() == null || !(context instanceof Activity) ||  mAnimationRunning) {
            return false;
        }

        mAnimationRunning = true;
        mFullHeight = mFullHeight == 0 ? UiUtils.getRealWidthInPx(context) : mFullHeight;
        mFullWidth = UiUtils.getVideoWidthInLandscape((Activity) context);
        if (mDecorView == null) {
            mDecorView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        }

        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Activity activity = (Activity)context;
            WindowManager.LayoutParams attrs=activity.getWindow().getAttributes();
            attrs.flags &=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        return true;
    }

    public void setToggleScreenListener(ToggleScreenListener listener) {
        this.mToggleScreenListener = listener;
    }

    /**
     * Consulted by toggleScreen before the built-in animation, after isFullScreen has already been
     * set to the target mode.
     */
    public interface ToggleScreenListener {
        // Return true when the switch is handled here, so the default animation is skipped.
        boolean toFullScreen();
        boolean toNormalScreen();
    }


    public void setScreenListener(ScreenListener listener) {
        this.mScreenListener = listener;
    }

    /**
     * Releases the back-key hook registered in the constructor; after this call onBackKeyDown is
     * no longer reached through it.
     */
    public void playerViewDestroy(){
        // Only created when the player view lives in an Activity.
        if (mKeyBackController == null) {
            return;
        }
        mKeyBackController.unregisterKeyBackEventListener(this);
        mKeyBackController.destroy();
    }

    // -------------- customize implementation - end ----------------------
}
