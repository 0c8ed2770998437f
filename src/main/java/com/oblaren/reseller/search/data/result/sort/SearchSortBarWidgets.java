/*
 * Typed view of the sort bar widgets, with one field for each sort option.
 */
package com.oblaren.reseller.search.data.result.sort;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SearchSortBarWidgets implements Serializable {
    /**
     * new is a Java keyword, so the JSON key "new" is mapped onto this field instead.
     */
    @JSONField(name = "new")
    public SearchSortBarNew newSortBar;
    public SearchSortBarPrice price;
    public SearchSortBarSale sale;
    public SearchSortBarBestMatch bestmatch;
}
