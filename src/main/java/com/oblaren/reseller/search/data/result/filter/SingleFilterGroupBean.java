/*
 * Single-choice filter group; the count is 1 when value is non-empty and 0 when value is null or
 * empty.
 */
package com.oblaren.reseller.search.data.result.filter;

import android.text.TextUtils;

import java.util.List;

public class SingleFilterGroupBean extends BaseFilterGroupBean {


    public int unfoldRow;
    public String value;
    public List<FilterItemKVBean> options;


    @Override
    public int getSelectedCount() {
        return TextUtils.isEmpty(value) ? 0 : 1;
    }
}
