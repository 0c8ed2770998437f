/*
 * Shared string constants for homepage tracking and configuration: SPM prefixes and ids, page
 * names, a config namespace and switch keys. Each SPM_AB_*_PRE value is its SPM_AB_* value without
 * the trailing ".0.0". The fields are not final, so any code can reassign them at runtime.
 */
package com.oblaren.reseller.homepage.constant;

public class HomeConstant {
    public static String SPM_AB_HOMEPAGE_PRE ="a2odre.homepage";
    public static String SPM_AB_HOMEPAGE = "a2odre.homepage.0.0";
    public static String PAGE_NAME_HOMEPAGE = "Page_Homepage";
    public static String SPM_AB_CATEGORY_PRE ="a2odre.categorypage";
    public static String SPM_AB_CATEGORY = "a2odre.categorypage.0.0";

    public static String SPM_AB_MY_PICKS_PRE ="a2odre.mypickspage";
    public static String SPM_AB_MY_PICKS = "a2odre.mypickspage.0.0";

    public static String SPM_AB_MAINACTIVITY_PRE ="a2odre.mainactivity";
    public static String SPM_AB_MAINACTIVITY = "a2odre.mainactivity.0.0";


    public static String PAGE_NAME_MAINACTIVITY = "Page_mainactivity";
    public static String PAGE_NAME_CATEGORY = "Page_Category";
    public static String PAGE_NAME_MY_PICKS = "Page_Mypicks";
    public static String HOMEPAGE_ORANGE_NAMESPACE ="homepage_orange";

    public static String CHANGE_NEW_REFRESH = "change_new";

    //关闭RecyclerView预加载机制
    public static String CLOSE_RECYCLERVIEW_PREFETCH = "close_recyclerView_prefetch";
}
