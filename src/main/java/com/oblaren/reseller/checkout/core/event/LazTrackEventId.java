package com.oblaren.reseller.checkout.core.event;

/**
 * Integer ids for cart and checkout tracking events, grouped by range: 91xxx cart API, 92xxx
 * checkout API, 95xxx page events and 961xx widget events. Two constants with the same value
 * cannot be told apart by value, so every id must stay unique across all ranges.
 */
public final class LazTrackEventId {

    /**
     * This is not final, but the four TRACK_* values below are computed from it once, during class
     * initialization, so assigning it later does not change them.
     */
    private static int TRACK_POINT_BASE = 90000;

    /**
     * 90000 + 1000 = 91000. The cart API ids below start at 91001 but are written as literals, so
     * they do not move if TRACK_POINT_BASE changes.
     */
    public static int TRACK_CART_API_REQUEST = TRACK_POINT_BASE + 1000;

    /**
     * 90000 + 2000 = 92000, just below the checkout API ids that start at 92001. Those are
     * literals too and do not follow this value.
     */
    public static int TRACK_CHECKOUT_API_REQUEST = TRACK_POINT_BASE + 2000;

    /**
     * 90000 + 3000 = 93000. No event id in this class falls in the 93xxx range; cart page events
     * are numbered from 95001.
     */
    public static int TRACK_CART_PAGE = TRACK_POINT_BASE + 3000;

    /**
     * 90000 + 4000 = 94000. As with the cart page base, no event id here falls in the 94xxx range.
     */
    public static int TRACK_CHECKOUT_PAGE = TRACK_POINT_BASE + 4000;


    //--------------------------Cart/Checkout API Event--------------------------
    //cart request events

    public static final int UT_API_CART_QUERY_ERROR = 91001;

    /**
     * The success id sits one above the error id for the same request (91001/91002). Checkout
     * render follows the same pattern at 92001/92002.
     */
    public static final int UT_API_CART_QUERY_SUCCESS = 91002;

    public static final int UT_API_CART_MANAGEMENT_SELECT_ALL_ERROR = 91003;


    public static final int UT_API_CART_MANAGEMENT_ACTION_CLICKED_ERROR = 91004;

    public static final int UT_API_CART_CHANGE_LOCATION_ERROR = 91005;

    /**
     * 91006 is not assigned in this class; the sequence jumps from 91005 to 91007.
     */
    public static final int UT_API_CART_CHECK_CHANGED_ON_SHOP_ERROR = 91007;


    public static final int UT_API_CART_SHOP_VOUCHER_COLLECT_FINISHED_ERROR = 91008;


    public static final int UT_API_CART_CHECK_CHANGED_ON_ITEM_ERROR = 91009;


    public static final int UT_API_CART_DELETE_ITEM_ERROR = 91010;

    public static final int UT_API_CART_MOVE_WISH_LIST_ERROR = 91011;

    public static final int UT_API_CART_CHANGE_SKU_ERROR = 91012;

    public static final int UT_API_CART_UPDATE_QUANTITY_ERROR = 91013;

    public static final int UT_API_CART_UNAVAILABLE_ALL_DELETE_ERROR = 91014;

    public static final int UT_API_CART_UNAVAILABLE_ALL_MOVE_WISH_LIST_ERROR = 91015;

    public static final int UT_API_CART_VOUCHER_APPLY_ERROR = 91016;

    public static final int UT_API_CART_WISH_ITEM_DELETE_ERROR = 91017;

    public static final int UT_API_CART_WISH_ITEM_ADD_CART_ERROR = 91018;

    public static final int UT_API_CART_CHECK_CHANGED_ON_SELECT_ALL_ERROR = 91019;


    public static final int UT_API_CART_PROCEED_CHECKOUT_ERROR = 91020;

    public static final int UT_API_CART_PROCEED_CHECKOUT_SUCCESS = 91021;

    public static final int UT_API_CART_DELETE_MULTIBUY_ITEM = 91022;


    public static final int UT_API_CART_FILTER_BU_ITEMS = 91023;

    //cart amendment events

    public static final int UT_API_CART_AMEND_ENTRANCE_UPDATE_ERROR = 91024;

    /**
     * Amendment ids continue the cart API sequence (91024 to 91026) rather than opening a range of
     * their own, so they share the 91xxx block with cart requests.
     */
    public static final int UT_API_CART_AMENDMENT_CHECKOUT_SUCCESS = 91025;

