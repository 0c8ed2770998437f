package com.zalnotra.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;
import com.zalnotra.android.uiutils.FontStyle;
import com.zalnotra.android.widgets.R;

/**
 * Custom {@link TextInputEditText} view for dynamic {@link android.graphics.Typeface}.
 */
public class FontTextInputEditText extends TextInputEditText {

    /**
     * Filled from the FontTextView styleable; they stay null and 0 when no attributes are given,
     * as in the single-argument constructor.
     */
    private String fontName;
    private int fontStyle;

    public FontTextInputEditText(Context context) {
        super(context);
        // The typeface is applied once, after any attributes are read, and each constructor does
        // the same; nothing here refreshes it later.
        setTypeface(FontStyle.getCurrentTypeface(getContext(), fontStyle, fontName));
    }

    public FontTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        getFontNameFromAttr(attrs);
        setTypeface(FontStyle.getCurrentTypeface(getContext(), fontStyle, fontName));
    }

    public FontTextInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getFontNameFromAttr(attrs);
        setTypeface(FontStyle.getCurrentTypeface(getContext(), fontStyle, fontName));
    }

    /**
     * Reads the same fontTextName and fontTextStyle attributes as the other font views, with the
     * style defaulting to 0. It recycles the TypedArray only after both values are copied.
     */
    private void getFontNameFromAttr(AttributeSet attrs) {
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
        if (styledAttributes != null) {
            fontName = styledAttributes.getString(R.styleable.FontTextView_fontTextName);
            fontStyle = styledAttributes.getInt(R.styleable.FontTextView_fontTextStyle, 0);
            styledAttributes.recycle();
        }
    }
}
