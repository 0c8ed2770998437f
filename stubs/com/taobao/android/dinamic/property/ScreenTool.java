// Stand-in for the Dinamic templating SDK (not served by any registry).
package com.taobao.android.dinamic.property;

import android.content.Context;
import android.util.TypedValue;

public class ScreenTool {
    /**
     * Pixels of a template size: "12" or "12np"/"12ap" in dp, "12px" in pixels; defaultValue when
     * the text is no number.
     */
    public static int getPx(Context context, Object value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String s = String.valueOf(value).trim().toLowerCase();
        boolean px = s.endsWith("px");
        if (px || s.endsWith("np") || s.endsWith("ap") || s.endsWith("dp")) {
            s = s.substring(0, s.length() - 2);
        }
        try {
            float f = Float.parseFloat(s);
            if (px) {
                return Math.round(f);
            }
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f,
                    context.getResources().getDisplayMetrics()));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
