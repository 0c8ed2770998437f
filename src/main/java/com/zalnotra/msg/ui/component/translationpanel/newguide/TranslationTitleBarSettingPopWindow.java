package com.zalnotra.msg.ui.component.translationpanel.newguide;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.oblaren.reseller.R;

/**
 * Guide that points at the title bar, where the translation setting stays reachable after the
 * user declined the translation guide.
 */
public class TranslationTitleBarSettingPopWindow extends PopupWindow {

    private android.content.Context mContext;

    public TranslationTitleBarSettingPopWindow(android.content.Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        View layout = LayoutInflater.from(mContext).inflate(R.layout.chatting_translation_new_guide_titlebar, null, false);
        setContentView(layout);
    }
}
