/*
 * Holds the configuration and identity needed to log recommendation tracking events: client and
 * API keys, a base URL, a log-event path, a force-display flag, and the current user and language.
 * The keys, URL, path and flag are fixed at construction. The user id and language can be replaced
 * later through their setters.
 */
package com.zalnotra.core.tracker.recommendation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecommendationTrackingData {
    private final String apiClientKey;
    private String userId;
    private final String apiKey;
    private final String baseRichUrl;

    private final String richLogEventPath;
    private final boolean isForceDisplayMode;
    private String language;

    public RecommendationTrackingData(@NonNull String apiClientKey,
                                      @Nullable String userId,
                                      boolean isForceDisplayMode,
                                      @NonNull String baseRichUrl,
                                      @NonNull String apiKey,
                                      @NonNull String richLogEventPath,
                                      @NonNull String language) {
        this.apiClientKey = apiClientKey;
        // The user id may be null here and through setUserId, so callers of getUserId must allow
        // for null.
        this.userId = userId;
        this.isForceDisplayMode = isForceDisplayMode;
        this.baseRichUrl = baseRichUrl;
        this.apiKey = apiKey;
        this.richLogEventPath = richLogEventPath;
        this.language = language;
    }

    /**
     * Returns true unconditionally; no field is consulted.
     */
    public boolean isRichApiEnabled() {
        return true;
    }

    public String getApiClientKey() {
        return apiClientKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean getIsForceDisplayMode() {
        return isForceDisplayMode;
    }

    public String getBaseRichUrl() {
        return baseRichUrl;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Later calls to getLanguage see the replaced value, since it is the only mutable field
     * besides userId.
     */
    public void setLanguage(@NonNull String language) {
        this.language = language;
    }

    public String getRichLogEventPath() {
        return richLogEventPath;
    }
}
