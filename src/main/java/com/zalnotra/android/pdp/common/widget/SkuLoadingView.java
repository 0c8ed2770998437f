/*
 * Full-area loading overlay that plays an animated drawable over a background view. init starts a
 * Phenix load of a local drawable with this view as its success listener. onHappen installs and
 * starts the animation only when the final result is an AnimatedImageDrawable, and
 * onDetachedFromWindow stops it.
 */
package com.zalnotra.android.pdp.common.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnotra.android.pdp.common.R;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.taobao.phenix.animate.AnimatedImageDrawable;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.request.SchemeInfo;

public class SkuLoadingView extends FrameLayout implements IPhenixListener<SuccPhenixEvent> {

    private TUrlImageView loading;
    private View loadingBg;
    private AnimatedImageDrawable animatedImageDrawable;

    public SkuLoadingView(Context context) {
        this(context, null);
    }

    public SkuLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkuLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.pdp_sku_loading, this);
        loading = findViewById(R.id.loading_progress);
        loadingBg = findViewById(R.id.loading_bg);
        loadingBg.setVisibility(VISIBLE);
        //不然后面的点击事件会穿透到页面中去
        setClickable(true);
        // The local drawable is wrapped as a resource scheme so Phenix can load it like a remote
        // image. Success results come back to onHappen.
        Phenix.instance().load(SchemeInfo.wrapRes(R.drawable.pdp_sku_loading_drawable)).succListener(this).into(loading);
    }

    @Override
    public boolean onHappen(SuccPhenixEvent event) {
        // Intermediate results are skipped so the animation starts only from the final drawable.
        if (event.getDrawable() != null && !event.isIntermediate()) {
            BitmapDrawable drawable = event.getDrawable();
            if (drawable instanceof AnimatedImageDrawable) {
                loading.setImageDrawable(drawable);
                animatedImageDrawable = ((AnimatedImageDrawable) drawable);
                animatedImageDrawable.start();
                loadingBg.setVisibility(VISIBLE);
            }
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stays null when no animated drawable was ever delivered, so there is nothing to stop.
        if (animatedImageDrawable != null) {
            animatedImageDrawable.stop();
        }
    }
}
