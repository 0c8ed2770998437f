/*
 * One row of the settings list: a title, a subtitle and a checkbox, inflated from a shared row
 * layout into this frame.
 */
package com.zalnotra.msg.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.zalnotra.core.view.FontTextView;

/**
 * 通知设置的每项Item
 */

public class MessageSettingItemView extends FrameLayout {
    /**
     * Public so the list builder can fill in the text and checked state directly; every
     * constructor assigns them through initView.
     */
    public FontTextView mTitle;
    public FontTextView mSubtitle;
    public CheckBox mCheckbox;

    public MessageSettingItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    public MessageSettingItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MessageSettingItemView(@NonNull Context context, @Nullable AttributeSet attrs,
                                  @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot set to true the layout is added as a child of this frame and the frame
        // itself is returned, so the lookups below search the new children.
        View view = inflater.inflate(R.layout.message_setting_item, this, true);
        mTitle = view.findViewById(com.facebook.R.id.title);
        mSubtitle = view.findViewById(R.id.subtitle);
        mCheckbox = view.findViewById(com.facebook.R.id.checkbox);
    }
}
