/*
 * Holds the integer ids for business events in cart, checkout, wishlist, address, delivery,
 * voucher and payment flows. Each id is a blank static final field filled in one static block by
 * pre-incrementing a private counter that starts at 80000, so ids run consecutively from 80001 to
 * 80056 in assignment order and no two are equal. The values exist once the class is initialised,
 * and nothing else changes the counter afterwards.
 */
package com.oblaren.reseller.checkout.core.event;

public final class LazBizEventId {

    /**
     * Assigned in the static block rather than at declaration, so these are not compile-time
     * constants: they cannot appear as switch case labels, and other classes read them at run time
     * instead of inlining the numbers.
     */
    public static final int EVENT_MANAGEMENT_SELECT_ALL;
    public static final int EVENT_MANAGEMENT_ACTION_DELETE;
    public static final int EVENT_MANAGEMENT_ACTION_WISHLIST;
    public static final int EVENT_ITEM_FILTER_CLICK;

    public static final int EVENT_CLICK_SHOP_CHECKBOX;
    public static final int EVENT_SHOP_VOUCHER_COLLECT_CONFIRMED;
    public static final int EVENT_CLICK_ITEM;
    public static final int EVENT_CLICK_ITEM_CHECKBOX;
    public static final int EVENT_CLICK_MULTI_BUY_CHECKBOX;
    public static final int EVENT_DELETE_MULTI_BUY_ITEM;

    public static final int EVENT_UPDATE_LOCATION;
    public static final int EVENT_UPDATE_QUANTITY;

    public static final int EVENT_REFRESH_PAYMENT;
    public static final int EVENT_PLACE_ORDER_RESULT;
    public static final int EVENT_QUERY_PAYMENT_RESULT;
    public static final int EVENT_CONFIRM_ORDER;
    public static final int ENENT_CONFIRM_ORDER_BKASH;


    public static final int EVENT_MOVE_WISH_LIST;
    public static final int EVENT_DELETE_ITEM;

    public static final int EVENT_VOUCHER_INPUT_CLICK;
    public static final int EVENT_APPLY_VOUCHER_CODE;

    public static final int EVENT_WISH_ITEM_DELETE;
    public static final int EVENT_WISH_ITEM_ADD_CART;

    public static final int EVENT_CLICK_AMENDMENT_ENTRANCE;
    public static final int EVENT_AMEND_CHECKOUT;

    public static final int EVENT_UPDATE_ADDRESS;
    public static final int EVENT_UPDATE_ADDRESS_V2;

    // address gojek
    public static final int EVENT_UPDATE_GOJEK_GEO;

    //update delivery input
    public static final int EVENT_UPDATE_INPUT;
    //text editor
    public static final int EVENT_CLICK_TEXT_EDITOR_SAVE;
    public static final int EVENT_CLICK_TEXT_EDITOR_SAVE_V2;
    //edit commission fee
    public static final int EVENT_COMMISSION_FEE_SAVE;
    //update delivery select
    public static final int EVENT_UPDATE_DELIVERY_SELECT;

    /**
     * Like the text editor pair, this V2 field is assigned right after its first version, giving
     * 80034 against 80033.
     */
    public static final int EVENT_UPDATE_DELIVERY_SELECT_V2;
    //change scheduled
    public static final int EVENT_CHANGE_SCHEDULED_DELIVERY;

    // select p2p
    public static final int EVENT_UPDATE_SELECT_P2P_DELIVERY;

    public static final int EVENT_QUERY_NORMAL_SWITCHABLE_VOUCHERS;
    public static final int EVENT_CHANGE_NORMAL_SWITCHABLE_VOUCHERS;

    public static final int EVENT_QUERY_PRESALE_SWITCHABLE_VOUCHERS;
    public static final int EVENT_CHANGE_PRESALE_SWITCHABLE_VOUCHERS;

    public static final int EVENT_CLICK_POLICY_TERM_CHECKBOX;
    public static final int EVENT_VOUCHER_NOTICE_BAR_CLICK;
    public static final int EVENT_CLICK_SELECT_ALL_CHECKBOX;
    public static final int EVENT_PROCEED_NEXT;


