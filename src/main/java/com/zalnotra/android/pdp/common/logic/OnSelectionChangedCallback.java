/*
 * Receives the current selection: the selected value ids per property id, and the selected
 * property models keyed by an integer.
 */
package com.zalnotra.android.pdp.common.logic;

import com.zalnotra.android.pdp.common.model.SkuPropertyModel;

import java.util.List;
import java.util.Map;

public interface OnSelectionChangedCallback {

    void onSelectionChange(Map<String/* Property pid*/, List<String>/* selected vid list*/> selectedPids,
                           Map<Integer,SkuPropertyModel> selectedProps);
}
