/*
 * Holds the typed filter groups and adds up their selections, starting from an empty, non-null
 * list.
 */
package com.oblaren.reseller.search.data.result.filter;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterBean implements Serializable {

    @NonNull
    public List<BaseFilterGroupBean> filterItems = new ArrayList<>();

    /**
     * Adds each group's own count, so an empty list gives 0, and one multi group with two values
     * plus a set rating gives 2 + 1 = 3.
     */
    public int getSelectCount() {
        int count = 0;
        for (BaseFilterGroupBean filterItem : filterItems) {
            count += filterItem.getSelectedCount();
        }

        return count;
    }
}
