/*
 * Page names and tracking identifiers for the checkout and payment pages; each _PRE value is the
 * leading part of the matching full identifier.
 */
package com.oblaren.reseller.checkout.constant;

public class TradeConstant {
    public static final String PAGE_CHECKOUT = "Page_Checkout";
    public static final String PAGE_PAYMENT = "Page_Payment";
    public static final String SPM_AB_CHECKOUT = "a2odre.checkout.0.0";
    public static final String SPM_AB_CHECKOUT_PRE = "a2odre.checkout";
    public static final String SPM_AB_PAYMENT = "a2odre.payment.0.0";
    public static final String SPM_AB_PAYMENT_PRE = "a2odre.payment";
}
