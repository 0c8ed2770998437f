/*
 * Filter group that allows several choices; the selection count is the number of entries in value,
 * and 0 when value is null.
 */
package com.oblaren.reseller.search.data.result.filter;

import java.util.List;

public class MultiFilterGroupBean extends BaseFilterGroupBean {

    public int unfoldRow;
    public List<String> value;
    public List<FilterItemKVBean> options;

    @Override
    public int getSelectedCount() {
        if (value == null) {
            return 0;
        } else {
            return value.size();
        }
    }
}
