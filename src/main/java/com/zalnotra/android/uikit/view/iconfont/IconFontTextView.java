/*
 * A text view that takes the shared icon typeface when it is attached to a window and gives up its
 * registration when detached, so the typeface is kept only while such views are on screen.
 */
package com.zalnotra.android.uikit.view.iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconFontTextView extends TextView {
    public IconFontTextView(Context context) {
        super(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        setTypeface(IconFont.refer(this));
        // Turns off the extra font padding above and below the glyphs, so the view's height
        // follows the icon itself.
        setIncludeFontPadding(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the typeface before unregistering, so this view no longer holds the font that the
        // registry may drop.
        setTypeface(null);

        IconFont.unRefer(this);

        super.onDetachedFromWindow();
    }

    @Override
    public Typeface getTypeface() {
        return IconFont.refer(this);
    }
}
