/*
 * Screen names as display strings, a SCREEN_TYPE category enum, and TrackerScreen, which pairs one
 * name with one category. TrackerScreen constants reference the String constants above, so
 * changing a name there changes the matching entry too. Several screens share a category: LOGIN
 * and SIGNUP under Login_signup, and the password, address and notification screens under
 * User_option.
 */
package com.zalnotra.core.tracker.constants;

/**
 * Holds screen names and screen types used for tracking.
 */

public interface TrackingScreenConstant {

    /**
     * Upper-case, like PRODUCT_VIEW, UNKNOWN and ACCOUNT_VIEW, while most names are title-case;
     * the strings are used exactly as written.
     */
    String INTRO_VIEW = "INTRO";

    String HOME_VIEW = "Home";
    String TOP_UP = "Top Up";
    String CATEGORY_VIEW = "Category";
    String WISHLIST_VIEW = "Wishlist";
    String CHECKOUT = "Secure Checkout";
    String CHECKOUT_SHIPPING = "Shipping";
    String CHECKOUT_PAYMENT = "Payment";
    String CHECKOUT_REVIEW = "Review";
    String CHECKOUT_DELIVERY = "Delivery";
    String CHECKOUT_SUCCESS = "Checkout Success";

    String LOGIN = "Login";

    /**
     * Lower-case filter, matching the lower-case SCREEN_TYPE.filter constant.
     */
    String FILTER_PAGE = "filter";
    String FORGOT_PASSWORD = "Forgot Password";
    String CHANGE_PASSWORD = "Change Password";
    String EDIT_ADDRESS = "Edit Address";
    String ADD_NEW_ADDRESS = "Add New Address";
    String SEARCH_SUGGESTIONS = "Search Suggestions";

    String SEARCH_VIEW = "Search Page";

    String PDP_DETAIL = "PDP-Detail";
    String PDP_REVIEW = "PDP-Review";
    String PDP_QA = "PDP-QA";
    String PDP_SELLER = "PDP-Seller";

    String WELCOME = "Welcome";

    String MY_ADDRESSES = "My Addresses";
    String SETTINGS = "Settings";

    String SIGNUP = "Signup";

    String SIZE_CHART = "Size Chart";

    String WRITE_REVIEW = "Write Review";

    String ALL_REVIEWS = "All Reviews";
    String MY_REVIEWS = "My Reviews";
    String IMAGE_ZOOM = "Image Zoom";

    String CART = "Cart";

    String HELP = "Help";
    String PRIVACY_POLICY = "Privacy Policy";
    String TERMS_CONDITIONS = "Terms & Conditions";
    String MY_ORDERS = "My Orders";
    String ORDER_DETAIL = "Order details";
    String MY_NOTIFICATIONS = "My Notifications";

    String PRODUCT_VIEW = "PRODUCT";

    String UNKNOWN = "UNKNOWN";

    /**
     * Ends in a colon and a space, so text appended after it stays separated by one space.
     */
    String CHECKOUT_UNKNOWN = "Checkout Unknown Step: ";

    String ACCOUNT_VIEW = "ACCOUNT";

    /**
     * Constant names use mixed case (Search_suggestions, filter, sis), and name() returns them
     * exactly so; renaming or reordering constants changes name() or ordinal() results for any
     * code that uses them.
     */
    enum SCREEN_TYPE {
        Home,
        Welcome,
        Intro,
        Search,
        Search_suggestions,
        Catalog,
        Category,
        PDP,
        PDP_review,
        PDP_detail,
        PDP_qa,

        Other,
        Review,
        Write_Review,

        Cart,
        Wishlist,

        Account,
        Login_signup,
        User_option,

        Order,
        Checkout,
        Checkout_shipping,
        Checkout_delivery,
        Checkout_payment,
        Checkout_review,
        Checkout_success,

        filter,

        UNKNOWN,
        seller,
        prod,
        sis,
        brand,
        campaign
    }

    /**
     * getScreenName() returns the display string and getScreenType() the category; for example,
     * SCREEN_CART gives Cart and SCREEN_TYPE.Cart.
     */
    enum TrackerScreen {
        SCREEN_WELCOME(WELCOME, SCREEN_TYPE.Welcome),
        SCREEN_LOGIN(LOGIN, SCREEN_TYPE.Login_signup),
        SCREEN_SIGNUP(SIGNUP, SCREEN_TYPE.Login_signup),

        SCREEN_PDP_DETAIL(PDP_DETAIL, SCREEN_TYPE.PDP_detail),
        SCREEN_PDP_REVIEW(PDP_REVIEW, SCREEN_TYPE.PDP_review),
        SCREEN_PDP_QA(PDP_QA, SCREEN_TYPE.PDP_qa),
        /**
         * The seller tab maps to the general PDP type, not to a PDP_ sub-type as the other three
         * PDP screens do.
         */
        SCREEN_PDP_SELLER(PDP_SELLER, SCREEN_TYPE.PDP),

