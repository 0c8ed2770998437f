/*
 * Decides where and how a local push may appear. It finds the foreground top activity, names its
 * current page for reports, and checks its class name against a blacklist. The blacklist comes
 * from remote OrangeConfig as a JSON string array, falling back to the built-in list. The dialog
 * and reporting code call these static helpers before and while showing a push.
 */
package com.zalnotra.android.fastinbox.localpush;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zalnotra.android.apm.LazApmState;
import com.zalnotra.android.base.LazActivity;
import com.zalnotra.android.lifecycle.LifecycleManager;
import com.zalnotra.android.maintab.LazMainTabProxyActivity;
import com.zalnotra.android.utils.LLog;
import com.taobao.orange.OrangeConfig;

import java.util.List;

public class LocalPushConfig {

    /**
     * Default class simple names where no push is shown. This list is used whenever the remote
     * list is missing, empty or unreadable.
     */
    private static final String[] BLACK_PAGE_LIST = {"EnterActivity",
            "LazDetailActivity",
            "PromoDetailActivity",
            "ImageGalleryActivity",
            "VideoPlayerActivity",
            "ProductDescActivity",
            "AddOnServiceActivity",
            "ComboDetailActivity",
            "BuyerShowDetailActivity",
            "MultibuyActivity",
            "MiniFlexiComboBlankActivity",
            "MultiSourcingActivity",
            "SizeRecommendActivity",
            "SearchResultActivity",
            "SearchActivePageActivity",
            "SearchInShopActivePageActivity",
            "SearchInShopResultPageActivity",
            "FEISCaptureActivityIrpActivity",
            "RedmartSearchActivePageActivity",
            "RedmartSearchResultPageActivity",
            "LazadaWebActivity"};
    private static String LAZ_LOCAL_PUSH = "laz_local_push";
    private static String LAZ_LOCAL_PUSH_BLACK_LIST = "laz_local_push_black_list";

    // 首页Activity
    private static final String MAINTAB_ACTIVITY = "MainTabActivity";
    // 首页Fragment
    private static final String HOMEPAGE_FRAGMENT = "LazHomePageMainFragment";

    public static boolean checkIsBlackPage(Activity activity) {
        // A null activity, or any error while checking, counts as blacklisted, so a failure
        // suppresses the push rather than showing it.
        if (activity == null) {
            return true;
        }
        try {
            String simpleName = activity.getClass().getSimpleName();
            LLog.d(LocalPushDialog.TAG, "activity.simpleName:  " + simpleName);
            String[] list = getLocalPushBlackList();
            for (String local : list) {
                // The match is case-insensitive and compares only the class simple name, so
                // classes with the same name in different packages are treated alike.
                if (simpleName.equalsIgnoreCase(local)) {
                    LLog.d(LocalPushDialog.TAG, simpleName + " in black list");
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    public static Activity getTopActivity() {
        // Returns null while the app is in the background, or when the top activity is missing or
        // finishing, so no dialog attaches to it.
        if (!LifecycleManager.getInstance().isAppForeground()) {
            return null;
        }
        LazApmState lazApmState = new LazApmState();
        Activity lastActivity = lazApmState.getTopActivity();
        if (lastActivity == null || lastActivity.isFinishing()) {
            return null;
        }
        LLog.d(LocalPushDialog.TAG, "top activity " + lastActivity.getClass().getSimpleName());

        return lastActivity;
    }

    public static String getCurrentPage(Activity topActivity) {
        try {
            if (topActivity instanceof LazMainTabProxyActivity) {
                LazMainTabProxyActivity mainTabProxyActivity = ((LazMainTabProxyActivity) topActivity);
                // For the main-tab host, the page name comes from its current fragment. A null
                // fragment throws and is caught, giving "others".
                String pageName = mainTabProxyActivity.getCurrentFragment().getPageName();
                if (!TextUtils.isEmpty(pageName)) {
                    return pageName;
                }
            }else if(topActivity instanceof LazActivity){
                LazActivity lazActivity = (LazActivity)topActivity;
                String pageName = lazActivity.getPageName();
                if (!TextUtils.isEmpty(pageName)) {
                    return pageName;
                }
            }
            // Falls back to the class simple name when no page name is set. A null activity fails
            // the type checks and throws here, so it returns "others".
            return topActivity.getClass().getSimpleName();
        } catch (Throwable e) {
            e.printStackTrace();
            return "others";
        }
    }

    public static String[] getLocalPushBlackList() {
        try {
            // Reads a JSON array of class names. For example, ["A","B"] replaces the defaults
            // entirely, giving {"A","B"}; the two are not merged.
            String localConfigs = OrangeConfig.getInstance().getConfig(LAZ_LOCAL_PUSH, LAZ_LOCAL_PUSH_BLACK_LIST, "");
            if (TextUtils.isEmpty(localConfigs)) {
                return BLACK_PAGE_LIST;
            }
            List<String> configs = JSON.parseArray(localConfigs, String.class);
            // A parse result of null or an empty array also falls back to the defaults, so an
            // empty list from config cannot turn the blacklist off.
            if (configs != null && configs.size() > 0) {
                String[] array = new String[configs.size()];
                return configs.toArray(array);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return BLACK_PAGE_LIST;
    }
}
