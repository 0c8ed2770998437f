package com.oblaren.reseller.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Top bar of a page: a left (back) icon, the title, and on the right a text action, an icon and a
 * "more" icon. The right text and the more icon start hidden.
 */
public class DrzTopNavBar extends LinearLayout {

    private final ImageView mLeftIcon;
    private final TextView mTitle;
    private final TextView mRightTitle;
    private final ImageView mRightIcon;
    private final ImageView mMoreIcon;

    private TopBarActionListener mActionListener;
    private TextActionListener mTextActionListener;

    public DrzTopNavBar(Context context) {
        this(context, null);
    }

    public DrzTopNavBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(size);

        mLeftIcon = new ImageView(context);
        mLeftIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.abc_ic_ab_back_material));
        mLeftIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(mLeftIcon, new LayoutParams(size, size));

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setSingleLine();
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mRightTitle = new TextView(context);
        mRightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightTitle.setText("Add");
        mRightTitle.setVisibility(GONE);
        addView(mRightTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mRightIcon = new ImageView(context);
        mRightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(mRightIcon, new LayoutParams(size, size));

        mMoreIcon = new ImageView(context);
        mMoreIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.abc_ic_menu_overflow_material));
        mMoreIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mMoreIcon.setVisibility(GONE);
        addView(mMoreIcon, new LayoutParams(size, size));

        mLeftIcon.setOnClickListener(v -> {
            if (mActionListener != null) {
                mActionListener.onLeftClick();
            }
        });
        mRightIcon.setOnClickListener(v -> {
            if (mActionListener != null) {
                mActionListener.onRightClick();
            }
        });
        mMoreIcon.setOnClickListener(v -> {
            if (mActionListener != null) {
                mActionListener.onMoreIconClick(v);
            }
        });
        mRightTitle.setOnClickListener(v -> {
            if (mTextActionListener != null) {
                mTextActionListener.onRightTextClick();
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleSize(float sizeSp) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void setRightIcon(Drawable drawable) {
        mRightIcon.setImageDrawable(drawable);
        mRightIcon.setVisibility(VISIBLE);
    }

    public void hideLeftIcon() {
        mLeftIcon.setVisibility(GONE);
    }

    public void hideRightIcon() {
        mRightIcon.setVisibility(GONE);
    }

    public void showRightTitle() {
        mRightTitle.setVisibility(VISIBLE);
    }

    public void hideRightTitle() {
        mRightTitle.setVisibility(GONE);
    }

    public void showMoreIcon() {
        mMoreIcon.setVisibility(VISIBLE);
    }

    public void setActionListener(TopBarActionListener listener) {
        mActionListener = listener;
    }

    public void setTextActionListener(TextActionListener listener) {
        mTextActionListener = listener;
    }

    /**
     * Clicks on the left icon, the right icon and the more icon. The more icon does nothing
     * unless overridden.
     */
    public abstract static class TopBarActionListener {
        public abstract void onLeftClick();

        public abstract void onRightClick();

        protected void onMoreIconClick(View view) {
        }
    }

    public interface TextActionListener {
        void onRightTextClick();
    }
}
