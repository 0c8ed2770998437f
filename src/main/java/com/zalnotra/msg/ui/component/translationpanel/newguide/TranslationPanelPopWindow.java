/*
 * Full-width popup with wrap-content height that shows the translation-panel guide layout. It has
 * no click handler of its own, so it closes on an outside touch or a back press.
 */
package com.zalnotra.msg.ui.component.translationpanel.newguide;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.oblaren.reseller.R;

public class TranslationPanelPopWindow extends PopupWindow {

    private android.content.Context mContext;

    public TranslationPanelPopWindow(android.content.Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);

        // Colour 0 is fully transparent in ARGB, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        View layout = LayoutInflater.from(mContext).inflate(R.layout.chatting_translation_new_guide_translationpanel , null , false);
        setContentView(layout);
    }
}