    public static final int UT_API_CART_AMENDMENT_CHECKOUT_ERROR = 91026;

    //checkout request events

    public static final int UT_API_CHECKOUT_RENDER_ERROR = 92001;

    /**
     * This is the success half of the render pair, one above UT_API_CHECKOUT_RENDER_ERROR (92001).
     */
    public static final int UT_API_CHECKOUT_RENDER_SUCCESS = 92002;

    public static final int UT_API_CHECKOUT_CHANGE_ADDRESS_ERROR = 92003;

    public static final int UT_API_CHECKOUT_UPDATE_TAX_ERROR = 92004;

    public static final int UT_API_CHECKOUT_UPDATE_INPUT_ERROR = 92005;

    public static final int UT_API_CHECKOUT_PIN_GO_JEK_GEO_ERROR = 92006;


    public static final int UT_API_CHECKOUT_CHANGE_DELIVERY_OPTION_ERROR = 92007;

    public static final int UT_API_CHECKOUT_CHANGE_SCHEDULED_DELIVERY_ERROR = 92008;

    public static final int UT_API_CHECKOUT_DELETE_ITEM_ERROR = 92009;

    public static final int UT_API_CHECKOUT_APPLY_VOUCHER_ERROR = 92010;

    public static final int UT_API_CHECKOUT_UPDATE_LABEL = 92011;

    public static final int UT_API_CHECKOUT_CHECK_LIVE_UP_REBATES_ERROR = 92012;

    public static final int UT_API_CHECKOUT_QUERY_NORMAL_SWITCHABLE_VOUCHERS_ERROR = 92013;

    public static final int UT_API_CHECKOUT_CHANGE_NORMAL_SWITCHABLE_VOUCHERS_ERROR = 92014;

    public static final int UT_API_CHECKOUT_QUERY_PRESALE_SWITCHABLE_VOUCHERS_ERROR = 92015;

    public static final int UT_API_CHECKOUT_CHANGE_PRESALE_SWITCHABLE_VOUCHERS_ERROR = 92016;

    public static final int UT_API_CHECKOUT_PROCEED_TO_PAY_ERROR = 92017;

    public static final int UT_API_CHECKOUT_PROCEED_TO_PAY_SUCCESS = 92018;

    public static final int UT_API_CHECKOUT_CHECK_POLICY_TERM_ERROR = 92019;

    public static final int UT_API_CHECKOUT_UPDATE_VOUCHER_APPLIED = 92020;

    public static final int UT_API_CHECKOUT_O2O_DELIVERY_TYPE_ERROR = 92021;

    /**
     * 92022 and 92023 are not assigned, so 92024 is the highest checkout API id in this class.
     */
    public static final int UT_API_CHECKOUT_SWITCH_COINS_TRIPE_TAB_ERROR = 92024;


    //--------------------------Cart/Checkout Page Event--------------------------
    //cart page events

    public static final int UT_CART_EMPTY_CONTINUE_SHOPPING_CLICK = 95001;
    /**
     * Page events for both the cart and shipping pages share one sequence starting at 95001 rather
     * than being split by page.
     */
    public static final int UT_CART_NOT_EMPTY_EXPOSURE = 95002;

    //shipping page events

    public static final int UT_SHIPPING_PAGE_EXPOSURE = 95003;
    public static final int UT_SHOW_NOTICE = 95004;
    public static final int UT_NOTICE_CLICK = 95005;
    public static final int UT_LOCATION_CHANGE_CLICK = 95006;
    public static final int UT_SHOW_PRE_SALE_SHIPPING_PAGE = 95007;
    public static final int UT_ADDRESS_EMPTY_ADD_CLICK = 95008;
    public static final int UT_SHIPPING_ADDRESS_CHANGE_CLICK = 95009;
    public static final int UT_BILLING_ADDRESS_CHANGE_CLICK = 95010;
    public static final int UT_COLLECTION_POINT_CARD_CLICK = 95011;
    public static final int UT_COLLECTION_POINT_TOOLTIP_CLICK = 95012;
    public static final int UT_DELIVERY_OPTION_CLICK = 95013;
    public static final int UT_INPUT_EDIT_CLICK = 95014;
    public static final int UT_GO_JEK_CLICK = 95015;

    //shop and item events

