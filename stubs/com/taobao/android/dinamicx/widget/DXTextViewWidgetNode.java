// Stand-in for the DinamicX templating SDK (not served by any registry).
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** A text node: shows its text and applies its text style. */
public class DXTextViewWidgetNode extends DXWidgetNode {
    private CharSequence mText;
    private int mTextStyle;

    public CharSequence getText() {
        return mText;
    }

    @Override
    protected View onCreateView(Context context) {
        return new TextView(context);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        if (view instanceof TextView) {
            setNativeTextStyle((TextView) view, mTextStyle);
        }
    }

    /** Applies the template's text style (0 normal, 1 bold, 2 italic, 3 bold italic). */
    protected void setNativeTextStyle(TextView textView, int style) {
        textView.setTypeface(textView.getTypeface(), style);
    }
}
