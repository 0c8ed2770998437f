/*
 * Event tokens for the tracker, one String per user action, plus a map from recommendation source
 * name to the token for a recommendation click. Interface fields are implicitly public static
 * final. Each String literal is therefore a compile-time constant inlined into callers, and a
 * changed value needs callers recompiled. RECOMMENDATION_CLICK is different: it is built once,
 * when the interface is initialized.
 */
package com.zalnotra.core.tracker.constants;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public interface AdjustTrackingEventConstant {
    String LOGIN_EVENT = "etngh1";
    String GLOGIN_EVENT = "z2hpdl";
    String FBLOGIN_EVENT = "anuo51";
    String LOGOUT_EVENT = "la9v39";
    String CUSTOMER_EVENT = "2298vh";

    String SIGN_UP_EVENT = "du7f3k";

    String GUEST_SALE_EVENT = "";
    String SALE_EVENT = "syakut";

    String PRODUCT_RATE_EVENT = "";
    String SEARCH = "m5dqh2";
    String SPONSORED_PRODUCT_IMPRESSION = "";
    String SPONSORED_PRODUCT_CLICK = "";

    String FILTER_CLICK_EVENT = "";
    String SOCIAL_SHARE_EVENT = "5gdxyg";
    String RR_CLICK_EVENT = "";
    String TAOBAO_RR_CLICK_EVENT = "";

    String FACEBOOK_VIEW_HOME = "uhkf1l";
    String VIEW_HOME = "";

    // STORE
    String STORE_VIEW = "p023aq";

    String CLICK_SUGGESTION = "";

    String BANNER_CLICK = "";
    String BANNER_IMPRESSION = "";

    String CALL_EVENT = "";

    String ADD_TO_CART = "yf3bd6";
    String VIEW_CART = "upls0i";

    // CHECK OUT
    String CHECKOUT_START = "c9t1ii";
    String TRANSACTION_CONFIRMATION = "f5xnse";

    String CT_VIEW_LISTING = "wftjt9";
    String VIEW_LISTING = "u9bei5";

    String CT_SEARCH = "vznb3b";

    String CT_VIEW_CART = "7y2nv0";
    String FACEBOOK_VIEW_CART = "mkb6ir";

    String CT_VIEW_PRODUCT = "u50h00";
    String FACEBOOK_VIEW_PRODUCT = "yju1bi";
    String VIEW_PRODUCT = "p8p70l";

    String CT_TRANSACTION = "7wgg3m";
    String FACEBOOK_TRANSACTION = "eolld2";

    String FACEBOOK_VIEW_LISTING = "u9bei5";
    String FACEBOOK_VIEW_WISH_LIST = "2ym1zr";
    String FACEBOOK_SEARCH = "on9185";

    String ADD_TO_WISH_LIST = "xz5amg";

    String REMOVE_FROM_CART = "n7q3my";
    String REMOVE_FROM_WISH_LIST = "n7q3my";

    String LAUNCH_EVENT = "tpl30c";
    String VIEW_SCREEN = "kkf1nh";

    /**
     * Keys are RecommendationSource names, so looking up
     * RecommendationSource.TAOBAO.getSourceName(), which is taobao, gives pstmal, while a name
     * with no entry gives null.
     */
    Map<String, String> RECOMMENDATION_CLICK = AdjustEventConstantBuilder.recommendationClickMap();

    /**
     * Nested in the interface, so it is implicitly public and static; its one method builds
     * RECOMMENDATION_CLICK.
     */
    class AdjustEventConstantBuilder {
        public static Map<String, String> recommendationClickMap() {

            Map<String, String> temp = new HashMap<>();
            temp.put(RecommendationSource.RICH_RELEVANCE.getSourceName(), "qlaxyz");
            temp.put(RecommendationSource.DATA_SCIENCE.getSourceName(), "zaruk6");
            temp.put(RecommendationSource.TAOBAO.getSourceName(), "pstmal");

            // The wrapper makes the map read-only: any put or remove on RECOMMENDATION_CLICK
            // throws UnsupportedOperationException.
            return Collections.unmodifiableMap(temp);
        }
    }
}
