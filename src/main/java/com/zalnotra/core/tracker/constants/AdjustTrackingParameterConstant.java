/*
 * Parameter key names for tracking payloads, covering device, transaction, product, install,
 * search, banner, filter and fb_-prefixed data. Each key is a literal String, so its casing and
 * style are part of the value and must be kept exactly; styles differ between snake_case,
 * camelCase and Main_regCategoryId. CAMPAIGN_ID, ELEMENT_POSITION_ID, WIDGET_REVISION_ID and
 * BANNER_TYPE are also declared in APlusConstants. A class implementing both interfaces must
 * qualify those names, and CAMPAIGN_ID has a different value in each.
 */
package com.zalnotra.core.tracker.constants;

public interface AdjustTrackingParameterConstant {
    String DEVICE_MANUFACTURER = "device_manufacturer";
    String DEVICE_MODEL = "device_model";
    String AD_ID = "did";
    String GOOGLE_PLAY_AD_ID = "advertising_id";

    String TRANSACTION_TYPE = "transaction_type";
    /**
     * These two hold values rather than keys, sale and guest_sale, and their names tie them to the
     * TRANSACTION_TYPE key.
     */
    String TRANSACTION_TYPE_SALE = "sale";
    String TRANSACTION_TYPE_GUEST = "guest_sale";
    String TRANSACTION_TOTAL = "transaction_total";

    String AMOUNT_TRANSACTION = "amount_transactions";
    String TRANSACTION_ID = "transaction_id";
    String COST_PER_CLICK = "cpc";
    String CUSTOMER_ID = "customer_id";
    String DISCOUNT = "discount";
    String PRICE = "price";

    String PARAM_CONF = "param_conf";

    String CAMPAIGN_NAME = "campaignName";

    String BRAND = "brand";

    String PRODUCT_BRAND = "product_brand";
    String PRODUCT_CURRENCY = "product_currency";
    String PRODUCT_DISCOUNT = "product_discount";
    String PRODUCT_SELLER_ID = "product_seller_id";
    String PRODUCT_CATEGORY = "product_category";
    String PRODUCT_NAME = "product_name";
    String PRODUCT_PRICE = "product_price";

    String PRODUCT_SKU = "product_sku";
    String PDP_SKU = "pdp_sku";
    String SKU = "sku";

    String PRODUCT_QUANTITY = "product_quantity";
    String QUANTITY = "quantity";

    String CART_RULE = "cart_rule";

    String PRODUCT_COLOUR = "product_colour";
    String PRODUCT_BRAND_ID = "product_brand_id";
    String PRODUCT_CATEGORY_ID = "product_category_id";

    String PRODUCT_VARIATION = "product_variation";

    /**
     * The key is cid, not campaign_id as in APlusConstants.CAMPAIGN_ID; an unqualified use in a
     * class implementing both interfaces does not compile.
     */
    String CAMPAIGN_ID = "cid";
    String INSTALL_ADGROUP = "installAdgroup";
    String INSTALL_CAMPAIGN = "installCampaign";
    String INSTALL_CREATIVE = "installCreative";
    String INSTALL_NETWORK = "installNetwork";

    String BANNER_TITLE = "banner_title";
    String BANNER_VALUE = "banner_value";

    String KEYWORDS = "keywords";

    // time
    String TIME = "time";
    String DURATION = "duration";

    String PAYMENT_METHOD = "payment_method";
    String VOUCHER_NAME = "voucher_name";

    String AMOUNT_SESSIONS = "amount_sessions";
    String TOTAL_TRANSACTION = "total_transaction";
    /**
     * Starts with a capital M and mixes styles, unlike the regCategoryId key below, so copy it
     * exactly.
     */
    String MAIN_REGIONAL_CATEGORY_ID = "Main_regCategoryId";

    String CATEGORY = "category";
    String CATEGORY_ID = "category_id";
    String REGIONAL_CATEGORY_ID = "regCategoryId";
    String USER_ID = "user_id";
    String SHOP_COUNTRY = "shop_country";
    String APP_VERSION = "app_version_short";
    String DISPLAY_SIZE = "display_size";
    String TIMESTAMP = "timestamp";
    String APP_SIGNATURE = "app_signature";
    String DEVICE = "device";
    String SUGGESTION = "suggestion";

    String SEARCH_IN_CONTEXT = "search_in_context";
    String SEARCH_TYPE = "search_type";
    String SUGGESTIONS = "suggestions";

    String VOUCHER_AMOUNT = "voucher_amount";
    String NEW_CUSTOMER = "new_customer";
    String NET_NEW_CUSTOMER = "net_new_customer";

    String VENTURE = "venture";
    String TRANSACTION_COUNT = "transaction_count";
    String TOTAL_CART = "total_cart";
    String TOTAL_WISHLIST = "total_wishlist";
    String DPA_CONTENT_ID = "fb_content_id";
    String DPA_CONTENT_TYPE = "fb_content_type";
    String FB_CONTENT = "fb_content";
    /**
     * These three keys have no fb_ prefix, unlike the DPA and FB keys around them, and
     * FB_CONTENTS_QUANTITY has the same value as QUANTITY.
     */
    String FB_CONTENTS_ID = "id";
    String FB_CONTENTS_QUANTITY = "quantity";
    String FB_ITEM_PRICE = "item_price";
    String FB_NUM_ITEMS = "fb_num_items";
    String DPA_CURRENCY = "fb_currency";
    String DPA_ORDER_ID = "fb_order_id";
    String CURRENCY = "currency";
    String SCREEN_TYPE = "screen_type";
    String LAST_PURCHASE_DATE = "last_purchase_date";
    String SCREEN_NAME = "screen_name";
    String QUERY = "query";
    String CLICK = "click";
    String SEARCH_KEYWORD = "searchKeyword";
    String BANNER_TYPE = "banner_type";
    /**
     * Same string as SCREEN_TYPE, so in one map keyed by these strings a banner screen type and a
     * screen type share a single entry.
     */
    String BANNER_SCREEN_TYPE = "screen_type";
    String PRODUCTS = "products";

    String SKUS = "skus";
    String FILTER_CLICK = "filter_click";
    String FILTER_TYPE = "filter_type";
    String FILTER_VALUE = "filter_value";

    /**
     * These two repeat APlusConstants names with the same values, so either interface's constant
     * gives the same key.
     */
    String ELEMENT_POSITION_ID = "element_position_id";
    String WIDGET_REVISION_ID = "widget_revision_id";
    String WIDGETS = "widgets";

    String TREE = "tree";

    String CURRENCY_CODE = "currency_code";
    String GENDER = "gender";
    String PRODUCT = "product";
    String PRODUCT_SELLER_NAME = "product_seller_name";
    String NEW_APP_CUSTOMER = "new_app_customer";
    String TRANSACTION_CURRENCY = "transaction_currency";
    String TRANSACTION_SHIPPING = "transaction_shipping";
    String TRANSACTION_TAX = "transaction_tax";
    String COLOUR = "colour";

}
