/*
 * Full-screen popup over a tinted background that shows the guide's message-translation tip. A tap
 * on its content, a tap outside it, or a back press dismisses it.
 */
package com.zalnotra.msg.ui.component.translationpanel.newguide;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.oblaren.reseller.R;

public class TranslateMessagePopWindow extends PopupWindow {

    private android.content.Context mContext;

    public TranslateMessagePopWindow(android.content.Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        // Matching the parent in both directions, together with being focusable and
        // outside-touchable, makes the popup cover the window and receive back presses.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);

        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translate_new_guide_message_popwindow)));
        View layout = LayoutInflater.from(mContext).inflate(R.layout.chatting_translation_new_guide_message , null , false);
        // The click handler is on the whole inflated layout, so a tap anywhere on the tip closes
        // it.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
    }
}
