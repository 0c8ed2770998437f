/*
 * Event carrying a product count for one tab, identified by a PAGE_* index that matches the tab
 * positions in MessageProductsPagerAdapter.
 */
package com.zalnotra.msg.module.selectproducts.event;

public class OnProductUpdatedEvent {

    public static final int PAGE_WISHLIST = 0;
    public static final int PAGE_CART = 1;
    public static final int PAGE_ORDER = 2;

    public int pageIndex;

    public int productCount;

    public OnProductUpdatedEvent(int pageIndex, int productCount) {
        this.pageIndex = pageIndex;
        this.productCount = productCount;
    }
}
