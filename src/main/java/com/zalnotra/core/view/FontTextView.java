/*
 * Text view whose typeface is looked up from a font name and style given as XML attributes, with
 * optional underlining through a paint flag.
 */
package com.zalnotra.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalnotra.android.uiutils.FontStyle;
import com.zalnotra.android.widgets.R;

public class FontTextView extends TextView{

    private String fontName;
    private int fontStyle;
    private boolean fontUnderline;

    public FontTextView(Context context) {
        super(context);
        setTypeface(FontStyle.getCurrentTypeface(getContext(), fontStyle, fontName));
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getFontNameFromAttr(attrs);
        // Only this constructor skips the typeface and underline in the layout editor preview; the
        // three-argument one always applies them.
        if (!isInEditMode()){
            setTypeface(FontStyle.getCurrentTypeface(getContext(), fontStyle, fontName));
            if (fontUnderline) {
                // OR-ing adds the underline bit and keeps every other paint flag already set.
                setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        }
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getFontNameFromAttr(attrs);

        setTypeface(FontStyle.getCurrentTypeface(getContext(), fontStyle, fontName));

        if (fontUnderline) {
            setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    private void getFontNameFromAttr(AttributeSet attrs){
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
        if (typedArray != null){
            fontName = typedArray.getString(R.styleable.FontTextView_fontTextName);
            fontStyle = typedArray.getInt(R.styleable.FontTextView_fontTextStyle, 0);
            // Underlining is off unless the attribute is given.
            fontUnderline = typedArray.getBoolean(R.styleable.FontTextView_fontUnderLine, false);
            typedArray.recycle();
        }
    }
}
