/*
 * Size filter group whose options start as an empty list; the selection count is the number of
 * entries in value, or 0 when value is null.
 */
package com.oblaren.reseller.search.data.result.filter;

import java.util.ArrayList;
import java.util.List;

public class SizeFilterContainerBean extends BaseFilterGroupBean {

    public int unfoldRow;
    public List<SizeFilterBean> options = new ArrayList<>();
    public List<String> value;

    @Override
    public int getSelectedCount() {
        return value != null ? value.size() : 0;
    }
}
