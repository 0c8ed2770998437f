/*
 * Wraps a wish-list entry to expose its discount for tracking.
 */
package com.zalnotra.core.tracker;

import com.zalnotra.core.network.entity.wish.Wish;

public class WishListTrackingObject {

    private final Wish wish;

    private WishListTrackingObject(Wish wish) {
        this.wish = wish;
    }

    public static WishListTrackingObject createFromWish(Wish wish) {
        return new WishListTrackingObject(wish);
    }

    /**
     * Price minus special price, or 0 when price is 0; e.g. 100 and 80 give 20.
     */
    public double getDiscount() {
        return wish.getPriceDouble() != 0 ? wish.getPriceDouble() - wish.getSpecialPriceDouble() : 0;
    }

    public Wish getWish() {
        return wish;
    }
}
