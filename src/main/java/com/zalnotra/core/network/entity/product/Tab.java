/*
 * Tabs identified by a lowercase key. findByName ignores case, so "QA" finds QUESTIONS, while
 * "questions" or any unknown key returns null.
 */
package com.zalnotra.core.network.entity.product;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum Tab {
    OVERVIEW("overview"),
    QUESTIONS("qa"),
    DETAILS("details"),
    REVIEWS("reviews");

    private final String name;

    Tab(@NonNull String name) {
        this.name = name;
    }

    @Nullable
    public static Tab findByName(@NonNull String name) {
        for (Tab tab : Tab.values()) {
            if (tab.name.equalsIgnoreCase(name)) {
                return tab;
            }
        }
        return null;
    }
}
