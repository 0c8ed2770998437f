// Stand-in for the Dinamic templating SDK (not served by any registry).
package com.taobao.android.dinamic.constructor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamic.dinamic.DinamicViewAdvancedConstructor;
import com.taobao.android.dinamic.model.DinamicParams;

import java.util.ArrayList;
import java.util.Map;

/** The template text view: sets the text of the "dText" attribute. */
public class DTextViewConstructor extends DinamicViewAdvancedConstructor {
    @Override
    public View initializeView(String viewType, Context context, AttributeSet attributeSet) {
        return new TextView(context, attributeSet);
    }

    @Override
    public void setAttributes(View view, Map<String, Object> attributes, ArrayList<String> changedAttributeKeys,
                              DinamicParams dinamicParams) {
        if (view instanceof TextView && attributes != null && changedAttributeKeys != null
                && changedAttributeKeys.contains("dText")) {
            Object text = attributes.get("dText");
            ((TextView) view).setText(text == null ? null : String.valueOf(text));
        }
    }
}
