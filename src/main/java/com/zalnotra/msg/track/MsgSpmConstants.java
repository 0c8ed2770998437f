/*
 * Holds the spm segments, page names and event names used by the message tracking code. Several
 * values are built from others at compile time, so changing a base segment changes every value
 * derived from it.
 */
package com.zalnotra.msg.track;

public class MsgSpmConstants {

    /**
     * First spm segment, the prefix that getSpmAB and many assembleSpm calls put in front of each
     * path.
     */
    public static final String MESSAGE_SPM_A = "a2a0e";

    /**
     * Same text as the "msgtabs_1" literal used as the page name in MessageListTrackUtils.
     */
    public static final String MESSAGE_HOMEPAGE_NAME = "msgtabs_1";

    /**
     * Map key under which MsgTrackUtil stores the spm in event parameters.
     */
    public static final String MESSAGE_KEY_SPM = "spm";

    public static final String MESSAGE_ORDERS_PAGENAME_SPMB = "select_orders";

    /**
     * Resolves to "a2a0e.select_orders".
     */
    public static final String MESSAGE_ORDERS_SPM_CNT = MESSAGE_SPM_A + "." + MESSAGE_ORDERS_PAGENAME_SPMB;

    public static final String MESSAGE_ORDERS_ARG1_SEND = "selectorders_send_btn";

    public static final String MESSAGE_ORDERS_SPMCD_SEND = "bottom.send";

    public static final String MESSAGE_PRODUCTS_PAGENAME_SPMB = "select_products";

    /**
     * Resolves to "a2a0e.select_products".
     */
    public static final String MESSAGE_PRODUCTS_SPM_CNT = MESSAGE_SPM_A + "." + MESSAGE_PRODUCTS_PAGENAME_SPMB;

    /**
     * ARG1 and SPMCD constants pair up per control: ARG1 is the event name and SPMCD the trailing
     * spm segments, for example "selectproducts_tab.cart" with "tab.cart".
     */
    public static final String MESSAGE_PRODUCTS_ARG1_TABCART = "selectproducts_tab.cart";

    public static final String MESSAGE_PRODUCTS_SPMCD_TABCART = "tab.cart";

    public static final String MESSAGE_PRODUCTS_ARG1_TABWISHLIST = "selectproducts_tab.wishlist";

    public static final String MESSAGE_PRODUCTS_SPMCD_TABWISHLIST = "tab.wishlist";

    public static final String MESSAGE_PRODUCTS_ARG1_TABORDERS = "selectproducts_tab.orders";

    public static final String MESSAGE_PRODUCTS_SPMCD_TABORDERS = "tab.orders";

    public static final String MESSAGE_PRODUCTS_ARG1_SEND = "selectproducts_send";

    public static final String MESSAGE_PRODUCTS_SPMCD_SEND = "bottom.send";

    public static final String MESSAGE_VOUCHER_COLLECT_ARG1 = "click_collectbtn";

    public static final String MESSAGE_VOUCHER_COLLECT_SPMCD = "collect.1";

    public static final String MESSAGE_VOUCHER_VIEWDETAIL_ARG1 = "click_viewdetailsbtn";

    public static final String MESSAGE_VOUCHER_VIEWDETAIL_SPMCD = "viewdetails.1";

    public static final String MESSAGE_SINGLE_CHAT_PAGE = "single_chat";

    public static final String MESSAGE_SINGLE_CHAT_SPMB = "single_chat";

    public static final String MESSAGE_SINGLE_CHAT_PRESALE_SPMC = "presale_card";

    public static final String MESSAGE_SINGLE_CHAT_PRESALE_SPMD_PAY = "pay";

    public static final String MESSAGE_SINGLE_CHAT_PRESALE_ARG1_PAY = "lazada.im.singlechat_presalecard.pay_click";

    public static final String MESSAGE_SINGLE_CHAT_PRESALE_SPMD_VIEW = "view";

    public static final String MESSAGE_SINGLE_CHAT_PRESALE_ARG1_VIEW = "lazada.im.singlechat_presalecard.view_click";

    public static final String MESSAGE_SINGLE_CHAT_ORDERCONFIRM_SPMC = "orderconfirm";

    public static final String MESSAGE_SINGLE_CHAT_ORDERCONFIRM_SPMD_0 = "confirm";

    /**
     * Resolves to "singlechat_orderconfirm.confirm_click".
     */
    public static final String MESSAGE_SINGLE_CHAT_ORDERCONFIRM_ARG1_0 = "singlechat_orderconfirm" + "." + MESSAGE_SINGLE_CHAT_ORDERCONFIRM_SPMD_0 + "_click";

    public static final String MESSAGE_SINGLE_CHAT_ORDERCONFIRM_SPMD_1 = "change";

    /**
     * Resolves to "singlechat_change_click", joined with an underscore and without the
     * orderconfirm segment that ARG1_0 carries.
     */
    public static final String MESSAGE_SINGLE_CHAT_ORDERCONFIRM_ARG1_1 = "singlechat" +
            "_" + MESSAGE_SINGLE_CHAT_ORDERCONFIRM_SPMD_1 + "_click";

    public static final String MESSAGE_SINGLE_CHAT_UNPAID_SPMC = "orderunpaid";

    public static final String MESSAGE_SINGLE_CHAT_UNPAID_SPMD = "paynow";

    /**
     * Built from the unpaid-order segments, not the order-confirm ones, and resolves to
     * "singlechat_orderunpaid.paynow_click".
     */
    public static final String MESSAGE_SINGLE_CHAT_ORDERCONFIRM_ARG1 = "singlechat_" + MESSAGE_SINGLE_CHAT_UNPAID_SPMC + "." + MESSAGE_SINGLE_CHAT_UNPAID_SPMD + "_click";

    public static final String MESSAGE_SINGLE_CHAT_ORDERTRACKING_SPMC = "ordertracking";

    public static final String MESSAGE_SINGLE_CHAT_ORDERTRACKING_SPMD_0 = "pkgdetail";

    /**
     * This literal equals "singlechat_" plus the ORDERTRACKING segment, a dot, SPMD_0 and
     * "_click"; ARG1_1 follows the same pattern with "moreorders".
     */
    public static final String MESSAGE_SINGLE_CHAT_ORDERTRACKING_ARG1_0 = "singlechat_ordertracking.pkgdetail_click";


    public static final String MESSAGE_SINGLE_CHAT_ORDERTRACKING_SPMD_1 = "moreorders";

    public static final String MESSAGE_SINGLE_CHAT_ORDERTRACKING_ARG1_1 = "singlechat_ordertracking.moreorders_click";


}
