/*
 * Callback pair that takes a property id and a value entity and returns a boolean. One method
 * handles selecting a color value, the other checks whether a value is available.
 */
package com.oblaren.reseller.pdp.listener;

import com.oblaren.reseller.pdp.data.sku.SkuPropertyVidInfoEntity;

public interface ColorSelectListener {
    boolean onColorVidSelect(String pid, SkuPropertyVidInfoEntity colorInfoEntity);
    boolean availablePropItem(String pid,SkuPropertyVidInfoEntity valueInfoEntity);
}
