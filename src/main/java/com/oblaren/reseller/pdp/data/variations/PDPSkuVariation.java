/*
 * Data holder that pairs one SKU id with a list of image strings.
 */
package com.oblaren.reseller.pdp.data.variations;

import java.util.List;

public class PDPSkuVariation {
    public List<String> images;
    public String skuId;
}
