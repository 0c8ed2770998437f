/*
 * Serializable flat record of one wishlist item: its id, title, picture and sales price, all as
 * strings.
 */
package com.oblaren.reseller.wishlist.data;

import java.io.Serializable;

public class WishlistItemModel implements Serializable {
    public String itemId;
    public String itemTitle;
    public String itemPic;
    public String salesPrice;
}
