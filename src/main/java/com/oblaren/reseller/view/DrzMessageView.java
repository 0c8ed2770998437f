package com.oblaren.reseller.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnotra.android.uikit.view.image.TUrlImageView;

/**
 * An inline message row: an icon followed by the message text. The type picks the default
 * colours: ERROR is red text on a light red background, TIPS dark text on a light yellow one.
 */
public class DrzMessageView extends LinearLayout {

    public enum MSG_TYPE {
        ERROR, TIPS
    }

    private final TUrlImageView mIvMessageIcon;
    private final TextView mTvMsg;

    public DrzMessageView(Context context) {
        this(context, null);
    }

    public DrzMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);

        mIvMessageIcon = new TUrlImageView(context);
        LayoutParams iconParams = new LayoutParams(dp(16), dp(16));
        iconParams.setMarginEnd(dp(6));
        addView(mIvMessageIcon, iconParams);

        mTvMsg = new TextView(context);
        mTvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(mTvMsg, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setMsgType(MSG_TYPE.ERROR);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setMsgType(MSG_TYPE type) {
        if (type == MSG_TYPE.TIPS) {
            setTVMsgColor(0xFF333333);
            setBackgroundWithColor(0xFFFFF8E5);
        } else {
            setTVMsgColor(0xFFE02020);
            setBackgroundWithColor(0xFFFFEEEE);
        }
    }

    public void setTvMsg(CharSequence msg) {
        mTvMsg.setText(msg);
    }

    public TextView getTvMsg() {
        return mTvMsg;
    }

    public void setTVMsgColor(int color) {
        mTvMsg.setTextColor(color);
    }

    public void setIvMessageIcon(String url) {
        mIvMessageIcon.setImageUrl(url);
    }

    public void setIvMessageIcon(Drawable drawable) {
        mIvMessageIcon.setImageDrawable(drawable);
    }

    public TUrlImageView getIvMessageIcon() {
        return mIvMessageIcon;
    }

    public void setBackgroundWithColor(int color) {
        setBackgroundColor(color);
    }
}
