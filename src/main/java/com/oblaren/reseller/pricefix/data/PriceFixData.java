/*
 * Wraps a single PDPProductInfo under the field name productInfo.
 */
package com.oblaren.reseller.pricefix.data;

import com.oblaren.reseller.pdp.data.productinfo.PDPProductInfo;

public class PriceFixData {
    public PDPProductInfo productInfo;
}
