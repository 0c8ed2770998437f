/*
 * Sort entry read from the widget key "new", pairing its position in the bar with its display
 * data.
 */
package com.oblaren.reseller.search.data.result.sort;

import java.io.Serializable;

public class SearchSortBarNew implements Serializable {
    public int position;
    public SearchSortBarData data;
}
