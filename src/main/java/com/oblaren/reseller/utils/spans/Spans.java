/*
 * Static factories that return a Span wrapping a StyleSpanBuilder for bold, italic or bold-italic
 * text; the private constructor blocks instances.
 */
package com.oblaren.reseller.utils.spans;

import android.graphics.Typeface;

public class Spans {
    private Spans(){}


    public static Span bold() {
        return new Span(new StyleSpanBuilder(Typeface.BOLD));
    }

    public static Span italic() {
        return new Span(new StyleSpanBuilder(Typeface.ITALIC));
    }

    public static Span boldItalic() {
        return new Span(new StyleSpanBuilder(Typeface.BOLD_ITALIC));

    }
}
