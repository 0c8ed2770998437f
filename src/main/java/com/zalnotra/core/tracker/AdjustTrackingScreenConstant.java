/*
 * Screen-name strings for Adjust tracking. The three *_BASE values end in a colon and space, so
 * they read as prefixes for a name appended after them.
 */
package com.zalnotra.core.tracker;

@SuppressWarnings("WeakerAccess")
public interface AdjustTrackingScreenConstant {
    String HOME = "Home";
    String LOG_IN = "Login";
    String SIGN_UP = "Signup";
    String SEARCH_RESULTS = "Search Results";
    String WISHLIST = "Wishlist";
    String LOGIN_CHECKOUT = "Login Checkout";

    String CATALOG_BASE = "Catalog: ";
    String PDP_BASE = "PDP: ";
    String INTRO_BASE = "Intro: ";
}
