/*
 * Centres the first layer vertically at its own intrinsic height whenever the bounds change,
 * before the normal layer bounds are worked out.
 */
package com.oblaren.android.photoeditor.view.widget.drawable;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.annotation.NonNull;

public class CompatProgressDrawable extends LayerDrawable {
    public CompatProgressDrawable(@NonNull Drawable[] layers) {
        super(layers);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        final Drawable bg = getDrawable(0);
        // Half the spare height goes above and below: bounds 40 high and a background 10 high give
        // an inset of 15.
        int inset = (int) ((bounds.height() - bg.getIntrinsicHeight()) * 0.5f);
        setLayerInset(0, 0, inset, 0, inset);
        // The inset is set first so that the superclass lays out layer 0 with the new inset.
        super.onBoundsChange(bounds);
    }
}
