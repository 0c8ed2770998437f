/*
 * Looks up strings, drawables and colors through a supplied context or, without one, through the
 * application held in LazGlobal.
 */
package com.oblaren.reseller.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.zalnotra.android.common.LazGlobal;

public final class LazResHelper {

    /**
     * Only static helpers; no instances.
     */
    private LazResHelper() {
    }

    private @NonNull
    static Resources getResources() {
        return getContext().getResources();
    }

    public static @NonNull
    Context getContext() {
        // Returns the static sApplication; every lookup here that takes no context depends on it
        // being set.
        return LazGlobal.sApplication;
    }

    private @NonNull static String getString(final @StringRes int id) {
        final String content = getResources().getString( id);
        getResources().getConfiguration();
        return content;
    }

    public static String getString(final @StringRes int id, Context ctx) {
        if (ctx == null) {
            // A null context falls back to the application's resources.
            return getString(id);
        }
        return ctx.getResources().getString(id);
    }

    public static String getString(final @StringRes int id, Context ctx, Object... formatArgs) {
        if (ctx == null) {
            // Unlike the overload above, a null context here gives "" instead of falling back to
            // the application.
            return "";
        }
        return ctx.getResources().getString(id, formatArgs);
    }

    public static Drawable getDrawable(final @DrawableRes int id) {
        // Drawables and colors always come from the application resources and never from a
        // caller's context.
        return getResources().getDrawable(id);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

}
