/*
 * Sort bar style and widgets, kept as untyped fastjson JSON objects.
 */
package com.oblaren.reseller.search.data.result.sort;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SearchSortBarModule implements Serializable {
    public JSONObject style;
    public JSONObject widgets;
}
