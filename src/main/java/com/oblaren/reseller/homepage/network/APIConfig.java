/*
 * Holds only static String constants, grouped by feature: a remote service name, usually with a
 * version and sometimes an app id. HOME_BANNER_API and HOME_JFY_API hold the same service name and
 * differ only in app id. Not every group is complete: HOME_BANNER_API_NEW and both picks entries
 * have no app id, HOME_JFY_API_ONLINE has an app id but no version, and CATEGORY_SECOND_API has
 * neither.
 */
package com.oblaren.reseller.homepage.network;

public class APIConfig {

    public static final String HOME_BANNER_API = "mtop.oblaren.ald.homepage.service";
    public static final String HOME_BANNER_API_VERSION = "1.0";
    public static final String HOME_BANNER_APPID = "13952588";

    public static final String HOME_BANNER_API_NEW = "mtop.reseller.app.homepage.service";
    public static final String HOME_BANNER_API_NEW_VERSION = "1.0";

    public static final String HOME_JFY_API = "mtop.oblaren.ald.homepage.service";
    public static final String HOME_JFY_API_VERSION = "1.0";
    public static final String HOME_JFY_APPID = "2095029";

    public static final String HOME_JFY_API_ONLINE = "mtop.relationrecommend.LazadaRecommend.recommend";
    public static final String HOME_JFY_APPID_ONLINE = "36821";

    public static final String CATEGORY_MAIN_API = "mtop.reseller.app.level1.category.service";
    public static final String CATEGORY_MAIN_APPID = "201711220";
    public static final String CATEGORY_MAIN_VERSION = "1.0";

    public static final String CATEGORY_SECOND_API = "mtop.lazada.homepage.service";

    //我的Picks的接口
    public static final String PICKS_MODULE_API = "mtop.reseller.app.homepage.picks.service";
    public static final String PICKS_MODULE_VERSION = "1.0";

    //MyPicks页面列表接口
    public static final String PICKS_PAGE_LIST_API = "mtop.reseller.app.picks.activity.service";
    public static final String PICKS_PAGE_LIST_VERSION = "1.0";

}
