/*
 * Holds page names and page identifier strings for tracking; MyAccountServiceAdapter passes
 * PAGE_NAME_ACCOUNT with each service tap it records.
 */
package com.oblaren.reseller.account.constant;

public class AccountConstant {
    public static String PAGE_NAME_ACCOUNT = "Page_Account_Page";
    public static String PAGE_NAME_SETTINGS = "Page_Settings";
    public static String SPM_AB_ACCOUNT = "a2odre.account_page.0.0";
    public static String SPM_AB_ACCOUNT_PRE = "a2odre.account_page";
    public static String SPM_AB_SETTINGS = "a2odre.settings.0.0";
    public static String SPM_AB_SETTINGSE_PRE = "a2odre.settings";
}
