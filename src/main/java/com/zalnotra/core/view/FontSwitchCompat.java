/*
 * A switch whose typeface comes from FontStyle, chosen by the fontTextName and fontTextStyle
 * attributes of the shared FontTextView styleable. Attribute-taking constructors read them before
 * applying the typeface. The one-argument constructor uses a null name and style 0.
 */
package com.zalnotra.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.zalnotra.android.uiutils.FontStyle;
import com.zalnotra.android.widgets.R;

public class FontSwitchCompat extends SwitchCompat {

    private String fontName;
    private int fontStyle;

    public FontSwitchCompat(Context context) {
        super(context);
        initFont();
    }

    public FontSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        getFontNameFromAttr(attrs);
        initFont();
    }

    public FontSwitchCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getFontNameFromAttr(attrs);
        initFont();
    }

    /**
     * Package-private and free of any edit-mode check, so it also runs in layout preview and can
     * be called again to reapply the stored name and style.
     */
    void initFont() {
        Typeface typeface = FontStyle.getCurrentTypeface(getContext(), fontStyle, fontName);
        setTypeface(typeface);
    }

    private void getFontNameFromAttr(AttributeSet attrs) {
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);

        if (styledAttributes != null) {
            fontName = styledAttributes.getString(R.styleable.FontTextView_fontTextName);
            // Style defaults to 0 when absent; values are copied before the TypedArray is
            // recycled.
            fontStyle = styledAttributes.getInt(R.styleable.FontTextView_fontTextStyle, 0);
            styledAttributes.recycle();
        }
    }
}
