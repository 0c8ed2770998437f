/*
 * Holds one shareable product parsed from the share-list response; the activity copies its
 * description, highlights and productInfo into the share content.
 */
package com.oblaren.reseller.prompt.entity;

import com.oblaren.reseller.pdp.data.productinfo.PDPDelivery;
import com.oblaren.reseller.pdp.data.productinfo.PDPDescription;
import com.oblaren.reseller.pdp.data.productinfo.PDPHighlights;
import com.oblaren.reseller.pdp.data.productinfo.PDPProductInfo;
import com.oblaren.reseller.pdp.data.rate.RateRatings;

import java.io.Serializable;

public class ProductInfo implements Serializable {
    public PDPProductInfo productInfo;
    public PDPDescription description;
    public RateRatings ratings;
    public PDPDelivery delivery;
    public PDPHighlights highlights;
}