    public static final int EVENT_HIGHLIGHT_COMPONENT;
    public static final int EVENT_SCROLL_TO_ORDER_SUMMARY;
    public static final int EVENT_CHANGE_SKU;

    public static final int EVENT_VOUCHERS_APPLY_CHANGED;

    public static final int EVENT_VOUCHERS_APPLY_CHANGED_V2;

    public static final int EVENT_VOUCHERS_DRZ_APPLY;

    //result used for payment selection.
    public static final int EVENT_VOUCHERS_PAYMENT_APPLY;
    //update o2o delievery type
    public static final int EVENT_O2O_DELIVERY_TYPE;

    public static final int EVENT_PROMOTE_CODE_CHANGED;

    //refresh checkout
    public static final int EVENT_REFRESH_CHANGED;

    public static final int EVENT_UPDATE_INSTALLMENT;
    public static final int EVENT_UPDATE_PAYMENT;

    /**
     * Counter behind every id. Because each assignment uses ++ before reading, the first id is
     * 80001, not 80000; after the block it holds 80056, the last id given out. Inserting or
     * reordering an assignment shifts every later id by one, so any code that stores or compares
     * the raw numbers sees different values.
     */
    private static int EVENT_BIZ_BASE = 80000;
    static {
        //cart
        EVENT_MANAGEMENT_SELECT_ALL = ++EVENT_BIZ_BASE;
        // Second increment gives 80002, since EVENT_MANAGEMENT_SELECT_ALL above took 80001.
        EVENT_MANAGEMENT_ACTION_DELETE = ++EVENT_BIZ_BASE;
        EVENT_MANAGEMENT_ACTION_WISHLIST = ++EVENT_BIZ_BASE;
        EVENT_ITEM_FILTER_CLICK = ++EVENT_BIZ_BASE;

        EVENT_CLICK_SHOP_CHECKBOX = ++EVENT_BIZ_BASE;
        EVENT_SHOP_VOUCHER_COLLECT_CONFIRMED = ++EVENT_BIZ_BASE;
        EVENT_CLICK_ITEM = ++EVENT_BIZ_BASE;
        EVENT_CLICK_ITEM_CHECKBOX = ++EVENT_BIZ_BASE;
        EVENT_CLICK_MULTI_BUY_CHECKBOX = ++EVENT_BIZ_BASE;
        EVENT_DELETE_MULTI_BUY_ITEM = ++EVENT_BIZ_BASE;

        EVENT_UPDATE_LOCATION = ++EVENT_BIZ_BASE;
        EVENT_UPDATE_QUANTITY = ++EVENT_BIZ_BASE;

        //checkout --begin
        EVENT_REFRESH_PAYMENT = ++EVENT_BIZ_BASE;
        // Ids follow only the block's order: EVENT_REFRESH_PAYMENT is 80013 and this one 80014,
        // continuing straight on from the cart ids with no gap.
        EVENT_PLACE_ORDER_RESULT = ++EVENT_BIZ_BASE;
        EVENT_QUERY_PAYMENT_RESULT = ++EVENT_BIZ_BASE;
        EVENT_CONFIRM_ORDER = ++EVENT_BIZ_BASE;
        ENENT_CONFIRM_ORDER_BKASH = ++EVENT_BIZ_BASE;
        //checkout --end

        //wishlist
        EVENT_MOVE_WISH_LIST = ++EVENT_BIZ_BASE;
        EVENT_DELETE_ITEM = ++EVENT_BIZ_BASE;

        EVENT_VOUCHER_INPUT_CLICK = ++EVENT_BIZ_BASE;
        EVENT_APPLY_VOUCHER_CODE = ++EVENT_BIZ_BASE;

        EVENT_WISH_ITEM_DELETE = ++EVENT_BIZ_BASE;
        EVENT_WISH_ITEM_ADD_CART = ++EVENT_BIZ_BASE;

        EVENT_CLICK_AMENDMENT_ENTRANCE = ++EVENT_BIZ_BASE;
        EVENT_AMEND_CHECKOUT = ++EVENT_BIZ_BASE;
        //update address
        EVENT_UPDATE_ADDRESS = ++EVENT_BIZ_BASE;
        EVENT_UPDATE_ADDRESS_V2 = ++EVENT_BIZ_BASE;
        EVENT_UPDATE_GOJEK_GEO = ++EVENT_BIZ_BASE;

        //update delivery input
        EVENT_UPDATE_INPUT = ++EVENT_BIZ_BASE;
        //text editor
        EVENT_CLICK_TEXT_EDITOR_SAVE = ++EVENT_BIZ_BASE;
        // EVENT_CLICK_TEXT_EDITOR_SAVE is 80030 and this one 80031; a second version of an event
        // is a new, separate id rather than a shared value.
        EVENT_CLICK_TEXT_EDITOR_SAVE_V2 = ++EVENT_BIZ_BASE;
        //edit commission fee
        EVENT_COMMISSION_FEE_SAVE = ++EVENT_BIZ_BASE;
        //select delivery
        EVENT_UPDATE_DELIVERY_SELECT = ++EVENT_BIZ_BASE;
        EVENT_UPDATE_DELIVERY_SELECT_V2 = ++EVENT_BIZ_BASE;
        EVENT_CHANGE_SCHEDULED_DELIVERY = ++EVENT_BIZ_BASE;
        //p2p
        EVENT_UPDATE_SELECT_P2P_DELIVERY = ++EVENT_BIZ_BASE;

        EVENT_QUERY_NORMAL_SWITCHABLE_VOUCHERS = ++EVENT_BIZ_BASE;
        EVENT_CHANGE_NORMAL_SWITCHABLE_VOUCHERS = ++EVENT_BIZ_BASE;

        EVENT_QUERY_PRESALE_SWITCHABLE_VOUCHERS = ++EVENT_BIZ_BASE;
        EVENT_CHANGE_PRESALE_SWITCHABLE_VOUCHERS = ++EVENT_BIZ_BASE;

        EVENT_CLICK_POLICY_TERM_CHECKBOX = ++EVENT_BIZ_BASE;
        EVENT_VOUCHER_NOTICE_BAR_CLICK = ++EVENT_BIZ_BASE;
        EVENT_CLICK_SELECT_ALL_CHECKBOX = ++EVENT_BIZ_BASE;
        EVENT_PROCEED_NEXT = ++EVENT_BIZ_BASE;

        EVENT_HIGHLIGHT_COMPONENT = ++EVENT_BIZ_BASE;
        EVENT_SCROLL_TO_ORDER_SUMMARY = ++EVENT_BIZ_BASE;

        // Declaration order and assignment order agree here too, though only the assignment order
        // sets the value: EVENT_CHANGE_SKU is 80047.
        EVENT_CHANGE_SKU = ++EVENT_BIZ_BASE;
        EVENT_VOUCHERS_APPLY_CHANGED = ++EVENT_BIZ_BASE;
        EVENT_VOUCHERS_APPLY_CHANGED_V2 = ++EVENT_BIZ_BASE;

        // EVENT_VOUCHERS_DRZ_APPLY is 80050, and the voucher apply pair before it holds 80048 and
        // 80049.
        EVENT_VOUCHERS_DRZ_APPLY = ++EVENT_BIZ_BASE;

        //result used for payment selection.
        EVENT_VOUCHERS_PAYMENT_APPLY = ++EVENT_BIZ_BASE;
        //update o2o delievery type
        EVENT_O2O_DELIVERY_TYPE = ++EVENT_BIZ_BASE;

        EVENT_PROMOTE_CODE_CHANGED = ++EVENT_BIZ_BASE;

        //refresh checkout
        EVENT_REFRESH_CHANGED = ++EVENT_BIZ_BASE;

        EVENT_UPDATE_INSTALLMENT = ++EVENT_BIZ_BASE;
        // Last of 56 assignments: EVENT_UPDATE_INSTALLMENT is 80055 and this one 80056. A new
        // event added after it would receive 80057.
        EVENT_UPDATE_PAYMENT = ++EVENT_BIZ_BASE;
    }

}
