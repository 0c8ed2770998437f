/*
 * Builds a SpannableString from a main text and an optional suffix, each in its own color.
 */
package com.zalnotra.android.pdp.common.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public final class SpanStringUtil {
  private SpanStringUtil() {
  }

  /**
   * Returns null when str is empty. Otherwise it joins str, a space and str2, colors str with the
   * given color or #333333, and colors the space plus str2 #999999. Example: "Red" and "XL" give
   * "Red XL", with the first color on 0–3 and the grey on 3–6.
   */
  public static SpannableString createSpanString(String str, String str2, String color) {
    if (TextUtils.isEmpty(str)) {
      return null;
    }
    int length = str.length();
    int length2 = 0;
    if (!TextUtils.isEmpty(str2)) {
      length2 = str2.length();
      str = str + " " + str2;
    }
    SpannableString spannableString = new SpannableString(str);
    String black = "#333333";
    if (!TextUtils.isEmpty(color)) {
      black = color;
    }
    // An unparseable color makes Color.parseColor throw.
    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(black)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    if (length2 > 0) {
      spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), length, length + length2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return spannableString;
  }
}
