/*
 * Loads one shared icon typeface from the app's assets on the first request. It keeps that
 * typeface while any registered view is still tracked, and drops it once the last view
 * unregisters, so the next request loads it again.
 */
package com.zalnotra.android.uikit.view.iconfont;

import android.graphics.Typeface;
import android.view.View;

import java.util.WeakHashMap;

public class IconFont {
    /**
     * Views are held as weak keys, so a view that is garbage-collected leaves the map even if
     * unRefer was never called for it.
     */
    private static WeakHashMap<View, Void> sReference = new WeakHashMap<View, Void>();

    private static Typeface sIconFont;

    /**
     * Returns the shared typeface and records the owner. If loading throws, the stack trace is
     * printed and null is returned until a later call loads the font.
     */
    public static Typeface refer(View owner) {
        if (null == sIconFont) {
            try {
                    sIconFont = Typeface.createFromAsset(owner.getContext().getApplicationContext().getAssets(),
                        "font/laz_common_icons.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        sReference.put(owner, null);

        return sIconFont;
    }

    public static void unRefer(View owner) {
        sReference.remove(owner);

        if (0 == sReference.size()) {
            sIconFont = null;
        }
    }
}
