package com.zalnotra.msg.widget.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * Picture of the chat loaded from an address, optionally fading in when it arrives.
 */
public class IMPhotoView extends TUrlImageView {

    private static final long FADE_DURATION = 300;
    private boolean mFadeIn;

    public IMPhotoView(Context context) {
        super(context);
    }

    public IMPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFadeIn(boolean fadeIn) {
        mFadeIn = fadeIn;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mFadeIn && drawable != null) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(FADE_DURATION).start();
        }
    }
}
