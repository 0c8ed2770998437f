/*
 * Parsed wishlist payload; itemList holds the returned products and is null when nothing has been
 * assigned.
 */
package com.zalnotra.msg.module.selectproducts.wishlist.model;

import com.zalnotra.msg.module.selectproducts.wishlist.entity.WishlistProduct;

import java.io.Serializable;
import java.util.List;

/**
 * Wishlist Response
 */

public class WishlistProductResponseModel implements Serializable {

    public List<WishlistProduct> itemList;
}
