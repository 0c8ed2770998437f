/*
 * Builds one styled Spannable from an ordered list of text pieces. Each piece carries its own
 * size, color and optional font style. Callers create a builder with a context, append SpanWrapper
 * pieces in order, then call build. build concatenates the texts and applies each piece's spans
 * only over its own character range. The context is used only to resolve font styles.
 */
package com.zalnotra.msg.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.zalnotra.android.uiutils.FontStyle;

import java.util.ArrayList;
import java.util.List;

public class SpannableBuilder {

    private List<SpanWrapper> list;
    private Context context;

    /**
     * Sentinel meaning no font style, so build applies no typeface span.
     */
    private static int NO_TEXT_STYLE = -1;

    public static class SpanWrapper {
        public String text;

        /**
         * Applied through AbsoluteSizeSpan's int constructor, which takes pixels.
         */
        public int textSize;

        /**
         * Applied as a ForegroundColorSpan, so it is a packed color int.
         */
        public int textColor;

        public int textStyle = NO_TEXT_STYLE;

        public SpanWrapper(String text, int textSize, int textColor) {
            this.text = text;
            this.textSize = textSize;
            this.textColor = textColor;
        }

        public SpanWrapper(String text, int textSize, int textColor, int textStyle) {
            this(text, textSize, textColor);
            this.textStyle = textStyle;
        }
    }

    private SpannableBuilder(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public static SpannableBuilder create(Context context) {
        return new SpannableBuilder(context);
    }

    /**
     * Returns this so calls can be chained; pieces are rendered in append order.
     */
    public SpannableBuilder append(SpanWrapper spanWrapper) {
        list.add(spanWrapper);
        return this;
    }

    public Spannable build() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // start and end bound the current piece inside the combined text. With "ab" then "cde",
        // the spans cover 0 to 2 and then 2 to 5.
        int start = 0, end = 0;
        for (int i = 0; i < list.size(); i++) {
            SpanWrapper spanWrapper = list.get(i);
            // A piece with null text fails here, since its length is read.
            end += spanWrapper.text.length();
            spannableStringBuilder.append(spanWrapper.text);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at a piece's edges from taking on
            // its style.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(spanWrapper.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(spanWrapper.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (spanWrapper.textStyle != NO_TEXT_STYLE) {
                // Resolves the typeface for the given style through FontStyle, using the builder's
                // context.
                Typeface typeface = FontStyle.getCurrentTypeface(context, spanWrapper.textStyle);
                spannableStringBuilder.setSpan(new CustomTypefaceSpan("", typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The next piece starts where this one ended, so the ranges never overlap.
            start = end;
        }
        // An empty list yields an empty Spannable.
        return spannableStringBuilder;
    }

    public Context getContext() {
        return context;
    }
}
