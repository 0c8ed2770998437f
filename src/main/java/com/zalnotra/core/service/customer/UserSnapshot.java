/*
 * Reads the stored user id and email without going through the account service. Each lookup first
 * asks LazSecurityComponent; when that gives null or an empty string, it falls back to the legacy
 * login_prefs SharedPreferences, and it returns "" if both are empty. A single instance is held
 * through the holder-class idiom. The two backing stores are fetched lazily on first use and then
 * cached in fields.
 */
package com.zalnotra.core.service.customer;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.provider.login.LazSecurityComponent;

/**
 * Dirty reading of user snapshot info
 */
public class UserSnapshot {

    /**
     * The getters here read only KEY_ID and KEY_EMAIL, using the same key name in both stores.
     */
    private static final String KEY_ID = "customer_id";
    private static final String KEY_EMAIL = "customer_email";
    private static final String KEY_NAME = "customer_name";
    private static final String KEY_EWALLET_ENABLED = "customer_ewallet_enabled";
    private static final String KEY_LIVE_UP = "customer_live_up";
    private static final String KEY_LIVE_UP_STATUS = "customer_live_up_status";
    private static final String KEY_MEMBER_LEVEL = "customer_member_level";
    private static final String KEY_HAS_ADDRESS = "customer_has_address";
    private static final String KEY_TAX_ID = "customer_tax_id";
    private static final String KEY_BRANCH_ID = "customer_branch_id";
    // Order metadata
    private static final String KEY_FIRST_PURCHASE_DATE = "customer_first_purchase_date";
    private static final String KEY_LAST_PURCHASE_DATE = "customer_last_purchase_date";
    private static final String KEY_ORDER_COUNT = "customer_order_count";
    private static final String KEY_USER_HAS_DELIVERED_APP_ORDERS = "customer_user_has_delivered_app_orders";
    private static final String KEY_USER_HAS_DELIVERED_ORDERS = "customer_user_has_delivered_orders";
    private static final String KEY_TYPE = "customer_type";

    /**
     * Of these legacy names, only the login preferences file name is read in this class.
     */
    private static final String LEGACY_APPUTILS_SHARED_PREFERENCES = "apputils_prefs";
    private static final String LEGACY_CUSTOMER_SHARED_PREFERENCES = "customer_prefs";
    private static final String LEGACY_LOGIN_SHARED_PREFERENCES = "login_prefs";
    private static final String LEGACY_GUEST_CHECK_OUT = "guest_check_out";
    private static final String LEGACY_IMAGE_SEARCH = "image_search";
    private static final String LEGACY_CUSTOMER_ID_KEY = "customer_id";
    private static final String LEGACY_CUSTOMER_EMAIL = "customer_email";
    private static final String LEGACY_CUSTOMER_IS_LOYALTY_MEMBER = "customer_is_loyalty_member";
    private static final String LEGACY_CUSTOMER_FIRST_NAME = "customer_first_name";
    private static final String LEGACY_CUSTOMER_GENDER = "customer_gender";
    private static final String LEGACY_CUSTOMER_ORDER = "customer_order";

    /**
     * SingletonHolder is initialized on the first call, and JVM class initialization makes that
     * creation happen exactly once.
     */
    public static UserSnapshot getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LazSecurityComponent mtopStore;
    /**
     * Caches the component reference after the first call, so later lookups skip getInstance.
     */
    private LazSecurityComponent getMtopStore() {
        if (mtopStore == null) {
            mtopStore = LazSecurityComponent.getInstance();
        }
        return mtopStore;
    }

    private SharedPreferences spStore;
    private SharedPreferences getSharedStore() {
        if (spStore == null) {
            // Needs LazGlobal.sApplication to be set before first use; the preferences file is
            // opened in private mode.
            spStore = LazGlobal.sApplication.getSharedPreferences(LEGACY_LOGIN_SHARED_PREFERENCES, Application.MODE_PRIVATE);
        }
        return spStore;
    }

    public String getUserId() {
        String mtopValue = getMtopStore().getString(KEY_ID);
        // TextUtils.isEmpty treats null and "" alike. Example: if the secure store returns "" and
        // the preferences hold "42", then "42" is returned; if neither store holds a value, the
        // result is "".
        if (TextUtils.isEmpty(mtopValue)) {
            return getSharedStore().getString(KEY_ID, "");
        } else return mtopValue;
    }

    public String getEmail() {
        String mtopValue = getMtopStore().getString(KEY_EMAIL);
        if (TextUtils.isEmpty(mtopValue)) {
            return getSharedStore().getString(KEY_EMAIL, "");
        } else return mtopValue;
    }

    private static class SingletonHolder {
        private static final UserSnapshot INSTANCE = new UserSnapshot();
    }
}
