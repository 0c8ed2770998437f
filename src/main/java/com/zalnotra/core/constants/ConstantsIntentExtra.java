/*
 * Shared string keys for passing navigation data, so that senders and receivers agree on spelling.
 * Most keys are the PACKAGE prefix plus a name, which keeps them apart from keys set by other
 * code. Several are bare strings instead, and these must be used exactly as defined.
 */
package com.zalnotra.core.constants;

/**
 * Collection of intent extras that could be used to pass navigation data.
 */
public class ConstantsIntentExtra {

    /**
     * Private, so callers use the finished constants. The values are concatenated at compile time,
     * so changing the prefix changes every prefixed key at once, and data stored under the old
     * keys no longer matches.
     */
    private static final String PACKAGE = "pt.rocket.view.";

    /**
     * These keys carry no PACKAGE prefix, so their short text, such as "u", is the whole key.
     */
    public static final String APPBOY_PUSH_DEEP_LINK_KEY = "uri";
    public static final String ACCENGAGE_PUSH_DEEP_LINK_KEY = "u";

    public static final String ARG_A4SURL = "a4surl";
    public static final String ARG_OPEN_WITH_SAFARI = "openWithSafari";
    public static final String ACCENGAGE_PUSH_UTM_STRING = "UTM";
    public static final String ACCENGAGE_PUSH_UTM_ALTERNATIVE = "c";

    //Google Analytics
    public static final String GA_UTM_SOURCE = "utm_source";
    public static final String GA_UTM_MEDIUM = "utm_medium";
    public static final String GA_UTM_CAMPAIGN = "utm_campaign";
    public static final String GA_UTM_CONTENT = "utm_content";
    /**
     * Named as values for the utm_ keys above, for example utm_source=push and
     * utm_medium=referrer.
     */
    public static final String GA_UTM_SOURCE_VALUE = "push";
    public static final String GA_UTM_MEDIUM_VALUE = "referrer";
    public static final String GA_UTM_NOT_SET = "not set";

    /**
     * PACKAGE + "email_id" evaluates to "pt.rocket.view.email_id"; every prefixed key is built the
     * same way.
     */
    public static final String EMAIL_ID = PACKAGE + "email_id";

    public static final String PRODUCT_NAME = PACKAGE + "ProductName";
    public static final String PRODUCT_PRICE = PACKAGE + "ProductPrice";
    public static final String PRODUCT_RATING = PACKAGE + "ProductRating";
    public static final String PRODUCT_RATING_COUNT = PACKAGE + "ProductRatingCount";
    public static final String PRODUCT_IMAGE = PACKAGE + "ProductImage";
    public static final String PRODUCT_IMAGE_TRANSACTION_NAME = PACKAGE + "ProductImageTransactionName";
    public static final String PRODUCT_TITLE_TRANSACTION_NAME = PACKAGE + "ProductTitleTransactionName";
    public static final String PRODUCT_SPECIAL_PRICE = PACKAGE + "ProductSpecialPrice";
    public static final String PRODUCT_IMAGE_URL = PACKAGE + "ProductImageUrl";
    public static final String PRODUCT_DETAIL_INFO = PACKAGE + "ProductDetailInfo";
    public static final String PRODUCT_MAX_SAVING_PERCENTAGE = PACKAGE + "ProductMaxSavingPercentagePrice";

    public static final String CATALOG_SCREEN_TYPE = PACKAGE + "CatalogScreenType";
    public static final String PAGE_TITLE = PACKAGE + "PageTitle";
    public static final String PAGE_ID = " PAGE_ID";
    /**
     * These two are unprefixed, and the text of CATEGORY_CURRENT is "categoryChild", not its
     * constant name.
     */
    public static final String CATEGORY_PARENT = "categoryParent";
    public static final String CATEGORY_CURRENT = "categoryChild";
    public static final String SELLER_ID = PACKAGE + "seller_id";
    public static final String SELLER_NAME = PACKAGE + "seller_name";
    public static final String SELLER_RATING = PACKAGE + "seller_rating";
    public static final String SEARCH_TYPE = PACKAGE + "SearchType";
    public static final String SEARCH_PARAMS = PACKAGE + "SearchParams";

    public static final String SELECTED_FILTER = PACKAGE + "SelectedFilter";
    public static final String PRODUCT_POSITION = PACKAGE + "ProductDetailPosition";
    public static final String SKU_LIST = PACKAGE + "SkuList";