    public static final int UT_SHOP_CHECKBOX_CLICK = 95016;
    public static final int UT_SHOP_BAR_CLICK = 95017;
    public static final int UT_SHOW_SHOP_GET_VOUCHER = 95018;
    public static final int UT_SHOP_GET_VOUCHER_CLICK = 95019;
    public static final int UT_ITEM_CHECKBOX_CLICK = 95020;
    public static final int UT_ITEM_CLICK = 95021;
    public static final int UT_ITEM_EDIT_QUANTITY = 95022;
    public static final int UT_ITEM_REMOVE = 95023;
    public static final int UT_ITEM_MOVE_WISH_LIST = 95024;
    public static final int UT_ITEM_SHOW_INVALID_TIPS = 95025;
    public static final int UT_ITEM_SWIPE_LEFT = 95026;
    public static final int UT_ITEM_SHOW_BIZ_ICON = 95027;
    /**
     * 95029 is not assigned; the not-available group starts at 95030.
     */
    public static final int UT_ITEM_SHOW_FLASH_SALE = 95028;

    //not available group events

    public static final int UT_SHOW_NOT_AVAILABLE_GROUP = 95030;
    public static final int UT_NOT_AVAILABLE_GROUP_ITEM_CLICK = 95031;
    public static final int UT_NOT_AVAILABLE_GROUP_ALL_TO_WISH_LIST_CLICK = 95032;
    public static final int UT_NOT_AVAILABLE_GROUP_ALL_DELETE_CLICK = 95033;
    public static final int UT_NOT_AVAILABLE_DELETE_CONFIRM_DELETE_CLICK = 95034;
    public static final int UT_NOT_AVAILABLE_DELETE_CONFIRM_CANCEL_CLICK = 95035;
    /**
     * This live-up rebates label id sits in the not-available block by number. The separate
     * live-up rebates exposure id is 95071.
     */
    public static final int UT_SHOW_LIVE_UP_REBATES_LABEL = 95036;

    //voucher code events

    public static final int UT_VOUCHER_CODE_INPUT = 95037;
    public static final int UT_VOUCHER_CODE_APPLY = 95038;
    public static final int UT_VOUCHER_CODE_CLEAR = 95039;
    public static final int UT_VOUCHER_CODE_REMOVE = 95040;
    /**
     * 95042 to 95044 are not assigned; the wish list ids start at 95045.
     */
    public static final int UT_SHOW_VOUCHER_CODE_INCORRECT = 95041;

    //wish list events

    public static final int UT_SHOW_WISH_GROUP = 95045;
    public static final int UT_WISH_ITEM_CLICK = 95046;
    public static final int UT_WISH_ITEM_DELETE_CLICK = 95047;
    public static final int UT_WISH_ITEM_ADD_CART_CLICK = 95048;

    //add on, tips and batch events

    public static final int UT_SHOW_ADD_ON_BAR = 95049;
    public static final int UT_SHOW_ADD_ON_BUY_MORE = 95050;
    public static final int UT_ADD_ON_BUY_MORE_CLICK = 95051;
    public static final int UT_SHOW_FLOAT_TIPS = 95052;
    public static final int UT_FLOAT_TIP_ACTION_CLICK = 95053;
    public static final int UT_SELECT_ALL_CHECKBOX_CLICK = 95054;
    public static final int UT_TOP_ACTION_BAR_EDIT_CLICK = 95055;
    public static final int UT_TOP_ACTION_BAR_COMPLETE_CLICK = 95056;
    public static final int UT_SHOW_BATCH_BAR = 95057;
    public static final int UT_BATCH_BAR_DELETE_CLICK = 95058;
    public static final int UT_BATCH_BAR_MOVE_WISHLIST_CLICK = 95059;
    public static final int UT_SHOW_BATCH_DELETE_CONFIRM = 95060;
    public static final int UT_REMOVE_CONFIRM_DIALOG_REMOVE_CLICK = 95061;
    public static final int UT_REMOVE_CONFIRM_DIALOG_CANCEL_CLICK = 95062;
    public static final int UT_PROCEED_CHECKOUT_CLICK = 95063;
    public static final int UT_PROCEED_PAYMENT_CLICK = 95064;

    //multi buy events

    public static final int UT_SHOW_MULTI_BUY = 95065;
    public static final int UT_MULTI_BUY_ITEM_CLICK = 95066;
    public static final int UT_MULTI_BUY_SWIPE_LEFT = 95067;
    public static final int UT_MULTI_BUY_MOVE_WISH_LIST = 95068;
    public static final int UT_MULTI_BUY_REMOVE = 95069;
    public static final int UT_MULTI_BUY_DETAIL_LINK_CLICK = 95070;

