/*
 * A RelativeLayout that inflates a layout holding an image and a quantity badge and exposes both
 * child views; the Dinamic click handler finds such views among a clicked view's siblings and
 * hides the badge.
 */
package com.zalnotra.android.dinamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zalnotra.android.compat.R;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.core.view.FontTextView;

public class ImageViewWithPrompt extends RelativeLayout {

    private TUrlImageView imageView;
    private FontTextView redDot;


    public ImageViewWithPrompt(Context context) {
        super(context);
        initView();
    }

    public ImageViewWithPrompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageViewWithPrompt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this once; inflate attaches the layout to this view, so calling it
     * again adds a second copy of the children.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.laz_compat_image_view_with_prompt, this, true);
        imageView = findViewById(R.id.image_view);
        redDot = findViewById(R.id.quantity);

    }

    public TUrlImageView getImageView() {
        return imageView;
    }

    /**
     * Returns the badge view found under the quantity ID, which the click handler sets to GONE.
     */
    public FontTextView getQuantity() {
        return  redDot;
    }

}
