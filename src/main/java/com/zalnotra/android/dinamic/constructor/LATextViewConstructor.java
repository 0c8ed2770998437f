/*
 * Creates FontTextView instances for Dinamic templates and, on top of the text attributes handled
 * by DTextViewConstructor, applies an hFontTextStyle attribute by picking a typeface from
 * FontStyle. setAttributes lets the parent bind everything first, then maps the style name through
 * setTextStyleByself when that key has changed.
 */
package com.zalnotra.android.dinamic.constructor;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalnotra.android.uiutils.FontStyle;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.core.view.FontTextView;
import com.taobao.android.dinamic.constructor.DTextViewConstructor;
import com.taobao.android.dinamic.model.DinamicParams;

import java.util.ArrayList;
import java.util.Map;

/**
 * 修改下Dinamic 中的textView fontTextStyle支持
 */
public class LATextViewConstructor extends DTextViewConstructor {

    public static final String TAG = "LATextViewConstructor";

    /**
     * Accepted hFontTextStyle values; anything else, including case variants such as "Bold", falls
     * back to the normal typeface because the switch compares exact strings.
     */
    public static final String FONT_NORMAL = "normal";
    public static final String FONT_BOLD = "bold";
    public static final String FONT_ITALIC = "italic";
    public static final String FONT_SEMIBOLD = "semi_bold";
    public static final String FONT_SEMIBOLDITALIC = "semi_bold_italic";
    public static final String FONT_LIGHT = "light";

    @Override
    public View initializeView(String viewType, Context context, AttributeSet attributeSet) {
        return new FontTextView(context, attributeSet);
    }

    @Override
    public void setAttributes(View view, Map<String, Object> attributes, ArrayList<String> changedAttributeKeys, DinamicParams dinamicParams) {
        // The parent runs first, so the typeface set below is the one left on the view after this
        // call.
        super.setAttributes(view, attributes, changedAttributeKeys, dinamicParams);
        // The typeface is only touched when hFontTextStyle is among the changed keys; a null or
        // empty value is treated as "normal", and a value that is not a String makes the cast
        // throw.
        if (changedAttributeKeys.contains("hFontTextStyle")) {
            TextView textView = (TextView) view;
            String fontTextStyle = (String) attributes.get("hFontTextStyle");
            LLog.d(TAG, "set font text style input : " + fontTextStyle);
            setTextStyleByself(textView, TextUtils.isEmpty(fontTextStyle) ? FONT_NORMAL : fontTextStyle);
        }
    }

    /**
     * Passes a fixed style index to FontStyle.getCurrentTypeface: "bold" 5, "italic" 1,
     * "semi_bold" 2, "semi_bold_italic" 3, "light" 4, and "normal" or any other name 0. A null
     * name would throw in the string switch, which setAttributes avoids by substituting "normal".
     */
    private void setTextStyleByself(TextView textView, String fontTextStyle) {
        switch (fontTextStyle) {
            case FONT_BOLD: {
                textView.setTypeface(FontStyle.getCurrentTypeface(textView.getContext(), 5, null));
                break;
            }
            case FONT_ITALIC: {
                textView.setTypeface(FontStyle.getCurrentTypeface(textView.getContext(), 1, null));
                break;
            }
            case FONT_SEMIBOLD: {
                textView.setTypeface(FontStyle.getCurrentTypeface(textView.getContext(), 2, null));
                break;
            }
            case FONT_SEMIBOLDITALIC: {
                textView.setTypeface(FontStyle.getCurrentTypeface(textView.getContext(), 3, null));
                break;
            }
            case FONT_LIGHT: {
                textView.setTypeface(FontStyle.getCurrentTypeface(textView.getContext(), 4, null));
                break;
            }
            case FONT_NORMAL:
            default: {
                textView.setTypeface(FontStyle.getCurrentTypeface(textView.getContext(), 0, null));
                break;
            }
        }
    }
}