    //live up rebates and misc events

    public static final int UT_SHOW_LIVE_UP_REBATES = 95071;
    public static final int UT_LIVE_UP_REBATES_JOIN_CLICK = 95072;
    /**
     * 95073 is not assigned; the sequence goes from 95072 to 95074.
     */
    public static final int UT_TEXT_EDITOR_SAVE_CLICK = 95074;
    public static final int UT_SHOW_ORDER_TOTAL_SAVED_FEE = 95075;
    public static final int UT_SHOW_PULL_REFRESH_FLOAT_TOAST = 95076;
    /**
     * 95077 to 95079 are not assigned before this id, and 95081 is not assigned after it; delivery
     * time ids start at 95082.
     */
    public static final int UT_SHOW_COLLECTION_POINT_SECTION = 95080;

    //delivery time events

    public static final int UT_SHOW_DELIVERY_TIME_EMPTY_STATE = 95082;
    public static final int UT_DELIVERY_TIME_SELECT_CLICK = 95083;
    public static final int UT_SHOW_DELIVERY_TIME_EDIT_STATE = 95084;
    public static final int UT_DELIVERY_TIME_CHANGE_CLICK = 95085;

    //shop buy more and promotion events

    public static final int UT_SHOW_SHOP_BUY_MORE_TEXT = 95086;
    public static final int UT_SHOW_SHOP_BUY_MORE_BUTTON = 95087;
    public static final int UT_SHOP_BUY_MORE_CLICK = 95088;
    public static final int UT_SHOW_SHOP_PROMOTION_DETAIL_BUTTON = 95089;
    /**
     * 95091 to 95093 are not assigned; campaign ids start at 95094.
     */
    public static final int UT_SHOP_PROMOTION_DETAIL_CLICK = 95090;

    //campaign, filter and promo detail events

    public static final int UT_SHOW_CAMPAIGN_BAR = 95094;
    public static final int UT_CAMPAIGN_BAR_CLICK = 95095;
    /**
     * 95096 is not assigned; the sequence goes from 95095 to 95097.
     */
    public static final int UT_SHOW_ITEM_FILTER_BAR = 95097;
    public static final int UT_ITEM_FILTER_BAR_CLICK = 95098;
    public static final int UT_SHOW_BU_CART_PAGE = 95099;
    public static final int UT_SHOW_ORDER_TOTAL_FEE_PROMO_DETAIL = 95100;
    public static final int UT_ORDER_TOTAL_FEE_PROMO_DETAIL_CLICK = 95101;
    public static final int UT_SHOW_FLEXIBLE_COMBO_TIPS = 95102;
    public static final int UT_SHOW_FLEXIBLE_COMBO_GIFTS = 95103;
    public static final int UT_SHOW_ADD_ON_PROMO_DETAIL_BUTTON = 95104;
    /**
     * 95105 is the highest page event id in this class.
     */
    public static final int UT_ADD_ON_PROMO_DETAIL_BUTTON_CLICK = 95105;


    //--------------------------Cart Widget Event--------------------------
    /**
     *自定义事件：cart购物车首页
     */
    public static final int UT_CART_ON_RESUME_REFRESH = 96178;
    /**
     * The cart widget ids (96178 to 96182) are declared before the checkout widget ids, but they
     * are numerically higher. They continue from the last checkout widget id, 96177. 96180 is not
     * assigned.
     */
    public static final int UT_CART_PAGE_LOADED = 96179;
    public static final int UT_CART_PAGE_PULL_REFRESH = 96181;
    public static final int UT_CART_PAGE_CLICK_CHECKOUT = 96182;


    //--------------------------Checkout Widget Event--------------------------
    /**
     * 自定义事件：
     * upcoming delivery entrance and popup
     */
    public static final int UT_SHOW_UPCOMING_DELIVERY_ENTRANCE = 96108;

    /**
     * The checkout widget ids start at 96108 with the upcoming delivery entrance exposure; this
     * click event takes the next number.
     */
    public static final int UT_UPCOMING_DELIVERY_ENTRANCE_CLICK = 96109;

    /**
     * 自定义事件：
     * no upcoming delivery entrance exposure
     */
    public static final int UT_SHOW_NO_UPCOMING_DELIVERY_ENTRANCE = 96110;

    /**
     * 自定义事件：
     * no upcoming delivery entrance click
     */
    public static final int UT_NO_UPCOMING_DELIVERY_ENTRANCE_CLICK = 96111;

