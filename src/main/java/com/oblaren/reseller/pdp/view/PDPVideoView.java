/*
 * Wraps a LazVideoView together with two sound icons, and starts out with a screen-wide square
 * video that is muted, with only the bottom-left icon visible. Tapping either icon tells an
 * optional AudioClickListener the new mute state, then flips the mute state and both icon images
 * together. Most other methods forward to the inner video view when it was found, and otherwise
 * return fixed defaults.
 */
package com.oblaren.reseller.pdp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.utils.UICommonUtils;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.android.videosdk.params.LazVideoViewParams;
import com.zalnotra.android.videosdk.widget.LazVideoView;

public class PDPVideoView extends FrameLayout implements View.OnClickListener {

    private LazVideoView mLazVideoView;
    private TUrlImageView mMuteImage;
    private TUrlImageView mIvIconLeftBottom;
    private AudioClickListener mAudioClickListener;

    public PDPVideoView(Context context) {
        this(context, null);
    }

    public PDPVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PDPVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The order matters here. setVideoRatio needs mLazVideoView already bound, and setMute reads
     * both icons without a null check, so both must be found before it runs.
     */
    private void init() {
        FrameLayout.inflate(getContext(), R.layout.pdp_video_view_layout, this);
        mLazVideoView = findViewById(R.id.pdp_video_view);
        //方形1：1
        setVideoRatio(1.0f);

        mMuteImage = findViewById(R.id.sound_mute_img);
        mIvIconLeftBottom = findViewById(R.id.iv_icon_left_bottom);
        mMuteImage.setOnClickListener(this);
        mIvIconLeftBottom.setOnClickListener(this);

        hideMuteIcon();
        setMute(true);
        showLeftBottomIcon();
    }

    public LazVideoView getLazVideoView() {
        return mLazVideoView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both icons share this handler, so either one toggles the same mute state.
        if (id == R.id.sound_mute_img || id == R.id.iv_icon_left_bottom) {
            if (mAudioClickListener != null) {
                // isMute() is read again here before setMute changes anything, so the listener and
                // setMute get the same new value. For example, while muted the listener receives
                // false and the view is then unmuted.
                mAudioClickListener.onMute(!isMute());
            }
            setMute(!isMute());
        }
    }

    /**
     * The ratio is width divided by height, and zero or negative values fall back to 1 (square).
     * The width is the whole screen width from the app context. For example, 1080 px at ratio 16/9
     * gives a height of 1080*9/16 = 607.5, which the int cast truncates to 607.
     */
    public void setVideoRatio(float ratio) {
        if (ratio <= 0) {
            ratio = 1.0f;
        }
        int screenWidth = UICommonUtils.getScreenWidth(AppContext.getContext());
        ViewGroup.LayoutParams params = mLazVideoView.getLayoutParams();
        params.width = screenWidth;
        params.height = (int)(screenWidth / ratio);
        mLazVideoView.setLayoutParams(params);
    }

    public void showMuteIcon() {
        if (mMuteImage != null) {
            mMuteImage.setVisibility(VISIBLE);
        }
    }

    public void hideMuteIcon() {
        if (mMuteImage != null) {
            mMuteImage.setVisibility(GONE);
        }
    }

    public void showLeftBottomIcon() {
        if (mIvIconLeftBottom != null) {
            mIvIconLeftBottom.setVisibility(VISIBLE);
        }
    }

    public void hideLeftBottomIcon() {
        if (mIvIconLeftBottom != null) {
            mIvIconLeftBottom.setVisibility(GONE);
        }
    }

    /**
     * Both icon images are switched whether or not the icons are visible, so whichever one is
     * shown later already matches the mute state.
     */
    public void setMute(boolean isMute) {
        if (isMute) {
            mMuteImage.setImageResource(R.drawable.pdp_sound_close);
            mIvIconLeftBottom.setImageResource(R.drawable.pdp_sound_close);
        } else {
            mMuteImage.setImageResource(R.drawable.pdp_sound_open);
            mIvIconLeftBottom.setImageResource(R.drawable.pdp_sound_open);
        }
        if (mLazVideoView != null) {
            mLazVideoView.setMute(isMute);
        }
    }

    public void start() {
        if (mLazVideoView != null) {
            mLazVideoView.start();
        }
    }

    public void pause() {
        LLog.d("ShortVideo", "pause--");
        if (mLazVideoView != null) {
            mLazVideoView.pause();
        }
    }

    public void release() {
        LLog.d("ShortVideo", "release--");
        if (mLazVideoView != null) {
            mLazVideoView.release();
        }
    }

    /**
     * Without an inner video view, the getters below return fixed values: an empty token, false
     * for the state queries, 0 for the position, and -1 for the duration.
     */
    public String getToken() {
        if (mLazVideoView != null) {
            return mLazVideoView.getToken();
        }
        return "";
    }

    public void setLooping(boolean loop) {
        if (mLazVideoView != null) {
            mLazVideoView.setLooping(loop);
        }
    }

    public void setVideoParams(LazVideoViewParams params) {
        if (mLazVideoView != null) {
            mLazVideoView.setVideoParams(params);
        }
    }

    public void setToken(String token) {
        if (mLazVideoView != null) {
            mLazVideoView.setToken(token);
        }
    }

    public void setScaleType(int scaleType) {
        if (mLazVideoView != null) {
            mLazVideoView.setScaleType(scaleType);
        }
    }

    public boolean isPlaying() {
        if (mLazVideoView != null) {
            return mLazVideoView.isPlaying();
        }
        return false;
    }

    public boolean isMute() {
        if (mLazVideoView != null) {
            return mLazVideoView.isMute();
        }
        return false;
    }

    public boolean isLooping() {
        if (mLazVideoView != null) {
            return mLazVideoView.isLooping();
        }
        return false;
    }

    public void showCover(boolean showCover) {
        if (mLazVideoView != null) {
            mLazVideoView.showCover(showCover);
        }
    }

    public int getCurrentPosition() {
        if (mLazVideoView != null) {
            return mLazVideoView.getCurrentPosition();
        }
        return 0;
    }

    public int getVideoDuration() {
        if (mLazVideoView != null) {
            return mLazVideoView.getVideoDuration();
        }
        return -1;
    }

    public void setOnCompletionListener(LazVideoView.OnCompletionListener listener) {
        if (mLazVideoView != null) {
            mLazVideoView.setOnCompletionListener(listener);
        }
    }

    public void setOnInfoListener(LazVideoView.OnInfoListener listener) {
        if (mLazVideoView != null) {
            mLazVideoView.setOnInfoListener(listener);
        }
    }

    public void setAudioClickListener(AudioClickListener audioClickListener) {
        mAudioClickListener = audioClickListener;
    }

    /**
     * Called from onClick with the state the view is about to switch to, before the switch
     * happens.
     */
    public interface AudioClickListener {
        void onMute(boolean isMute);
    }

}
