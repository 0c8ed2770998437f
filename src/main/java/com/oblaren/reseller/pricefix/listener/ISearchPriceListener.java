/*
 * Callback interface that takes a list of SearchResultListItem entries and returns nothing.
 */
package com.oblaren.reseller.pricefix.listener;

import com.oblaren.reseller.search.data.result.SearchResultListItem;

import java.util.List;

public interface ISearchPriceListener {
    void modifyNewSearchResult(List<SearchResultListItem> priceFixEntity);
}
