/*
 * String helpers for the page: defaults for null or empty input, price formatting from a
 * CurrencyModel, quoting, and a two-part styled label. Each method is static and independent of
 * the others.
 */
package com.zalnotra.android.pdp.common.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.android.pdp.common.R;
import com.zalnotra.android.pdp.common.model.CurrencyModel;
import com.zalnotra.core.utils.FontHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public final class StringUtils {
  private StringUtils() {
  }

  /**
   * Unlike the one-argument overload, this also replaces an empty string with defValue.
   */
  @NonNull
  public static String nullToEmpty(@Nullable String string, @NonNull String defValue) {
    return TextUtils.isEmpty(string) ? defValue : string;
  }

  @NonNull
  public static String nullToEmpty(@Nullable String string) {
    return string == null ? "" : string;
  }

  /**
   * Only the first character of each delimiter is used, so those strings must be non-empty. The
   * number of fraction digits is fixed at fractionCount, rounding or padding as needed. Example:
   * fraction delimiter ",", fractionCount 2 and price 12.5 give "12,50".
   */
  @NonNull
  public static String formatPrice(@NonNull CurrencyModel currencyModel, double price) {
    DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance();
    decimalFormatSymbols.setGroupingSeparator(currencyModel.thousandDelim.charAt(0));
    decimalFormatSymbols.setDecimalSeparator(currencyModel.fractionDelim.charAt(0));

    DecimalFormat numberFormat = (DecimalFormat)NumberFormat.getInstance();
    numberFormat.setDecimalFormatSymbols(decimalFormatSymbols);
    numberFormat.setMaximumFractionDigits(currencyModel.fractionCount);
    numberFormat.setMinimumFractionDigits(currencyModel.fractionCount);

    String ret = numberFormat.format(price);

    // unitPattern is HTML-decoded first and then used as a format string, where the sign fills the
    // first %s and the formatted number fills the second.
    return String.format(Html.fromHtml(currencyModel.unitPattern).toString(), currencyModel.sign, ret);
  }

  @NonNull
  public static String formatQuotationMark(String s) {
    if (!TextUtils.isEmpty(s)) {
      return '\"' + s + '\"';
    } else {
      return "";
    }
  }

  /**
   * Returns an empty builder when context or prefix is null. A null value is appended as the text
   * "null".
   */
  public static SpannableStringBuilder buildInfoString(Context context, String prefix, String value) {
    SpannableStringBuilder span = new SpannableStringBuilder();
    if (context == null || prefix == null) return span;
    // Makes sure a non-empty prefix ends with one space. Example: "Brand" and "X" give "Brand X", styled
    // 0–6 and black 6–7.
    if (!prefix.isEmpty() && prefix.charAt(prefix.length() - 1) != ' ') {
      prefix = prefix + " ";
    }
    String text = prefix + value;
    span.append(text);
    Typeface typeface = FontHelper.getCurrentTypeface(context, 4);
    int splitPoint1 = prefix.length();
    int splitPoint2 = text.length();
    // The prefix takes only the style flags of current typeface 4, not the font itself, and the
    // value is colored with the black resource.
    span.setSpan(new StyleSpan(typeface.getStyle()), 0, splitPoint1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), splitPoint1, splitPoint2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    return span;
  }

}
