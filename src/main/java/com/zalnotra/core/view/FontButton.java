/*
 * A button whose typeface comes from FontStyle, chosen by the fontTextName and fontTextStyle
 * attributes of the shared FontTextView styleable. Constructors that receive attributes read them
 * first and then apply the typeface. The one-argument constructor passes a null name and style 0.
 */
package com.zalnotra.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.zalnotra.android.uiutils.FontStyle;
import com.zalnotra.android.widgets.R;

public class FontButton extends AppCompatButton {

    private String fontName;
    private int fontStyle;

    public FontButton(Context context) {
        super(context);
        initTypeface();
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        getFontNameFromAttr(attrs);
        initTypeface();
    }

    public FontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getFontNameFromAttr(attrs);
        initTypeface();
    }

    private void initTypeface() {
        // Skipped in layout preview, so the editor keeps the default typeface.
        if (isInEditMode()) {
            return;
        }

        Typeface typeface = FontStyle.getCurrentTypeface(getContext(), fontStyle, fontName);
        setTypeface(typeface);
    }

    private void getFontNameFromAttr(AttributeSet attrs) {
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);

        if (styledAttributes != null) {
            fontName = styledAttributes.getString(R.styleable.FontTextView_fontTextName);
            // Style defaults to 0 when the attribute is absent; the name stays null.
            fontStyle = styledAttributes.getInt(R.styleable.FontTextView_fontTextStyle, 0);
            // Both values are copied out before recycle, since the TypedArray must not be read
            // after it is returned.
            styledAttributes.recycle();
        }
    }
}
