/*
 * Holds the page name and two static string keys for the earnings page, where SPM_AB_EARNINGS_PRE
 * is the leading part of SPM_AB_EARNINGS.
 */
package com.oblaren.reseller.earnings.constant;

public class EarningsConstant {

    public static String PAGE_NAME_EARNINGS = "Page_Earnings";

    public static String SPM_AB_EARNINGS = "a2odre.earnings.0.0";

    public static String SPM_AB_EARNINGS_PRE = "a2odre.earnings";
}
