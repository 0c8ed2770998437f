package com.zalnotra.core.network.api;

import androidx.annotation.NonNull;

/**
 * Keys are matched by plain substring, not by regex or wildcard.
 */
public interface KeyMatcherCache {
    /**
     * Removes all entries whose key contains every given pattern.
     */
    void removeEntryByPattern(@NonNull String... likeKey);

    /**
     * Performs a search in the list of keys.
     */
    boolean isStoredPattern(String likeKey);
}
