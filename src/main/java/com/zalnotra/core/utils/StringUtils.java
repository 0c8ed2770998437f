/*
 * Static string helpers. They include an emptiness test that also rejects the text "NULL", a zero
 * default for blank numbers, MD5 and list joining passed to GuavaUtils, a bold-or-italic highlight
 * span, and lookup of resources or strings in a chosen locale without changing the app's own
 * configuration.
 */
package com.zalnotra.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.Collection;
import java.util.Locale;

public final class StringUtils {

    public static final String ZERO = "0";

    private StringUtils() {

    }

    public static boolean isEmpty(@Nullable final String text) {
        // The check ignores case, so null, "", "null" and "Null" all count as empty.
        return TextUtils.isEmpty(text) || "NULL".equalsIgnoreCase(text);
    }

    public static String md5(@NonNull final CharSequence password) {
        return GuavaUtils.md5(password);
    }

    @NonNull
    public static String getNonNullNumberValue(@Nullable final String value) {
        // Only null or "" become "0". Unlike isEmpty, the text "NULL" is returned as it is.
        return TextUtils.isEmpty(value) ? ZERO : value;
    }

    /**
     * Get the text formatted for highlight support.
     *
     * @param fullText        the full text that may contain the highlighted text
     * @param highlightedText the text that is highlighted in the full text
     * @param highlightStyle  the highlighting font's style
     *
     * @return the CharSequence with the given style applied to the highlighted text
     */
    public static CharSequence getHighlightedFontText(@NonNull final String fullText,
                                                      @NonNull final String highlightedText, final int highlightStyle) {
        SpannableString wordToSpan = new SpannableString(fullText);
        // Both sides are lowercased with the default locale, and only the first match is styled.
        // For example, "Red Shoes" with "shoes" gives start 4 and end 9, which equals the length,
        // so characters 4 to 8 get the span. When nothing matches, start is -1 and no span is set.
        int startIndex = fullText.toLowerCase().indexOf(highlightedText.toLowerCase(Locale.getDefault()));
        int endIndex = highlightedText.length() + startIndex;
        if (startIndex >= 0 && endIndex <= wordToSpan.length()) {
            wordToSpan.setSpan(new StyleSpan(highlightStyle), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return wordToSpan;
    }

    public static String join(@Nullable final Collection<String> groups) {
        // Null or empty input gives "". Otherwise the items are joined with ", ".
        if (groups == null || groups.isEmpty()) {
            return "";
        }

        return GuavaUtils.joinList(groups, ", ");
    }

    public static Resources getLocalizedResources(Context context, Locale desiredLocale) {
        Configuration conf = context.getResources().getConfiguration();
        // The copy keeps the context's own configuration unchanged. The locale applies only to the
        // new context created from it.
        conf = new Configuration(conf);
        conf.setLocale(desiredLocale);
        Context localizedContext = context.createConfigurationContext(conf);
        return localizedContext.getResources();
    }

    public static String getLocalizedString(Context context, Locale desiredLocale, @StringRes int resId, Object... formatArgs) {
        return getLocalizedResources(context, desiredLocale).getString(resId, formatArgs);
    }
}
