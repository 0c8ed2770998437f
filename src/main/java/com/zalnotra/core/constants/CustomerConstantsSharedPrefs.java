/*
 * String names for three SharedPreferences files and the keys stored in them; interface fields are
 * implicitly public, static and final.
 */
package com.zalnotra.core.constants;

public interface CustomerConstantsSharedPrefs {
    String LOGIN_SHARED_PREFERENCES = "login_prefs";
    String CUSTOMER_SHARED_PREFERENCES = "customer_prefs";
    String APPUTILS_SHARED_PREFERENCES = "apputils_prefs";

    /**
     * Keys carry no link to a particular file; callers choose where each one is stored.
     */
    String CUSTOMER_ID_KEY = "customer_id";
    String GUEST_CHECK_OUT = "guest_check_out";
    String CUSTOMER_ORDER = "customer_order";

    String CUSTOMER_EMAIL = "customer_email";
    String CUSTOMER_FIRST_NAME = "customer_first_name";
    String CUSTOMER_GENDER = "customer_gender";

    String CUSTOMER_IS_LOYALTY_MEMBER = "customer_is_loyalty_member";

    String IMAGE_SEARCH = "image_search";
}
