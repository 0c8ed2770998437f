package com.oblaren.reseller.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Password input of the login pages, with an error line under it that stays hidden until
 * showErrorMessage.
 */
public class DrzPasswordView extends LinearLayout {

    private final EditText mEditText;
    private final TextView mErrorView;

    public DrzPasswordView(Context context) {
        this(context, null);
    }

    public DrzPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mEditText = new AppCompatEditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mErrorView = new TextView(context);
        mErrorView.setTextColor(Color.parseColor("#E02020"));
        mErrorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mErrorView.setVisibility(GONE);
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * The password as typed (not trimmed: spaces can be part of it).
     */
    public String getInputPassword() {
        return mEditText.getText() == null ? "" : mEditText.getText().toString();
    }

    public void showErrorMessage(String errorMessage) {
        mErrorView.setText(errorMessage);
        mErrorView.setVisibility(TextUtils.isEmpty(errorMessage) ? GONE : VISIBLE);
    }
}
