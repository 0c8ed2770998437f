package com.oblaren.reseller.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalnotra.android.i18n.I18NMgt;

/**
 * Mobile number input of the login pages: the country calling code ("+880"), the number, and an
 * error line under them that stays hidden until showErrorMessage.
 */
public class DrzMobileView extends LinearLayout {

    private final TextView mPrefixView;
    private final EditText mEditText;
    private final TextView mErrorView;
    private String mMobilePrefix;

    public DrzMobileView(Context context) {
        this(context, null);
    }

    public DrzMobileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        mPrefixView = new TextView(context);
        mPrefixView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        inputRow.addView(mPrefixView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mEditText = new AppCompatEditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        mEditText.setSingleLine();
        inputRow.addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mErrorView = new TextView(context);
        mErrorView.setTextColor(Color.parseColor("#E02020"));
        mErrorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mErrorView.setVisibility(GONE);
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setMobilePrefix(defaultPrefix(context));
    }

    /**
     * Calling code of the app's country, without "+".
     */
    private static String defaultPrefix(Context context) {
        String country = "";
        try {
            country = I18NMgt.getInstance(context).getENVCountry().getCode();
        } catch (RuntimeException e) {
            // no country set up yet: Bangladesh below
        }
        switch (country == null ? "" : country.toLowerCase()) {
            case "pk":
                return "92";
            case "lk":
                return "94";
            case "np":
                return "977";
            default:
                return "880";
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getMobilePrefix() {
        return mMobilePrefix;
    }

    public void setMobilePrefix(String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            return;
        }
        mMobilePrefix = prefix;
        mPrefixView.setText("+" + prefix);
    }

    /**
     * The number without spaces; "" when nothing was typed.
     */
    public String getMobileNumber() {
        return mEditText.getText() == null ? "" : mEditText.getText().toString().replace(" ", "").trim();
    }

    public void setMobileNum(String mobileNum) {
        mEditText.setText(mobileNum);
    }

    /**
     * Shows a number the user already gave; it can't be edited here.
     */
    public void setDefaultMobileNum(String mobileNum) {
        mEditText.setText(mobileNum);
        mEditText.setEnabled(false);
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    public void showErrorMessage(String errorMessage) {
        mErrorView.setText(errorMessage);
        mErrorView.setVisibility(TextUtils.isEmpty(errorMessage) ? GONE : VISIBLE);
    }
}
