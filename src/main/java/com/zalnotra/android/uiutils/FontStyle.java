package com.zalnotra.android.uiutils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces of the app's text views. Styles: 0 normal, 1 italic, 2 semi-bold, 3 semi-bold italic,
 * 4 light, 5 bold. A font path names a font file in the assets; a missing file falls back to the
 * system font of that name.
 */
public class FontStyle {

    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    public static Typeface getTypeFace(Context context, String fontName) {
        if (TextUtils.isEmpty(fontName)) {
            return Typeface.DEFAULT;
        }
        synchronized (TYPEFACES) {
            Typeface typeface = TYPEFACES.get(fontName);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), fontName);
                } catch (RuntimeException e) {
                    typeface = Typeface.create(fontName, Typeface.NORMAL);
                }
                TYPEFACES.put(fontName, typeface);
            }
            return typeface;
        }
    }

    public static Typeface getCurrentTypeface(Context context, String fontPath) {
        return getTypeFace(context, fontPath);
    }

    public static Typeface getCurrentTypeface(Context context, int fontStyle) {
        return getCurrentTypeface(context, fontStyle, null);
    }

    public static Typeface getCurrentTypeface(Context context, int fontStyle, String fontPath) {
        if (!TextUtils.isEmpty(fontPath)) {
            return getTypeFace(context, fontPath);
        }
        int style;
        switch (fontStyle) {
            case 1:
            case 3:
                style = Typeface.ITALIC;
                break;
            case 5:
                style = Typeface.BOLD;
                break;
            default:
                style = Typeface.NORMAL;
                break;
        }
        return Typeface.create(getFontName(context, fontStyle, null), style);
    }

    public static String getFontName(Context context, int fontStyle, String fontPath) {
        if (!TextUtils.isEmpty(fontPath)) {
            return fontPath;
        }
        switch (fontStyle) {
            case 2:
            case 3:
                return "sans-serif-medium";
            case 4:
                return "sans-serif-light";
            default:
                return "sans-serif";
        }
    }
}
