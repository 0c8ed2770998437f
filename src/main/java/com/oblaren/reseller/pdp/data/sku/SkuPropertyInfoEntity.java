/*
 * Describes one selectable SKU property and its values; values starts as an empty list, and
 * isColor marks the properties that SkuPanelEntity's color helpers scan.
 */
package com.oblaren.reseller.pdp.data.sku;

import java.util.ArrayList;
import java.util.List;

public class SkuPropertyInfoEntity {

        public String propertyId;
        public String propertyText;
        public boolean isSizeProperty;
        public boolean isColor;
        public List<SkuPropertyVidInfoEntity> values;
        public String groups;
        public String soldOutIcon;

        public SkuPropertyInfoEntity(){
            this.values = new ArrayList<>();
        }
    }
