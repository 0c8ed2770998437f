// Stand-in for the DinamicX templating SDK (not served by any registry).
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;

/** A node of a rendered template: it makes its view, renders into it and measures. */
public class DXWidgetNode {
    private int mMeasuredWidth;
    private int mMeasuredHeight;

    public DXWidgetNode build(Object tag) {
        return new DXWidgetNode();
    }

    protected View onCreateView(Context context) {
        return new View(context);
    }

    protected void onRenderView(Context context, View view) {
    }

    protected void onBindEvent(Context context, View view, long eventId) {
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMeasuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        mMeasuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    }
}
