/*
 * Page names and SPM strings used for tracking; each _PRE value is the full value without its
 * trailing .0.0. Fields not marked final can be reassigned by other code at runtime.
 */
package com.oblaren.reseller.share.constant;

public class ShareConstant {
    public static final String PAGE_NAME_SHARE_HISTORY="Page_Share_History";
    public static    String PAGE_NAME_SHARE_SETTING="Page_Share_Setting";
    public static final String PAGE_NAME_SHARE_PDP="Page_Share_PDP";

    public static String SPM_AB_SHARE_SETTING_PRE="a2odre.share_setting";
    public static String SPM_AB_SHARE_SETTING="a2odre.share_setting.0.0";
    public static String SPM_AB_SHARE_PDP_PRE="a2odre.share_pdp";
    public static String SPM_AB_SHARE_PDP="a2odre.share_pdp.0.0";
    public static String SPM_AB_SHARE_HISTORY_PRE = "a2odre.share_history";
    public static String SPM_AB_SHARE_HISTORY ="a2odre.share_history.0.0";

}
