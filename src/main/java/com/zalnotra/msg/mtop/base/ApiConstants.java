/*
 * Holds the API name and version strings that callers pass to the MsgRequest constructor to choose
 * which remote MTOP endpoint a request goes to. Each name constant is paired with the version
 * constant that follows it, and a request needs both to be non-empty or MsgRequest sends nothing.
 */
package com.zalnotra.msg.mtop.base;

public class ApiConstants {
    /**
     * 获取订单相关信息
     */
    public final static String MSG_GET_ORDERS_API = "mtop.oblaren.im.app.buyer.orderlist.get";
    public final static String MSG_GET_ORDERS_API_VERSION = "1.0";
    /**
     * 查询订单里的商品信息
     */
    public final static String MSG_GET_ORDER_PRODUCTS_API = "mtop.oblaren.im.app.buyer.orderlist.product.get";
    public final static String MSG_GET_ORDER_PRODUCTS_API_VERSION = "1.0";
    /**
     * 查询心愿单里的商品信息
     */
    public final static String MSG_GET_WISHLIST_PRODUCTS_API = "mtop.oblaren.im.app.buyer.wishlist.get";
    public final static String MSG_GET_WISHLIST_PRODUCTS_API_VERSION = "1.0";
    /**
     * 查询购物车里的商品信息
     */
    public final static String MSG_GET_CART_PRODUCTS_API = "mtop.oblaren.im.app.buyer.cart.get";
    public final static String MSG_GET_CART_PRODUCTS_API_VERSION = "1.0";
    /**
     * 查询商品信息
     */
    public final static String MSG_GET_IM_QUERY_API = "mtop.lazada.mobile.petrel.biz.im.queryitem";
    public final static String MSG_GET_IM_QUERY_API_VERSION = "1.0";
    /**
     * 查询单个订单
     */
    public final static String MSG_QUERY_SINGLE_ORDER = "mtop.lazada.mobile.petrel.biz.im.smartorder";
    public final static String MSG_QUERY_SINGLE_ORDER_API_VERSION = "1.0";

    /**
     * This is the only endpoint here at version 2.0. Changing the name without its version, or the
     * reverse, points the request at a different endpoint version.
     */
    public final static String LAZ_MESSAGEBOX_QUERY_VOUCHER = "mtop.messagebox.app.buyer.inboxView.queryVoucher";
    public final static String LAZ_MESSAGEBOX_QUERY_VOUCHER_VERSION = "2.0";

    public final static String LAZ_MESSAGEBOX_COLLECT_VOUCHER = "mtop.messagebox.app.buyer.inboxView.collectVoucher";
    public final static String LAZ_MESSAGEBOX_COLLECT_VOUCHER_VERSION = "1.0";

    /**
     * Used by UserLoginConfigConfigDataSource.queryUserStatus to load the view data for the user's
     * home card.
     */
    public final static String LAZ_MSG_USER_STATUS_QUERY_API = "mtop.messagebox.app.buyer.inboxView.queryEmptyListForBuyer";
    public final static String LAZ_MSG_USER_STATUS_VERSION = "1.0";

    public final static String LSMS_IM_CARD_ACTION_BUYER_API = "mtop.lazada.lsms.im.card.action.buyer";
    public final static String LSMS_IM_CARD_ACTION_BUYER_VERSION = "1.0";
}
