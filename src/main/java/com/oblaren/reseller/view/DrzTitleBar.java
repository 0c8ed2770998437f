package com.oblaren.reseller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Plain title bar: a back icon and the title.
 */
public class DrzTitleBar extends LinearLayout {

    private final TextView mTitle;
    private TitleBarActionListener mActionListener;

    public DrzTitleBar(Context context) {
        this(context, null);
    }

    public DrzTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(size);

        ImageView leftIcon = new ImageView(context);
        leftIcon.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.abc_ic_ab_back_material));
        leftIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(leftIcon, new LayoutParams(size, size));
        leftIcon.setOnClickListener(v -> {
            if (mActionListener != null) {
                mActionListener.onLeftClick();
            }
        });

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setSingleLine();
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setActionListener(TitleBarActionListener listener) {
        mActionListener = listener;
    }

    public interface TitleBarActionListener {
        void onLeftClick();
    }
}
