/*
 * Holds a search result's filter groups as raw fastjson objects, not as typed beans.
 */
package com.oblaren.reseller.search.data.result.filter;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class SearchFilter implements Serializable {

    public List<JSONObject> filterItems;
}
