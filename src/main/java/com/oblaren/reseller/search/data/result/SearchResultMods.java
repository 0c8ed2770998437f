/*
 * Groups the content modules of a search result: the listed items, the raw filter data and the
 * sort bar, reached through SearchResultResponseData.mods.
 */
package com.oblaren.reseller.search.data.result;

import com.oblaren.reseller.search.data.result.filter.SearchFilter;
import com.oblaren.reseller.search.data.result.sort.SearchSortBar;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SearchResultMods implements IMTOPDataObject {
    public List<SearchResultListItem> listItems;
    public SearchFilter filter;
    public SearchSortBar sortBar;
}
