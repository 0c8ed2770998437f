/*
 * Extends the catalog link with an optional search filter, query string and search type, so a link
 * can carry the search state to apply when it is opened. The base fields are filled through
 * LazLinkBuilder with only type, data and title, which leaves url and campaign name null.
 */
package com.zalnotra.core.network.entity.catalog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.core.network.entity.search.Filter;

public class FilteredLazLink extends LazLink {

    private Filter filter;
    private String query;
    private String searchType;

    public FilteredLazLink(@NonNull String type, @NonNull String data, @NonNull String title, @Nullable String nextQuery, @Nullable Filter nextFilter) {
        super(new LazLinkBuilder(type, data).setTitle(title));
        filter = nextFilter;
        query = nextQuery;
    }

    public FilteredLazLink(@NonNull String type, @NonNull String data, @NonNull String title, @Nullable String nextQuery, @Nullable Filter nextFilter, String searchType) {
        this(type, data, title, nextQuery, nextFilter);
        this.searchType = searchType;
    }

    public Filter getFilter() {
        return filter;
    }

    public String getQuery() {
        return query;
    }

    @Nullable
    public String getSearchType() {
        return searchType;
    }
}
