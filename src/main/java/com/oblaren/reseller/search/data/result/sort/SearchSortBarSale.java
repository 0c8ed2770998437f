/*
 * Sale sort entry that pairs its position in the bar with its display data.
 */
package com.oblaren.reseller.search.data.result.sort;

import java.io.Serializable;

public class SearchSortBarSale implements Serializable {
    public int position;
    public SearchSortBarData data;
}
