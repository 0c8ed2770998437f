/*
 * Builds an input row: a FontEditText that fills the width, with a clear icon on its right that
 * empties the field when tapped. The icon shows only while the field has focus and holds text.
 * That is worked out again on each focus change of the inner field, after the outside focus
 * listener has been told. A back-key release seen before the input method is reported through
 * OnKeyboardListener as the keyboard closing. Every constructor runs init, so both children exist
 * before any setter or getter is used.
 */
package com.oblaren.reseller.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.utils.ViewUtils;
import com.zalnotra.core.view.FontEditText;

/**
 * 带清除键的EditText
 */

public class AddressCleanableEditText extends LinearLayout {
    /**
     * Null until setOnKeyboardListener is called; dispatchKeyEventPreIme skips the callback while
     * it is null.
     */
    private OnKeyboardListener onKeyboardListener;

    private ImageView imageView;
    private FontEditText fontEditText;
    /**
     * Its type is this class's nested OnFocusChangeListener, which hides the inherited View one;
     * that is why the inner field's listener is written as View.OnFocusChangeListener.
     */
    private OnFocusChangeListener onFocusChangeListener;

    public AddressCleanableEditText(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        fontEditText = new FontEditText(context);

        imageView = new ImageView(context);
        Drawable drawable = context.getResources().getDrawable(R.drawable.laz_ui_clear_text);
        imageView.setImageDrawable(drawable);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                fontEditText.setText("");
            }
        });

        fontEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The outside listener hears the raw focus state before the icon is updated.
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusState(hasFocus);
                }
                if (fontEditText.getText() != null) {
                    // Example: gaining focus with "abc" in the field shows the icon; gaining focus
                    // on an empty field, or losing focus, hides it.
                    showClearDrawable(hasFocus && fontEditText.getText().length() > 0);
                }
            }
        });

        int margin = ViewUtils.dp2px(getContext(), 5);

        // With MATCH_PARENT and weight 1 in a horizontal row, the field gets the row width minus
        // the icon's width, so the icon always fits; with the icon GONE the field takes the whole
        // row.
        LayoutParams editTextParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editTextParam.setMarginEnd(margin);
        editTextParam.weight = 1;
        // Right gravity together with TEXT_DIRECTION_ANY_RTL lays the text out from the right
        // edge.
        fontEditText.setTextDirection(TEXT_DIRECTION_ANY_RTL);
        fontEditText.setGravity(Gravity.RIGHT);
        fontEditText.setBackground(null);
        fontEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        fontEditText.setPadding(0, 0, 0, 0);
        fontEditText.setLayoutParams(editTextParam);
        // The one-argument setTextSize takes scaled pixels, so this is 14sp.
        fontEditText.setTextSize(14);
        fontEditText.setTextColor(getResources().getColor(R.color.address_dark_grey));
        fontEditText.setTypeface(null, Typeface.NORMAL);


        LayoutParams imageViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageViewParam.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(imageViewParam);

        LayoutParams rootViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(rootViewParam);
        setOrientation(LinearLayout.HORIZONTAL);
        addView(fontEditText);
        addView(imageView);
        // The icon starts hidden because a new field is empty and unfocused.
        showClearDrawable(false);
    }

    public AddressCleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressCleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A back-key release is reported as the keyboard closing. It is caught on its way to the
     * focused inner field, which is where pre-IME keys go. The event is still passed on and not
     * consumed.
     */
    @Override
    public boolean dispatchKeyEventPreIme(@NonNull KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (onKeyboardListener != null) {
                onKeyboardListener.onStateChanged(false);
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * GONE rather than INVISIBLE frees the icon's space, which the weighted field then takes.
     */
    public void showClearDrawable(boolean showClearDrawable) {
        int visible = showClearDrawable ? VISIBLE : GONE;
        imageView.setVisibility(visible);
    }

    /**
     * Returns the inner field made in init; callers read text, add watchers and set hints through
     * it.
     */
    @NonNull
    public FontEditText getFontEditText() {
        return fontEditText;
    }

    public void setOnFocusChangedListener(OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    public void setOnKeyboardListener(OnKeyboardListener onKeyboardListener) {
        this.onKeyboardListener = onKeyboardListener;
    }

    public interface OnKeyboardListener {
        void onStateChanged(boolean visible);
    }

    public interface OnFocusChangeListener {
        void onFocusState(boolean b);
    }
}
