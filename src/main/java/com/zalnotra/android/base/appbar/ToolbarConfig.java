package com.zalnotra.android.base.appbar;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Which toolbar menu items are shown; an item is shown unless its id is in the hidden set.
 */
public class ToolbarConfig {

    private static volatile ToolbarConfig sInstance;

    private final Set<Integer> hiddenItemIds = new HashSet<>();

    private ToolbarConfig() {
    }

    public static ToolbarConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ToolbarConfig.class) {
                if (sInstance == null) {
                    sInstance = new ToolbarConfig();
                }
            }
        }
        return sInstance;
    }

    public boolean isMenuItemVisible(int itemId) {
        return !hiddenItemIds.contains(itemId);
    }
}
