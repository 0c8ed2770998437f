/*
 * Converts dp to pixels, rounding to nearest: 10 dp at density 2.625 gives 26.
 */
package com.oblaren.reseller.utils;

import android.content.Context;

public class Utils {

    public static int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
