/*
 * Names of preference files and keys, gathered in an interface, so each constant is implicitly
 * public static final. Because it extends CustomerConstantsSharedPrefs, the constants of that
 * interface are also reachable through this one. Any implementing class can use them unqualified.
 */
package com.zalnotra.core.constants;

/**
 * SharedPreferences keys.
 */
public interface ConstantsSharedPrefs extends CustomerConstantsSharedPrefs {
    String SHARED_PREFERENCES = "whitelabel_prefs";

    String WIZARDS_SHARED_PREFERENCES = "wizards_prefs";

    String ORDERS_COUNT = "ordersCount";
    String FINISHED = "introFinished";
    String GOOGLEPLAY_ID = "GOOGLEPLAY_ID";

    // flag to check if user has delivered orders.
    String USER_HAS_DELIVERED_ORDERS = "userHasDeliveredOrders";

    // flag to check if user has delivered APP orders.
    String USER_HAS_DELIVERED_APP_ORDERS = "userHasDeliveredAppOrders";

    /**
     * Deprecated single key. The province, district, sub-district, zip code and area entries below
     * are separate keys, each with its own text.
     */
    @Deprecated
    String CUSTOMER_LOCATION_ID = "customer_location_id";
    String CUSTOMER_LOCATION_PROVINCE_ID = "customer_location_province_id";
    String CUSTOMER_LOCATION_PROVINCE_NAME = "customer_location_province_name";
    String CUSTOMER_LOCATION_DISTRICT_ID = "customer_location_district_id";
    String CUSTOMER_LOCATION_DISTRICT_NAME = "customer_location_district_name";
    String CUSTOMER_LOCATION_SUB_DISTRICT_ID = "customer_location_sub_district_id";
    String CUSTOMER_LOCATION_SUB_DISTRICT_NAME = "customer_location_sub_district_name";
    @Deprecated
    String CUSTOMER_LOCATION = "customer_location";
    String CUSTOMER_LOCATION_ZIPCODE = "customer_location_zip_code";
    String CUSTOMER_LOCATION_AREA_ID = "customer_location_area_id";
    String CUSTOMER_LOCATION_AREA_NAME = "customer_location_area_name";

    String DEEP_LINK_PREFERENCES = "DEEP_LINK_PREFERENCES";
    String DEEP_LINK_LAST_URI = "DEEP_LINK_LAST_URI";

    String LOGIN_METHOD = "account_login_method";

    String VIEWED_HIGHLIGHT_LOCATION = "viewed_highlight_location";

    String CUSTOMER_NOTIFICATION_COUNT = "customer_notification_count";
    String CUSTOMER_TRANSACTIONS = "customer_transactions";

    String SHIPPED_OVERSEA_PREFERENCES = "shipped_oversea_prefs";
    /**
     * The key text is "is_show_shipped_oversea_dialog", without FIRST_TIME, so stored values are
     * found only under that text.
     */
    String IS_FIRST_TIME_SHOW_SHIPPED_OVERSEA_DIALOG = "is_show_shipped_oversea_dialog";

    String SYSTEM_INFO = "SYSTEM_INFO";

    String ADJUST_TRACKER = "ADJUST_TRACKER";

    String LOCATION_PREFERENCES = "location_prefs";

    String DIGITAL_GOODS_PREFERENCES = "digital_goods_preferences";
    /**
     * The key text ends in "customer_email", not in "value".
     */
    String DIGITAL_GOODS_CUSTOMER_VALUE = "digital_goods_customer_email";
    String DIGITAL_GOODS_CUSTOMER_TYPE = "digital_goods_CUTOMER_TYPE";

}
