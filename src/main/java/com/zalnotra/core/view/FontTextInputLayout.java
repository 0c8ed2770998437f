/*
 * Makes a Material text input layout draw its own text and its error message in a typeface chosen
 * from a font name and style read from XML attributes, and tints the inner edit text's background
 * by focus and error state. Each constructor first reads the attributes where given, then calls
 * initFont. setError wraps non-empty messages in a span that carries the same typeface. Adding an
 * EditText child installs a focus listener that recolors the background on every focus change.
 */
package com.zalnotra.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.zalnotra.android.adapter.AdapterManager;
import com.zalnotra.android.uiutils.FontStyle;
import com.zalnotra.android.widgets.R;

public class FontTextInputLayout extends TextInputLayout {

    private String fontName;
    private int fontStyle;

    /**
     * Without attributes fontName stays null and fontStyle 0, so the typeface is looked up with
     * those defaults.
     */
    public FontTextInputLayout(Context context) {
        super(context);
        initFont();
    }

    public FontTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before initFont, because initFont reads the fields this fills in.
        getFontNameFromAttr(attrs);
        initFont();
    }

    public FontTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getFontNameFromAttr(attrs);
        initFont();
    }

    /**
     * Null or empty errors pass through unchanged; any other text is copied into a SpannableString
     * and given the typeface.
     */
    public void setError(@Nullable CharSequence error) {
        if (!TextUtils.isEmpty(error)) {
            SpannableString spannableString = new SpannableString(error);
            Typeface newFont = FontStyle.getCurrentTypeface(getContext(), fontStyle, fontName);
            // The span covers the whole message, e.g. 0 to 12 for a 12-character error.
            spannableString.setSpan(new FontSpan(newFont), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            super.setError(spannableString);
        }else{
            super.setError(error);
        }
    }

    void initFont(){
        setTypeface(FontStyle.getCurrentTypeface(getContext(), fontStyle, fontName));
    }

    private void getFontNameFromAttr(AttributeSet attrs){
        // Reads the FontTextView styleable, so this layout uses the same XML attribute names as
        // FontTextView.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
        if (typedArray != null){
            fontName = typedArray.getString(R.styleable.FontTextView_fontTextName);
            // Falls back to style 0 when the attribute is absent.
            fontStyle = typedArray.getInt(R.styleable.FontTextView_fontTextStyle, 0);
            typedArray.recycle();
        }
    }

    /**
     * The superclass registers the EditText child first, so init runs after super.addView and
     * getEditText can return it.
     */
    public void addView(View child, int index, @NonNull ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText) {
            init();
        }
    }

    private void init() {
        final EditText editText = getEditText();
        if (editText == null) {
            return;
        }

        // A view holds one focus listener, so this replaces any the edit text already had.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View view, boolean focused) {
                update(editText, focused);
            }
        });
    }

    /**
     * An error always gives red, whatever the focus. With no error, focused gives blue and
     * unfocused gives grey. SRC_IN keeps the drawable's shape but swaps its colour. The tint is
     * only recomputed on focus changes, not when setError is called.
     */
    private void update(EditText editText, boolean focused) {
        Drawable background = editText.getBackground();
        if (background == null) return;
        // Colours are resolved against the application context from the AdapterManager singleton,
        // not the view's own context.
        Context context = AdapterManager.getInstance().getApplicationContext();
        if (getError() == null) {
            if (focused) {
                background.setColorFilter(ContextCompat.getColor(context, R.color.laz_ui_lzd_blue), PorterDuff.Mode.SRC_IN);
            } else {
                background.setColorFilter(ContextCompat.getColor(context, R.color.laz_ui_lzd_grey), PorterDuff.Mode.SRC_IN);
            }
        } else {
            background.setColorFilter(ContextCompat.getColor(context, R.color.laz_ui_lzd_red), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Sets the typeface both for measuring and for drawing, so the measured width matches the
     * drawn glyphs.
     */
    private static final class FontSpan extends MetricAffectingSpan {
        private final Typeface newFont;

        private FontSpan(Typeface newFont) {
            this.newFont = newFont;
        }

        @Override
        public void updateDrawState(TextPaint p) {
            p.setTypeface(newFont);
        }

        @Override
        public void updateMeasureState(TextPaint p) {
            p.setTypeface(newFont);
        }
    }

}