    public static final String PLACEMENT = PACKAGE + "Placement";
    public static final String TAB_KEY = PACKAGE + "TAB_KEY";
    public static final String TAB_POSITION = PACKAGE + "TAB_POSITION";
    public static final String LOGIN_STATE = PACKAGE + "LoginActivity_state";
    public static final String IS_RETURN = PACKAGE + "is_return";
    public static final String ORDER_ID = PACKAGE + "orderId";
    public static final String ORDER_NUMBER = PACKAGE + "orderNumber";
    public static final String PURCHASE_DATE = PACKAGE + "purchase_date";
    /**
     * The address keys and ABANDONED_EVENT_ID carry no prefix; the text of ABANDONED_EVENT_ID is
     * "event_id".
     */
    public static final String ADDRESS_DATA = "addressData";
    public static final String ADDRESS_ID = "addressId";
    public static final String ADDRESS_SHIPPING = "addressIsShipping";
    public static final String ABANDONED_EVENT_ID = "event_id";
    public static final String CURRENT_PAGE_POSITION = PACKAGE + "current_page_position";
    public static final String EMAIL = PACKAGE + "email";
    public static final String ORDER_ADDRESS_INFO = PACKAGE + "order_address_info";
    public static final String RETURN_INFO = PACKAGE + "return_info";
    public static final String BANK_TRANSFER_INFO = PACKAGE + "bank_transfer_info";

    public static final String IS_SIGN_UP = PACKAGE + "IS_SIGN_UP";
    public static final String PRODUCTS_CLICK_URL = PACKAGE + "ProductsClickUrl";
    public static final String HP_REQUEST_RESULT = PACKAGE + "HPData";
    /**
     * ORIGINAL_URL is unprefixed while RAW_URL is prefixed, so the two never collide even though
     * both wrap their names in double underscores.
     */
    public static final String ORIGINAL_URL = "__original_url__";
    public static final String RAW_URL = PACKAGE + "__raw_url__";
    public static final String URL_KEY = PACKAGE + "URL_KEY";
    public static final String PDP_TAB = PACKAGE + "Pdp_Tab";
    public static final String PDP_DETAILS = PACKAGE + "pdp_details";

    public static final String SOURCE = PACKAGE + "Source";
    public static final String SKU = PACKAGE + "Sku";
    public static final String SIMPLE_SKU = PACKAGE + "SimpleSku";
    public static final String TOOLTIP_TITLE = PACKAGE + "TOOLTIP_TITLE";
    public static final String TOOLTIP_INFO = PACKAGE + "TOOLTIP_INFO";
    public static final String RATING_RESULT = PACKAGE + "rating_result";
    public static final String REPORT_SUCCESS_REVIEW = PACKAGE + "REPORT_SUCCESS_REVIEW";

    public static final String ORIGIN_SCREEN = PACKAGE + "OriginScreen";

    public static final String NEXT_ACTIVITY = PACKAGE + "NEXT_ACTIVITY_TYPE";
    public static final String NEXT_FRAGMENT = PACKAGE + "NEXT_FRAGMENT_TYPE";
    public static final String NAVIGATION_DEEPLINK = PACKAGE + "NAVIGATION_DEEPLINK";

    /**
     * Different from ORIGINAL_URL: this key is prefixed and its text is "OriginUrl", so the two
     * address different entries.
     */
    public static final String ORIGIN_URL = PACKAGE + "OriginUrl";

    /**
     * Built with the PACKAGE prefix like the keys, giving "pt.rocket.view.Search".
     */
    public static final String ORIGIN_SCREEN_SEARCH = PACKAGE + "Search";

    public static final String CONTENT_URL = PACKAGE + "ContentUrl";

    public static final String PAGE_DIRECTION = PACKAGE+ "direction";

    public static final String PAGE_SORT = PACKAGE + "sorting";

    // local open / login tab
    public static final String URI_LOGIN_TAB_KEY = "tab";
    /**
     * These are named as values for the unprefixed "tab" key, "signin" or "signup"; TAB_KEY above
     * is a different, prefixed key. SIZE is also unprefixed.
     */
    public static final String URI_LOGIN_VALUE_SIGNIN = "signin";
    public static final String URI_LOGIN_VALUE_SIGNUP = "signup";
    public static final String SIZE = "size";

    public static final String IS_ASK_QUESTION_DEEPLINK = PACKAGE + "IS_ASK_QUESTION_DEEPLINK";

    public static final String IS_COME_FROM_NOTIFICATION = "isComeFromNotification";
    // appindexing
    public static final String APPINDEXING_UTM_SOURCE_VALUE = "google";
    /**
     * Named as values for the utm_source and utm_medium keys, giving google and search in place of
     * the push and referrer values above.
     */
    public static final String APPINDEXING_UTM_MEDIUM_VALUE = "search";
}