        SCREEN_CHECKOUT(CHECKOUT, SCREEN_TYPE.Checkout),
        SCREEN_CHECKOUT_SHIPPING(CHECKOUT_SHIPPING, SCREEN_TYPE.Checkout_shipping),
        SCREEN_CHECKOUT_DELIVERY(CHECKOUT_DELIVERY, SCREEN_TYPE.Checkout_delivery),
        SCREEN_CHECKOUT_PAYMENT(CHECKOUT_PAYMENT, SCREEN_TYPE.Checkout_payment),
        SCREEN_CHECKOUT_REVIEW(CHECKOUT_REVIEW, SCREEN_TYPE.Checkout_review),
        SCREEN_CHECKOUT_SUCCESS(CHECKOUT_SUCCESS, SCREEN_TYPE.Checkout_success),

        SCREEN_FORGOT_PASSWORD(FORGOT_PASSWORD, SCREEN_TYPE.User_option),
        SCREEN_CHANGE_PASSWORD(CHANGE_PASSWORD, SCREEN_TYPE.User_option),
        SCREEN_EDIT_ADDRESS(EDIT_ADDRESS, SCREEN_TYPE.User_option),
        SCREEN_ADD_NEW_ADDRESS(ADD_NEW_ADDRESS, SCREEN_TYPE.User_option),
        SCREEN_MY_ADDRESSES(MY_ADDRESSES, SCREEN_TYPE.User_option),

        SCREEN_SIZE_CHART(SIZE_CHART, SCREEN_TYPE.Other),
        SCREEN_WRITE_REVIEW(WRITE_REVIEW, SCREEN_TYPE.Write_Review),
        SCREEN_ALL_REVIEWS(ALL_REVIEWS, SCREEN_TYPE.Review),
        SCREEN_IMAGE_ZOOM(IMAGE_ZOOM, SCREEN_TYPE.Other),

        SCREEN_CART(CART, SCREEN_TYPE.Cart),
        SCREEN_WISHLIST(WISHLIST_VIEW, SCREEN_TYPE.Wishlist),

        SCREEN_HELP(HELP, SCREEN_TYPE.Other),
        SCREEN_PRIVACY_POLICY(PRIVACY_POLICY, SCREEN_TYPE.Other),
        SCREEN_TERMS_CONDITIONS(TERMS_CONDITIONS, SCREEN_TYPE.Other),

        /**
         * Uses ACCOUNT_VIEW, the upper-case ACCOUNT string, while its type is the mixed-case
         * SCREEN_TYPE.Account.
         */
        SCREEN_ACCOUNT(ACCOUNT_VIEW, SCREEN_TYPE.Account),
        SCREEN_SETTINGS(SETTINGS, SCREEN_TYPE.Other),

        SCREEN_MY_ORDERS(MY_ORDERS, SCREEN_TYPE.Order),
        SCREEN_ORDER_DETAIL(ORDER_DETAIL, SCREEN_TYPE.Order),
        SCREEN_MY_NOTIFICATIONS(MY_NOTIFICATIONS, SCREEN_TYPE.User_option),
        SCREEN_SEARCH_SUGGESTIONS(SEARCH_SUGGESTIONS, SCREEN_TYPE.Search_suggestions),
        SCREEN_TOP_UPS(TOP_UP, SCREEN_TYPE.Other),

        /**
         * Both the UNKNOWN string and SCREEN_TYPE.UNKNOWN are upper-case, so getScreenName() and
         * getScreenType().name() give the same text here.
         */
        SCREEN_UNKNOWN(UNKNOWN, SCREEN_TYPE.UNKNOWN),
        SCREEN_MY_REVIEWS(MY_REVIEWS, SCREEN_TYPE.Review),
        /**
         * The semicolon ends the constant list; a new screen goes before it, with a name constant
         * and a SCREEN_TYPE.
         */
        SCREEN_FILTER_PAGE(FILTER_PAGE, SCREEN_TYPE.filter);

        /**
         * Both fields are final and set once in the constructor, so every constant keeps its pair
         * for the life of the program.
         */
        private final String screenName;
        private final SCREEN_TYPE screenType;

        TrackerScreen(String screenName, SCREEN_TYPE screenType) {
            this.screenName = screenName;
            this.screenType = screenType;
        }

        public String getScreenName() {
            return screenName;
        }

        public SCREEN_TYPE getScreenType() {
            return screenType;
        }
    }

}
