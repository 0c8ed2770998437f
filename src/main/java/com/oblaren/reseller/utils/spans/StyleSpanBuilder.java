/*
 * Builds an Android StyleSpan from a Typeface style constant, creating a new span on every build
 * call.
 */
package com.oblaren.reseller.utils.spans;

import android.text.style.StyleSpan;

import org.jetbrains.annotations.NotNull;

public final class StyleSpanBuilder implements SpanBuilder {


    private final int style;

   @Override
    @NotNull
    public Object build() {
       return new StyleSpan(style);
    }

    public StyleSpanBuilder(int style) {
        this.style = style;
    }
}
