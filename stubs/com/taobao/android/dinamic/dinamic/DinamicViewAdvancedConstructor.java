// Stand-in for the Dinamic templating SDK (not served by any registry).
package com.taobao.android.dinamic.dinamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.android.dinamic.model.DinamicParams;

import java.util.ArrayList;
import java.util.Map;

/** Makes the view of one template view type and applies attribute changes to it. */
public abstract class DinamicViewAdvancedConstructor {
    public abstract View initializeView(String viewType, Context context, AttributeSet attributeSet);

    public void setAttributes(View view, Map<String, Object> attributes, ArrayList<String> changedAttributeKeys,
                              DinamicParams dinamicParams) {
    }
}
