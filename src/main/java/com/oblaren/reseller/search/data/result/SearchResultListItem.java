/*
 * Describes one row of a search result list as an MTOP data object, with product, price, seller,
 * sales and rating fields.
 */
package com.oblaren.reseller.search.data.result;

import com.oblaren.reseller.homepage.data.IconInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SearchResultListItem implements IMTOPDataObject {

    /**
     * itemType takes one of these three codes and defaults to ITEM_NORMAL, so an item counts as a
     * normal product row unless it is set to ITEM_LOADING or ITEM_END.
     */
    public static final int ITEM_NORMAL = 0;
    public static final int ITEM_LOADING = 1;
    public static final int ITEM_END = 2;
    public int isAD;
    public String sellerId;
    public int itemType = ITEM_NORMAL;
    public String itemId;
    public String skuId;
    public String priceShow;
    public String price;
    public String image;
    public String name;
    public String productUrl;
    public String review;
    public SoldInfo soldInfo;
    public String ratingScore;
    public List<IconInfo> icons;

    /**
     * SoldInfo is an inner class, so each instance is tied to an enclosing list item.
     */
    public class SoldInfo implements IMTOPDataObject {

        public String soldNum;

    }
}
