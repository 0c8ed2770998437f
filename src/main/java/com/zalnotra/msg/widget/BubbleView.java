package com.zalnotra.msg.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Unread mark of a message row: nothing once read; otherwise style 0 shows the count in a red
 * badge and style 1 a red dot (muted conversations and plain messages).
 */
public class BubbleView extends AppCompatTextView {

    private static final int DOT_DP = 8;
    private static final int BADGE_DP = 16;

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(dp(BADGE_DP));
        background.setColor(Color.parseColor("#FE4960"));
        setBackground(background);
    }

    public void updateBububleView(boolean isRead, int style, String text) {
        if (isRead) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        boolean dot = style == 1 || TextUtils.isEmpty(text);
        setText(dot ? "" : text);
        int size = dp(dot ? DOT_DP : BADGE_DP);
        setMinWidth(size);
        setMinimumWidth(size);
        setPadding(dot ? 0 : dp(4), 0, dot ? 0 : dp(4), 0);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = size;
            lp.width = dot ? size : ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(lp);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
