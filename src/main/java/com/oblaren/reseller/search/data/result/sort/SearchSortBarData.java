/*
 * Display data for one sort entry: label, selected and normal image URLs, an active flag and a
 * type string.
 */
package com.oblaren.reseller.search.data.result.sort;

import java.io.Serializable;

public class SearchSortBarData implements Serializable {
    public String text;
    public String selectImgUrl;
    public String normalImgUrl;
    public boolean isActive;
    public String type;
}
