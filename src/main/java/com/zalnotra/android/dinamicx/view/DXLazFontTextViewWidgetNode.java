/*
 * A DinamicX text widget node that renders with the app's FontTextView instead of a plain TextView
 * and maps the template's text style to typefaces from FontStyle. Instances come from the nested
 * Builder, which LazadaDinamicX registers under DXLAZFONTTEXTVIEW_LAZFONTTEXTVIEW, or from build.
 */
package com.zalnotra.android.dinamicx.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnotra.android.uiutils.FontStyle;
import com.zalnotra.core.view.FontTextView;
import com.taobao.android.dinamicx.widget.DXTextViewWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DXLazFontTextViewWidgetNode extends DXTextViewWidgetNode {
    public static final long DXLAZFONTTEXTVIEW_LAZFONTTEXTVIEW = -4017680834743757555L;

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object tag) {
            return new DXLazFontTextViewWidgetNode();
        }
    }

    protected View onCreateView(Context context) {
        return new FontTextView(context);
    }
    /**
     * Sets the node's text on the FontTextView, then runs the parent rendering.
     */
    protected void onRenderView(Context context, View view) {
        if (view instanceof FontTextView) {
            ((FontTextView) view).setText(getText());
        }
        super.onRenderView(context, view);
    }

    protected void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Maps template styles 0, 1, 2 and 3 to FontStyle codes 0, 5, 1 and 3; for example style 1
     * asks getCurrentTypeface for code 5. Any other style leaves the current typeface unchanged.
     */
    @Override
    protected void setNativeTextStyle(TextView textView, int style) {
        switch (style) {
            case 0:
                textView.setTypeface(FontStyle.getCurrentTypeface(textView.getContext(),0,null));
                break;
            case 1:
                textView.setTypeface(FontStyle.getCurrentTypeface(textView.getContext(),5,null));
                break;
            case 2:
                textView.setTypeface(FontStyle.getCurrentTypeface(textView.getContext(),1,null));
                break;
            case 3:
                textView.setTypeface(FontStyle.getCurrentTypeface(textView.getContext(),3,null));
                break;
            default:
                break;
        }
    }

    /**
     * Returns a fresh node, as the Builder does, so each call gives a separate instance.
     */
    @Override
    public DXWidgetNode build(Object tag) {
        return new DXLazFontTextViewWidgetNode();
    }
}
