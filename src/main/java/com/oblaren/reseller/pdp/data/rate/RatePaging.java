/*
 * Paging state of a review list: current page, total items and total pages as ints.
 */
package com.oblaren.reseller.pdp.data.rate;

public class RatePaging {
    /**
     * total_items : 2
     * current_page : 1
     * total_pages : 1
     */

    public int currentPage;
    public int totalItems;
    public int totalPages;
}
