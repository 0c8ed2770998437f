/*
 * Suggestion callbacks: choose a keyword with its rank, or only fill it into the query.
 */
package com.oblaren.reseller.search.listener;

public interface OnSuggestionSelectListener {
    void onSelectItem(String keyword, int rank);
    void onFillSearchQuery(String keyword);
}