    /**
     * The popup ids (96112 to 96114) follow the no-upcoming-delivery entrance pair at 96110 and
     * 96111.
     */
    public static final int UT_SHOW_UPCOMING_DELIVERY_POPUP = 96112;

    public static final int UT_UPCOMING_DELIVERY_POPUP_CLOSE_CLICK = 96113;

    public static final int UT_UPCOMING_DELIVERY_POPUP_SELECT_CLICK = 96114;

    /**
     * 自定义事件：
     * order amendment
     */
    public static final int UT_ORDER_VIEW_EXIST_ITEMS_CLICK = 96115;

    /**
     * The order amendment widget ids run from 96115 to 96117. They are separate from the amendment
     * API ids 91024 to 91026.
     */
    public static final int UT_ORDER_CONFIRM_UPDATE_CLICK = 96116;

    public static final int UT_SHOW_AMENDMENT_SHIPPING_PAGE = 96117;

    /**
     * 自定义事件：
     * sku editable exposure
     */
    public static final int UT_SHOW_SKU_EDITABLE = 96118;

    /**
     * 自定义事件：
     * sku change click
     */
    public static final int UT_ITEM_SKU_CHANGE_CLICK = 96119;

    /**
     * 自定义事件：
     * entrance bar exposure
     */
    public static final int UT_SHOW_ENTRANCE_BAR = 96120;

    /**
     * 自定义事件：
     * entrance bar click
     */
    public static final int UT_ENTRANCE_BAR_CLICK = 96121;

    /**
     * 自定义事件：
     * order summary seller voucher item exposure
     */
    public static final int UT_SHOW_NORMAL_ORDER_SUMMARY_SELLER_VOUCHER_ITEM = 96130;

    /**
     * 自定义事件：
     * order summary shipping voucher item exposure
     */
    public static final int UT_SHOW_NORMAL_ORDER_SUMMARY_SHIPPING_VOUCHER_ITEM = 96131;

    /**
     * 自定义事件：
     * order summary platform voucher item exposure
     */
    public static final int UT_SHOW_NORMAL_ORDER_SUMMARY_PLATFORM_VOUCHER_ITEM = 96132;

    /**
     * 自定义事件：
     * order summary seller voucher item click
     */
    public static final int UT_NORMAL_ORDER_SUMMARY_SELLER_VOUCHER_ITEM_CLICK = 96133;

    /**
     * 自定义事件：
     * order summary shipping voucher item click
     */
    public static final int UT_NORMAL_ORDER_SUMMARY_SHIPPING_VOUCHER_ITEM_CLICK = 96134;

    /**
     * 自定义事件：
     * order summary platform voucher item click
     */
    public static final int UT_NORMAL_ORDER_SUMMARY_PLATFORM_VOUCHER_ITEM_CLICK = 96135;

    /**
     * 自定义事件：
     * order summary platform non-COD voucher item exposure
     */
    public static final int UT_SHOW_ORDER_SUMMARY_PLATFORM_VOUCHER_NON_COD = 96136;

    /**
     * 自定义事件：
     * order summary promo detail exposure
     */
    public static final int UT_SHOW_ORDER_SUMMARY_ITEM_PROMO_DETAIL_TEXT = 96137;

    /**
     * 自定义事件：
     * order summary confirm order summary voucher item
     */
    public static final int UT_ORDER_SUMMARY_VOUCHER_CONFIRM_CLICK = 96138;

    /**
     * 自定义事件：
     * order summary change order summary voucher item
     */
    public static final int UT_ORDER_SUMMARY_VOUCHER_OPTION_CLICK = 96139;

    /**
     * 自定义事件：
     * presale order summary seller voucher item exposure
     */
    public static final int UT_SHOW_PRESALE_ORDER_SUMMARY_SELLER_VOUCHER_ITEM = 96140;

    /**
     * 自定义事件：
     * presale order summary shipping voucher item exposure
     */
    public static final int UT_SHOW_PRESALE_ORDER_SUMMARY_SHIPPING_VOUCHER_ITEM = 96141;

    /**
     * 自定义事件：
     * presale order summary platform voucher item exposure
     */
    public static final int UT_SHOW_PRESALE_ORDER_SUMMARY_PLATFORM_VOUCHER_ITEM = 96142;

    /**
     * 自定义事件：
     * presale order summary seller voucher item click
     */
    public static final int UT_PRESALE_ORDER_SUMMARY_SELLER_VOUCHER_ITEM_CLICK = 96143;

