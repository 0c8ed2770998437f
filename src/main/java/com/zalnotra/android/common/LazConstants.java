/*
 * Holds shared string identifiers, grouped by their section comments into action names,
 * SharedPreferences file names and keys, activity keys, message counters, main-tab values and a
 * share-click event, plus two int codes for the message view type. Other classes refer to these
 * names, so the string values themselves are what must match between senders and readers.
 */
package com.zalnotra.android.common;

public class LazConstants {
    // LAZ_ACTION
    public static final String LAZ_ACTION_CART_REFRESH_WHEN_RETURN = "laz_cart_refresh_when_resume";
    public static final String LAZ_ACTION_CART_ITEM_COUNT_CHANGED = "laz_cart_item_count_changed";
    /**
     * Matching uses the value, which reads force_fresh, not the constant's name, so code elsewhere
     * should refer to this constant rather than retype a string.
     */
    public static final String LAZ_ACTION_CART_FORCE_REFRESH = "laz_cart_force_fresh";
    public static final String LAZ_ACTION_SHOW_NAVIGATION = "laz_action_show_navigation";
    public static final String LAZ_ACTION_HIDE_NAVIGATION = "laz_action_hide_navigation";
    public static final String LAZ_ACTION_MESSAGE_ITEM_ICOUNT_CHANGED = "laz_message_item_count_change";
    public static final String LAZ_ACTION_WALLET_SHOW_REDDOT = "laz_action_wallet_show_reddot";
    public static final String LAZ_ACTION_WALLET_CLEAN_REDDOT = "laz_action_wallet_clean_reddot";
    public static final String LAZ_ACTION_WALLET_ACTIVATION_RESULT = "laz_action_wallet_activation_result";

    // SP_FILE_NAME
    public static final String LAZ_MESSAGE_SP_FILE_NAME = "laz_message_sp";
    /**
     * Each preference group gets its own file name, so a key written in one file is not visible
     * when reading another.
     */
    public static final String LAZ_WALLET_SP_FILE_NAME = "laz_wallet_sp";
    // SP_KEY
    public static final String LAZ_WALLET_SP_KEY_SHOW_REDDOT = "laz_wallet_show_reddot_";
    // ACTIVITY_KEY
    public static final String KEY_REFRESH_SCROLL_TO_COMPONENT_ID = "laz_refresh_scroll_to_component_id";

    public static final String KEY_WALLET_SHOW_REDDOT = "laz_key_wallet_show_reddot";
    public static final String KEY_WALLET_ACTIVATE_SUCCESS = "laz_key_wallet_activate_success";
    // 用于记录message的个数
    public static final String LAZ_KEY_MESSAGE_ITEM_COUNT = "laz_key_message_item_count";
    public static final String LAZ_KEY_MESSAGE_VIEW_TYPE = "laz_key_message_view_type";
    /**
     * The two view-type codes, 0 and 1, must stay distinct so a stored value maps to exactly one
     * type.
     */
    public static final int LAZ_MESSAGE_VIEW_TYPE_DOT = 0;
    public static final int LAZ_MESSAGE_VIEW_TYPE_NUM = 1;

    // 主页Tab
    public static final String LAZ_KEY_FROM_MAIN_TAB = "from";
    public static final String LAZ_BOTTOM_MAIN_TAB = "maintab";
    public static final String LAZ_KEY_BOTTOM_TAB = "tab";
    /**
     * Tab values are upper-case, and string comparison is case-sensitive, so "home" would not
     * match HOME.
     */
    public static final String LAZ_BOTTOM_TAB_HOME = "HOME";
    public static final String LAZ_BOTTOM_TAB_CATEGORY = "CATEGORY";
    public static final String LAZ_BOTTOM_TAB_CART = "CART";
    public static final String LAZ_BOTTOM_TAB_ACCOUNT = "ACCOUNT";


    public static final String LAZ_DMART_PAGE = "dmart";

    /**
     * A third file name, separate from the message and wallet files above.
     */
    public static final String LAZ_CHECKOUT_SP_FILE_NAME = "laz_checkout_sp";
    public static final String LAZ_KEY_CART_ITEM_COUNT = "laz_key_cart_item_count";
    public static final String LAZ_PDP_PARAM_IMG_COVER = "image_cover_url";
    //商详三方分享点击事件
    public static final String LAZ_MENU_SHARE_CLICK_EVENT = "laz_menu_share_click_event";
}
