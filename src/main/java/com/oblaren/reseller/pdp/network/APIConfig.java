/*
 * Holds the remote API names the product detail and review screens use, each paired with the
 * version string that goes with it. These are compile-time string constants only, and nothing here
 * chooses between them.
 */
package com.oblaren.reseller.pdp.network;

/**
 * Description : 网络API 定义
 */

public class APIConfig {
    public static final String PDP_DATA_API = "mtop.oblaren.reseller.pdp.main";
    public static final String PDP_DATA_API_VERSION = "1.0";

    public static final String PDP_SHARE_DATA_API = "mtop.oblaren.reseller.pdp.share";
    public static final String PDP_SHARE_DATA_API_VERSION = "1.0";

    public static final String PDP_PRICE_CALCUTATE_API = "mtop.oblaren.reseller.pdp.price.calculate";
    public static final String PDP_PRICE_CALCUTATE_API_VERSION = "1.0";

    public static final String PDP_LOCATION_DATA_API = "mtop.lazada.member.address.getsubaddresslist";
    public static final String PDP_LOCATION_DATA_API_VERSION = "1.0";

    public static final String PDP_LOCATION_FLUSH_DATA_API = "mtop.oblaren.reseller.pdp.location.flush";
    public static final String PDP_LOCATION_FLUSH_DATA_API_VERSION = "1.0";

    /**
     * The recommendation API is the only one here at version 2.0; every other version constant is
     * 1.0.
     */
    public static final String PDP_RECOMMEND_DATA_API = "mtop.lazada.detail.getrecommend";
    public static final String PDP_RECOMMEND_DATA_API_VERSION = "2.0";

    /**
     * Two review-list APIs are defined side by side, each with its own version constant. This
     * class does not decide which one a request uses.
     */
    public static final String PDP_RATE_LIST_API = "mtop.lazada.review.item.getreviewlist";
    public static final String PDP_RATE_LIST_API_VERSION = "1.0";
    public static final String PDP_RATE_LIST_API_NEW = "mtop.oblaren.review.item.getreviewlist";
    public static final String PDP_RATE_LIST_API_VERSION_NEW = "1.0";

    public static final String PDP_RATE_VOTE_API = "mtop.lazada.review.item.vote";
    public static final String PDP_RATE_VOTE_API_VERSION = "1.0";
}