    /**
     * 自定义事件：
     * presale order summary shipping voucher item click
     */
    public static final int UT_PRESALE_ORDER_SUMMARY_SHIPPING_VOUCHER_ITEM_CLICK = 96144;

    /**
     * 自定义事件：
     * presale order summary platform voucher item click
     */
    public static final int UT_PRESALE_ORDER_SUMMARY_PLATFORM_VOUCHER_ITEM_CLICK = 96145;

    /**
     * 自定义事件：
     * voucher applied bar exposure
     */
    public static final int UT_SHOW_VOUCHER_APPLIED_BAR = 96150;

    /**
     * 自定义事件：
     * voucher applied bar text click
     */
    public static final int UT_VOUCHER_APPLIED_BAR_TEXT_CLICK = 96151;

    /**
     * 自定义事件：
     * voucher applied pop page show
     */
    public static final int UT_SHOW_VOUCHER_APPLIED_POP_PAGE = 96152;

    /**
     * 自定义事件：
     * voucher applied pop page item selected
     */
    public static final int UT_VOUCHER_APPLIED_POP_PAGE_ITEM_SELECTED = 96153;

    /**
     * 自定义事件：
     * voucher applied pop page item cancel selected
     */
    public static final int UT_VOUCHER_APPLIED_POP_PAGE_ITEM_CANCEL_SELECT = 96154;

    /**
     * 自定义事件：
     * voucher applied pop page close button clicked
     */
    public static final int UT_VOUCHER_APPLIED_POP_PAGE_CLOSE_CLICKED = 96155;

    /**
     * 自定义事件：
     * voucher applied pop page confirm button clicked
     */
    public static final int UT_VOUCHER_APPLIED_POP_PAGE_CONFIRM_CLICKED = 96156;

    /**
     * 自定义事件：
     * delivery type item exposure
     */
    public static final int UT_DELIVERY_TYPE_ITEM_EXPOSURE = 96158;

    /**
     * 自定义事件：
     * online delivery type clicked
     */
    public static final int UT_DELIVERY_TYPE_ONLINE_CLICK = 96159;

    /**
     * 自定义事件：
     * offline delivery type clicked
     */
    public static final int UT_DELIVERY_TYPE_OFFLINE_CLICK = 96160;

    /**
     * 自定义事件：
     * widget exposure
     */
    public static final int UT_EXPOSURE_WIDGET = 96161;

    /**
     * 自定义事件：
     * delivery option exposure
     */
    public static final int UT_EXPOSURE_DELIVERY_OPTION = 96162;

    /**
     * 自定义事件：
     * coins exposure
     */
    public static final int UT_EXPOSURE_COIN = 96163;

    /**
     * 自定义事件：
     * coins clicked
     */
    public static final int UT_CLICK_COIN = 96164;

    /**
     * 自定义事件：
     * widget clicked
     */
    public static final int UT_CLICK_WIDGET = 96166;

    /**
     * 自定义事件：
     * button of collect voucher clicked
     */
    public static final int UT_CLICK_COLLECT_VOUCHER = 96167;

    /**
     * 自定义事件：
     * shop voucher exposure
     */
    public static final int UT_EXPOSURE_SHOP_VOUCHER = 96168;

    /**
     * 自定义事件：
     * DRZ voucher exposure
     */
    public static final int UT_EXPOSURE_DRZ_VOUCHER = 96169;

    /**
     * 自定义事件：
     * payment voucher exposure
     */
    public static final int UT_EXPOSURE_PAYMENT_VOUCHER = 96170;

    /**
     * 自定义事件：
     * delivery option clicked
     */
    public static final int UT_CLICK_DELIVERY_OPTION = 96171;

    /**
     * 自定义事件：
     * widget closed
     */
    public static final int UT_CLICK_WIDGET_CLOSED = 96172;

    /**
     * 自定义事件：
     * payment method exposure
     */
    public static final int UT_EXPOSURE_PAYMENT_METHOD = 96173;

    /**
     * 自定义事件：
     * address exposure
     */
    public static final int UT_EXPOSURE_ADDRESS = 96174;

    /**
     * 自定义事件：
     * summary exposure
     */
    public static final int UT_EXPOSURE_SUMMARY = 96175;

    /**
     * 自定义事件：
     * address clicked
     */
    public static final int UT_CLICK_ADDRESS = 96176;

    /**
     * 自定义事件：
     * address submitted
     */
    public static final int UT_SUBMIT_ADDRESS = 96177;


}
