/*
 * Sort bar section of a search result: a filter string and a module that holds the style and the
 * widgets.
 */
package com.oblaren.reseller.search.data.result.sort;

import java.io.Serializable;

public class SearchSortBar implements Serializable {
    public String filter;
    public SearchSortBarModule module;
}
