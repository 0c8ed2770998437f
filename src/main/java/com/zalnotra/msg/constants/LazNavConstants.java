/*
 * Navigation URLs, path segments and intent parameter keys for message screens. Several full URLs
 * end in the same segment as a path constant: MESSAGE_CONTAINER_URL ends in /msgContainer,
 * MESSAGE_CENTER_URL in /msg_category and MESSAGE_SECOND_PAGES_URL in /msg.
 */
package com.zalnotra.msg.constants;

/**
 * Constants for LazMessage
 *
 */
public class LazNavConstants {
    //urls
    public static final String LOGIN_URL = "http://native.m.shop.example/login?bizScene=visit_message";
    /**
     * The first five URLs share one host and the rest use another. START_SHOPPING_URL is the only
     * https one, and LOGIN_URL is the only one with a bizScene query.
     */
    public static final String SIGN_UP_URL = "http://native.m.shop.example/signin_signup?tab=signup";
    public static final String MESSAGE_SETTINGS_URL = "http://native.m.shop.example/msg_setting";
    public static final String MESSAGE_CENTER_URL = "http://native.m.shop.example/msg_category";
    public static final String MESSAGE_CONTAINER_URL = "http://native.m.shop.example/msgContainer";
    public static final String MESSAGE_SECOND_PAGES_URL = "http://native.m.market.example/msg";
    public static final String  START_SHOPPING_URL = "https://native.m.market.example/main_tab?tabPos=0";

    /**
     * Order and product selection page URLs, with no query parameters.
     */
    public static final String MSG_SELECT_ORDERS = "http://native.m.market.example/msgSelectOrders";
    public static final String MSG_SELECT_PRODUCTS = "http://native.m.market.example/msgSelectProducts";


    //path
    public static final String MSG_CONTAINER_PATH = "/msgContainer";
    /**
     * Each path starts with a slash and equals the path part of the matching URL constant above.
     */
    public static final String MSG_CATEGORY_PATH = "/msg_category";
    public static final String MSG_SECOND_PAGES_PATH = "/msg";

    //intent params
    public static final String INTENT_PARAM_SESSION = "sessionId";
    /**
     * INTENT_PARAM_SESSION ("sessionId") and INTENT_PARAM_MSG_SESSION_KEY ("msg_session_key") are
     * different keys and cannot be used interchangeably.
     */
    public static final String INTENT_PARAM_FROM = "from";
    public static final String INTENT_PARAM_FROM_TAB = "from_tab";
    public static final String INTENT_PARAM_MAINTAB = "maintab";
    public static final String INTENT_PARAM_EMPTY_TIP = "empty_tip";
    public static final String INTENT_PARAM_MSG_TITLE_KEY = "page_title";
    public static final String INTENT_PARAM_MSG_SESSION_KEY = "msg_session_key";
    public static final String INTENT_PARAM_MSG_SHOW_BACK = "msg_show_back_icon";

    //second pages params
    public static final String DEFAULT_VALUE_SHOW = "show";
    /**
     * DEFAULT_VALUE_SHOW holds a value, while these three hold parameter names.
     */
    public static final String INTENT_SECONDARY_PAGE = "secpage";
    public static final String INTENT_IS_HOMEPAGE = "is_homepage";
    public static final String INTENT_IS_MAINTAB = "is_maintab";
}
