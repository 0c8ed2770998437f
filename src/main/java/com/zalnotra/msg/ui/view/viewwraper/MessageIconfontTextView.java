/*
 * Subclasses IconFontTextView without adding behaviour. The shorter constructors chain to the
 * three-argument one, passing null attributes and a default style attribute of 0 where none is
 * given.
 */
package com.zalnotra.msg.ui.view.viewwraper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.zalnotra.android.uikit.view.iconfont.IconFontTextView;

public class MessageIconfontTextView extends IconFontTextView {

    public MessageIconfontTextView(Context context) {
        this(context, null);
    }

    public MessageIconfontTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MessageIconfontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
