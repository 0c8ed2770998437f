/*
 * String constants for the product detail page: page names, a namespace key, paired SPM prefixes
 * with full SPM values, and keys that choose which location map to open.
 */
package com.oblaren.reseller.pdp.constant;

public class PDPConstant {

    public static final String PAGE_NAME_PDP = "Page_PDP";
    public static final String PAGE_NAME_PDP_RATE = "Page_PDP_Rate";

    public static String PDP_ORANGE_NAMESPACE = "pdp_orange";
    public static String SPM_AB_PDP_PRE = "a2odre.pdp";
    /**
     * Each full SPM value is its matching prefix with ".0.0" appended.
     */
    public static String SPM_AB_PDP = "a2odre.pdp.0.0";
    public static String SPM_AB_PDP_RATE_PRE = "a2odre.pdp_rate";
    public static String SPM_AB_PDP_RATE = "a2odre.pdp_rate.0.0";

    public static String OPEN_USER_LOCATION_MAP = "user_location";
    public static String OPEN_EDIT_LOCATION_MAP = "openEditMap";
    public static String OPEN_PDP_LOCATION_MAP = "openMap";
    public static String OPEN_USER_LOCATION_COUNTRY_MAP = "user_location_country";
}
