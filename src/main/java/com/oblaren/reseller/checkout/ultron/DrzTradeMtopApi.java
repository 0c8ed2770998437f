/*
 * Holds Mtop API names and versions for checkout and payment requests, plus the ultronVersion and
 * params-version key and value pairs. DrzCheckoutUltronService reads the render, refresh,
 * place-order and version constants.
 */
package com.oblaren.reseller.checkout.ultron;

public class DrzTradeMtopApi {

    /**
     * Render API, which renderOrder pairs with the 1.0 version below.
     */
    public static final String DRZ_CART_ITEM_API = "mtop.reseller.buy.checkout.render";
    public static final String DRZ_CART_ITEM_API_API_VERSION = "1.0";

    /**
     * Refresh API, shared by adjustOrder, refreshOrder and updateQuantity in
     * DrzCheckoutUltronService.
     */
    public static final String DRZ_CART_ITEM_REFRESH_API = "mtop.reseller.buy.checkout.refresh";
    public static final String DRZ_CART_ITEM_REFRESH_API_API_VERSION = "1.0";

    public static final String DRZ_PLACE_ORDER_API = "mtop.reseller.buy.checkout.placeorder";
    public static final String DRZ_PLACE_ORDER_VERSION = "1.0";

    /**
     * Sent under LAZ_TRADE_ULTRON_VERSION_KEY on every Ultron request that
     * DrzCheckoutUltronService builds.
     */
    public static final String LAZ_CHECKOUT_ULTRON_VERSION_VALUE = "2.9";

    public static final String LAZ_TRADE_ULTRON_VERSION_KEY = "ultronVersion";


    //Params 版本
    public static final String DRZ_CART_ITEM_PARAM_VERSION_KEY = "version";
    /**
     * renderOrder and updateQuantity write this value under the version key inside the params
     * JSON; refreshOrder does not.
     */
    public static final String DRZ_CART_ITEM_PARAM_VERSION_VALUE = "5.0.7";

    public static final String DRZ_PAYMENT_RENDER_API = "mtop.oblaren.payment.render";
    public static final String DRZ_PAYMENT_RENDER_VERSION = "3.0";

    public static final String DRZ_PAYMENT_REFRESH_API = "mtop.oblaren.payment.async";
    public static final String DRZ_PAYMENT_REFRESH_VERSION = "3.0";

    public static final String DRZ_RENDER_CASHIER_API = "mtop.oblaren.payment.rendercashierresult";
    public static final String DRZ_RENDER_CASHIER_VERSION = "3.0";

    public static final String DRZ_ASYNC_CASHIER_RESULT_API = "mtop.oblaren.payment.asyncCashierResult";
    public static final String DRZ_ASYNC_CASHIER_RESULT_VERSION = "3.0";

    public static final String PAYMENT_THIRD_INQUIRY_API = "mtop.oblaren.member.card.third.inquiry";
    public static final String PAYMENT_THIRD_INQUIRY_VERSION = "1.0";

    public static final String DRZ_PAYMENT_THIRD_APPLY_API = "mtop.oblaren.member.card.third.apply";
    public static final String DRZ_PAYMENT_THIRD_APPLY_VERSION = "1.0";

}
