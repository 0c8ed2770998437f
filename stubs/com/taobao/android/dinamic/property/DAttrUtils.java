// Stand-in for the Dinamic templating SDK (not served by any registry).
package com.taobao.android.dinamic.property;

import android.graphics.Color;

public class DAttrUtils {
    /** A "#rrggbb"/"#aarrggbb" colour, or defaultColor when the text is none. */
    public static int parseColor(String color, int defaultColor) {
        if (color == null || color.length() == 0) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
