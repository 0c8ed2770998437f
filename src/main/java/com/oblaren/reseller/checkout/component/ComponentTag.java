/*
 * Maps the "tag" strings found in checkout component JSON to enum constants, each constant
 * carrying its string in desc. A static map keyed by desc is filled once at class initialisation
 * from values(), and fromDesc looks strings up in it, so a lookup is a single hash access and
 * never returns null. UNKNOWN is the fallback for any string that is not a key, and
 * ComponentFactory treats it as "build nothing".
 */
package com.oblaren.reseller.checkout.component;

import java.util.HashMap;
import java.util.Map;

public enum ComponentTag {
    // DEFAULT
    UNKNOWN("unknown"),

    // ROOT
    ROOT("root"),
    ROOT_V2("rootV2"),
    PORTAL_CONTAINER("portalContainer"),
    ROOT_PAYMENT("root_10000"),
    EMPTY("empty"),
    MANAGER("manager"),
    NOTICE("notice"),
    IMAGE_TITLE("imageTitle"),
    PAY_METHOD("payMethod"),
    FLOAT_TIPS("floatTips"),
    WISH_GROUP("wishlistGroup"),
    WISH_ITEM("wishlistItem"),
    PROMOTION_TIP("promotionTipV587"),
    CAMPAIGN_BAR("campaign_bar"),
    ITEM_FILTER("itemFilter"),
    LIVE_UP("rebate"),
    LOCATION("location"),
    DELIVERY("delivery"),
    DELIVERY_TIME("deliveryTime"),
    SHOP("shop"),
    ADD_ON("addOn"),
    BUNDLE("bundle"),
    ITEM("item"),
    BUNDLE_V2("bundleV2"),
    OBLAREN_PROMOTION("oblarenPromotion"),
    COIN("coin"),
    PAYMENT_CARD("paymentCard"),
    OBLAREN_VOUCHER("darazVoucherV2"),
    INSTALLMENT_V2("installmentV2"),
    ITEM_V2("itemV587"),
    RESELLER_EARNINGS("resellerEarningsV587"),
    PAY_NOTICE("payNotice"),
    PLACE_ORDER_RESULT_ACTION("placeOrderResultAction"),
    PAYMENT_RESULT_ACTION("paymentResultAction"),
    ORDER_SUM("orderSum"),
    VOUCHER_CODE("voucherCode"),
    SHOP_TOTAL("shopTotalV587"),
    ORDER_TOTAL_V2("orderTotalV587"),
    PACK("pack"),
    PACK_DELIVERY("packDelivery"),
    PAYMENT("payment"),
    PAYMENT_INSTANT_OFF("paymentInstantOff"),
    PAYMENT_METHOD("paymentMethod"),
    PAYMENT_VOUCHER("paymentVoucher"),
    TIP("tip"),
    UNAVAILABLE_ITEM("unavailableItem"),
    FLOATING_TIP("floatingTip"),
    DELIVERY_V2("deliveryV2"),
    ADDRESS_V2("addressV587"),
    SHOP_VOUCHER("shopVoucher"),
    TEXT_EDIT_V2("editableTextV587"),
    MULTI_BUY("multiBuy"),
    FLEXIBLE_COMBO("flexicombo"),
    MULTI_GROUP("multiBuyGroup"),
    LABEL("label"),
    RICH_TEXT("richText"),
    INVALID_GROUP("invalidGroup"),
    VOUCHER_INPUT("voucherInput"),
    INSTALLMENT("installment"),
    VOUCHER_APPLIED("voucherApplied"),
    ENTRANCE_BAR("entranceBar"),
    AMENDMENT_ENTRANCE("amendmentEntrance"),
    UPCOMING_DELIVERY("upcomingDelivery"),
    AMEND_GROUP("amendGroup"),
    ADDRESS("address"),
    GO_JEK("goJek"),
    INPUT("input"),
    TEXT_EDIT("textEdit"),
    PACKAGE("package"),
    PACKAGE_SUMMARY("packageSummary"),
    PHASE_SUMMARY("phaseSummary"),
    PHASE_CONTACT("phaseContact"),
    POLICY_TERM("policyTerms"),
    ORDER_SUMMARY("orderSummary"),
    PLACE_ORDER("placeOrder"),
    INSTRUCTION("instruction"),
    INVOKE_BIND_CARD_LAYER("invokeBindCardLayer"),
    FEEDBACK("feedback"),
    VOUCHER_SWITCH("voucherSwitch"),
    VOUCHER_NON_COD("voucherNonCOD"),
    ORDER_TOTAL("orderTotal"),
    O2O_ADDRESS("o2oAddress"),
    STRIPE_TAB("stripeTab"),
    DELIVERY_TYPE("deliveryType");

    /**
     * Keyed by desc; since every desc in this enum is distinct, it holds one entry per constant,
     * including UNKNOWN under "unknown".
     */
    private static Map<String, ComponentTag> map;

    static {
        // Runs once when the enum class initialises, after all constants exist, so values() is
        // complete here.
        map = new HashMap<>();
        for (ComponentTag tag : values()) {
            map.put(tag.desc, tag);
        }
    }

    /**
     * The map is filled from this value at class initialisation; assigning a new desc later does
     * not rekey the map, so fromDesc keeps matching the old string.
     */
    public String desc;

    ComponentTag(String desc) {
        this.desc = desc;
    }

    /**
     * Counts map entries, which equals the number of constants because no two share a desc.
     */
    public static int size() {
        return map.size();
    }

    /**
     * Returns UNKNOWN for null, for a string differing only in case ("Shop" instead of "shop") and
     * for any unlisted tag.
     */
    public static ComponentTag fromDesc(String desc) {
        ComponentTag tag = map.get(desc);
        if (tag == null) {
            tag = ComponentTag.UNKNOWN;
        }

        return tag;
    }
}
