package com.zalnotra.android.uikit.view.image;

import com.taobao.phenix.bitmap.BitmapProcessor;

/**
 * Extra load options of a TUrlImageView: bitmap processors applied to the decoded image, and
 * whether a smaller cached copy may show first or a larger cached one be scaled down.
 */
public class PhenixOptions {

    public BitmapProcessor[] bitmapProcessors;
    public boolean preloadWithSmall;
    public boolean scaleFromLarge;

    public PhenixOptions bitmapProcessors(BitmapProcessor... processors) {
        this.bitmapProcessors = processors;
        return this;
    }

    public PhenixOptions preloadWithSmall(boolean preloadWithSmall) {
        this.preloadWithSmall = preloadWithSmall;
        return this;
    }

    public PhenixOptions scaleFromLarge(boolean scaleFromLarge) {
        this.scaleFromLarge = scaleFromLarge;
        return this;
    }
}
