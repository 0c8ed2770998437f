package com.zalnotra.android.fastinbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.zalnotra.core.view.FontTextView;

/**
 * Shown while an inbox list is empty: its empty text and a start-shopping button.
 */
public class MsgEmptyPageView extends FrameLayout {

    private FontTextView mTitle;
    private FontTextView mStartShopping;

    public MsgEmptyPageView(@NonNull Context context) {
        this(context, null);
    }

    public MsgEmptyPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgEmptyPageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.error_page_view_layout, this, true);
        mTitle = view.findViewById(R.id.title);
        mStartShopping = view.findViewById(R.id.start_shopping);
    }

    public void setTitle(String titleName) {
        mTitle.setText(titleName);
    }

    public void setStartShoppingListener(OnClickListener clickListener) {
        mStartShopping.setOnClickListener(clickListener);
    }

    public void setStartShoppingVisibility(int visibility) {
        mStartShopping.setVisibility(visibility);
    }
}
