/*
 * Rating filter group whose selection is one nullable Integer; any non-null value, including 0,
 * counts as one selection.
 */
package com.oblaren.reseller.search.data.result.filter;

import androidx.annotation.Nullable;

public class RatingFilterGroupBean extends BaseFilterGroupBean {

    @Nullable
    public Integer value;

    @Override
    public int getSelectedCount() {
        if (value != null) {
            return 1;
        } else {
            return 0;
        }
    }
}
