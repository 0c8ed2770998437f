/*
 * Holds the product title section's data: SKU and stock flags, wishlist state, and the product
 * info, location, delivery and return-list objects.
 */
package com.oblaren.reseller.pdp.data.title;

import com.oblaren.reseller.pdp.data.productinfo.PDPDelivery;
import com.oblaren.reseller.pdp.data.productinfo.PDPLocation;
import com.oblaren.reseller.pdp.data.productinfo.PDPProductInfo;
import com.oblaren.reseller.pdp.data.productinfo.PDPReverseList;

public class PDPTitleInfoEntity {
    public boolean hasSku;
    /**
     * The explicit false matches the Java default, so the flag stays false until a caller sets it.
     */
    public boolean hasAddToWishList = false;
    public boolean outOfStock;
    public PDPProductInfo info;
    public PDPLocation location;
    public PDPDelivery delivery;
    public PDPReverseList reverse;
}
