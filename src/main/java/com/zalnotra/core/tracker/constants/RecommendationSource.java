/*
 * Recommendation providers, each with the lowercase name used as a key in
 * AdjustTrackingEventConstant.RECOMMENDATION_CLICK.
 */
package com.zalnotra.core.tracker.constants;

public enum RecommendationSource {
    RICH_RELEVANCE("rich_relevance"),
    DATA_SCIENCE("data_science"),
    TAOBAO("taobao");

    String sourceName;

    RecommendationSource(String name) {
        this.sourceName = name;
    }

    public String getSourceName() {
        return sourceName;
    }
}
