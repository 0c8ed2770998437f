/*
 * Wraps FontStyle for typeface lookup and adds two behaviours of its own. applyToolbarFont styles
 * a toolbar's title text: it gives it the normal typeface and the title size, and on pre-M devices
 * using Thai it also shifts the text with negative bottom padding. fontLookUp lists the root asset
 * .ttf files once into a static cache, then returns the first file whose name contains the
 * requested name, or the default regular font when none does.
 */
package com.zalnotra.core.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zalnotra.android.uiutils.FontStyle;
import com.zalnotra.core.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FontHelper {

    /**
     * Integer style codes passed unchanged to FontStyle; STYLE_NORMAL equals Typeface.NORMAL (0),
     * which applyToolbarAdjustments relies on.
     */
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_ITALIC = 1;
    public static final int STYLE_SEMI_BOLD = 2;
    public static final int STYLE_SEMI_BOLD_ITALIC = 3;
    public static final int STYLE_LIGHT = 4;
    public static final int STYLE_BOLD = 5;

    public static Typeface getTypeFace(Context context, String fontName) {
        return FontStyle.getTypeFace(context, fontName);
    }

    public static Typeface getCurrentTypeface(@NonNull Context context, int fontStyle, @Nullable String fontPath) {
        return FontStyle.getCurrentTypeface(context, fontStyle, fontPath);
    }

    public static String getFontName(@NonNull Context context, int fontStyle, @Nullable String fontPath) {
        return FontStyle.getFontName(context, fontStyle, fontPath);
    }

    public static Typeface getCurrentTypeface(@NonNull Context context, @Nullable String fontPath) {
        return FontStyle.getCurrentTypeface(context, fontPath);
    }

    /**
     * Gets current typeface.
     *
     * @param context context.
     * @param fontStyle one of {@link #STYLE_NORMAL}, {@link #STYLE_ITALIC}, {@link #STYLE_SEMI_BOLD}, {@link
     * #STYLE_SEMI_BOLD_ITALIC}, {@link #STYLE_LIGHT}, {@link #STYLE_BOLD}
     * @return typeface.
     */
    public static Typeface getCurrentTypeface(@NonNull Context context, int fontStyle) {
        return FontStyle.getCurrentTypeface(context, fontStyle);
    }

    public static void applyToolbarFont(@NonNull Toolbar toolbar) {
        for (int j = 0; j < toolbar.getChildCount(); ++j) {
            View view = toolbar.getChildAt(j);

            // Looks only one level into LinearLayout children; TextViews nested deeper, and direct
            // children that are not TextViews, are left untouched.
            if ((view != null) && ((view instanceof LinearLayout))) {
                for (int i = 0; i < ((LinearLayout) view).getChildCount(); i++) {
                    applyToolbarAdjustments(((LinearLayout) view).getChildAt(i));
                }
            } else {
                applyToolbarAdjustments(view);
            }
        }
    }

    private static void applyToolbarAdjustments(@Nullable View view) {
        if ((view != null) && (view instanceof TextView)) {
            TextView textView = (TextView) view;
            textView.setTypeface(FontStyle.getCurrentTypeface(view.getContext(), Typeface.NORMAL));
            // COMPLEX_UNIT_PX because getDimension already returns pixels; passing SP here would
            // scale the size a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getContext().getResources().getDimension(R.dimen.title_sp));
            shiftThaiFont(textView);
        }
    }

    /**
     * On pre-M devices with Thai language, shifts the toolbar title vertically via bottom padding.
     */
    private static void shiftThaiFont(@NonNull TextView textView) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M
                && CountryHelper.isUsingThai2(textView.getContext())) {
            int relativeDistanceFromBottom = getToolbarTitleOffsetInPx(textView);
            // Forces top padding to 0 and keeps the side padding, so only the vertical shift
            // changes.
            textView.setPadding(textView.getPaddingLeft(), 0, textView.getPaddingRight(), relativeDistanceFromBottom);
        }
    }

    /**
     * The cast truncates before negation, e.g. a 2.75 px dimension becomes 2 and then bottom
     * padding -2.
     */
    private static int getToolbarTitleOffsetInPx(@NonNull TextView textView) {
        // The dimension is already in pixels and is negated. The result becomes bottom padding.
        return -(int) textView.getResources().getDimension(R.dimen.margin_very_tiny);
    }

    // fonts-related

    private static List<String> assetFontFiles;

    public static Typeface fontLookUp(@NonNull Context context, @Nullable String fontName) {
        if (StringUtils.isEmpty(fontName)) {
            return Typeface.DEFAULT;
        }

        // The list is assigned before assets are read, so after a failure it stays empty and later
        // calls fall through to the default regular font instead of retrying.
        if (assetFontFiles == null) {
            try {
                assetFontFiles = new ArrayList<>();

                // Lists only the root asset directory; fonts in subfolders are never found.
                List<String> ttfFiles = Arrays.asList(context.getAssets().list(""));
                for (String file : ttfFiles) {
                    if (FontHelper.getFileExtension(file).equalsIgnoreCase("ttf")) {
                        assetFontFiles.add(file);
                    }
                }
            } catch (Throwable t) {
                LazLog.e("TAG", Log.getStackTraceString(t));
                return Typeface.DEFAULT;
            }
        }

        return getFontTypeface(context, fontName);
    }

    private static Typeface getFontTypeface(@NonNull Context context, CharSequence fontName) {
        String fontFileName = context.getString(com.zalnotra.android.widgets.R.string.default_font_regular);

        for (String fontFile : assetFontFiles) {
            // Case-sensitive substring match in listing order, so "Roboto" picks whichever of
            // "Roboto-Bold.ttf" or "Roboto-Regular.ttf" is listed first.
            if (!TextUtils.isEmpty(fontFile) && fontFile.contains(fontName)) {
                fontFileName = fontFile;
                break;
            }
        }

        return FontStyle.getCurrentTypeface(context, fontFileName);
    }

    private static String getFileExtension(String fileName) {
        // With no dot, lastIndexOf gives -1 and the whole name is returned; "font.TTF" yields
        // "TTF", which the case-insensitive check above accepts.
        int i = fileName.lastIndexOf('.');
        return fileName.substring(i + 1, fileName.length());
    }
}
