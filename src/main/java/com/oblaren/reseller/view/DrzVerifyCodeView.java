package com.oblaren.reseller.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input for the six-digit verification code. The listener hears the code's length after every
 * change, so the page can submit once all six digits are in.
 */
public class DrzVerifyCodeView extends AppCompatEditText {

    public static final int CODE_LENGTH = 6;

    public interface OnTextChangedListener {
        void onTextChanged(int textLength);
    }

    private OnTextChangedListener mListener;

    public DrzVerifyCodeView(Context context) {
        this(context, null);
    }

    public DrzVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.onTextChanged(s.length());
                }
            }
        });
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        mListener = listener;
    }

    public String getInputText() {
        return getText() == null ? "" : getText().toString();
    }
}
