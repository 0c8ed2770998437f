/*
 * Serializable wrapper into which JSON parsing places the wishlist entity, under the field model.
 */
package com.oblaren.reseller.wishlist.data;

import com.oblaren.reseller.share.data.ShareHistoryItemEntity;

import java.io.Serializable;

public class WishlistResponse implements Serializable {
    public ShareHistoryItemEntity model;
}
