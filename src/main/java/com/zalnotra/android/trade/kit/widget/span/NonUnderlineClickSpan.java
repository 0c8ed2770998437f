/*
 * Base for clickable text spans drawn in one fixed colour with no underline; subclasses provide
 * onClick.
 */
package com.zalnotra.android.trade.kit.widget.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.ColorInt;

public abstract class NonUnderlineClickSpan extends ClickableSpan {

    private int textColor;

    public NonUnderlineClickSpan(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}
