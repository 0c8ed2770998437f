package com.oblaren.reseller.search.data.result.filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One size chart inside the size filter (for example one sizing system), with its title and its
 * size options.
 */
public class SizeFilterBean implements Serializable {

    public String title;
    public List<FilterItemKVBean> options = new ArrayList<>();
}
