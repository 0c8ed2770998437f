/*
 * One value of a SKU property, matched by valueId against SKU propPath pairs.
 */
package com.oblaren.reseller.pdp.data.sku;

public class SkuPropertyVidInfoEntity {

        public String valueId;
        public String valueText;
        public boolean defaultSelected;
        public String groups;
        public String image;
}
