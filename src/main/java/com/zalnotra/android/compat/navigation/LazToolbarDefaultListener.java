/*
 * Handles toolbar actions. Menu clicks become in-app navigations or a local share broadcast, and
 * the navigation button becomes a back press. onMenuItemClick first lets the link in a non-share
 * item's own intent win, then maps known item IDs to fixed addresses. forward attaches a tracking
 * spm built by getSpmValue, while intent links go straight to forwardWithSpm without one. Nothing
 * is opened unless the held context is a non-finishing Activity.
 */
package com.zalnotra.android.compat.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalnotra.android.base.LazToolbar;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.compat.usertrack.ILazPageUserTrack;
import com.zalnotra.android.widgets.R;
import com.zalnotra.nav.Dragon;
import com.ut.mini.UTPageHitHelper;

public class LazToolbarDefaultListener implements LazToolbar.OnLazToolbarAction {
    private static final String TAG = "MenuDefaultHandler";

    /**
     * Each address is also matched with equals in getSpmValue to pick the spm suffix, so a changed
     * address must stay in step there.
     */
    private static final String URL_SEARCH = "http://native.m.zalnotra.com/searchbox";
    private static final String URL_CART = "http://native.m.zalnotra.com/shopping_cart";
    private static final String URL_HOME = "http://native.m.zalnotra.com/maintab?tab=HOME";
    private static final String URL_CATEGORY = "http://native.m.zalnotra.com/maintab?tab=CATEGORY";
    private static final String URL_MESSAGE = "oblaren://pk/inbox";
    private static final String URL_ACCOUNT = "http://native.m.zalnotra.com/maintab?tab=ACCOUNT";
    private static final String URL_HELP = "http://native.m.zalnotra.com/help_center";
    private static final String URL_FEEDBACK = "http://native.m.zalnotra.com/feedback";

    private Context context;

    public LazToolbarDefaultListener(Context context) {
        this.context = context;
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onNavigationClick(View view) {
        // Contexts that are not an Activity get no back action, and a finishing activity is
        // skipped.
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            if (!activity.isFinishing()) {
                activity.onBackPressed();
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent = item.getIntent();
        int itemId = item.getItemId();

        // The share item is excluded because its link extra is the URL to share, read below, not a
        // destination.
        if (intent != null && itemId != R.id.laz_ui_item_share) {
            // 菜单项自带的link优先于默认地址
            if (interceptMenuIntentAction(intent)) {
                return true;
            }
        }

        if (itemId == R.id.laz_ui_item_search) {
            forward(URL_SEARCH);
            return true;
        } else if (itemId == R.id.laz_ui_item_cart) {
            forward(URL_CART);
            return true;
        } else if (itemId == R.id.laz_ui_item_home) {
            forward(URL_HOME);
            return true;
        } else if (itemId == R.id.laz_ui_item_categories) {
            forward(URL_CATEGORY);
            return true;
        } else if (itemId == R.id.laz_ui_item_message) {
            forward(URL_MESSAGE);
            return true;
        } else if (itemId == R.id.laz_ui_item_account) {
            forward(URL_ACCOUNT);
            return true;
        } else if (itemId == R.id.laz_ui_item_help) {
            forward(URL_HELP);
            return true;
        } else if (itemId == R.id.laz_ui_item_user_feedback) {
            forward(URL_FEEDBACK);
            return true;
        } else if (itemId == R.id.laz_ui_item_share) {
            String shareUrl = "";
            if (intent != null) {
                // Stays null when the intent has no link extra, and is then broadcast as null.
                shareUrl = intent.getStringExtra("link");
            }
            broadcastMenuClickEvent("laz_menu_share_click_event", shareUrl);
            return true;
        }
        return false;
    }

    /**
     * Sent through the application-wide LocalBroadcastManager, so only receivers registered with
     * it in this process for the action see it; the URL travels in the link extra.
     */
    private void broadcastMenuClickEvent(String action, String targetUrl) {
        Intent activateIntent = new Intent(action);
        activateIntent.putExtra("link", targetUrl);
        LocalBroadcastManager.getInstance(LazGlobal.sApplication).sendBroadcast(activateIntent);
    }

    /**
     * Returns true only when the intent has a non-empty link extra, which is then opened with no
     * spm.
     */
    protected boolean interceptMenuIntentAction(Intent intent) {
        String targetUrl;
        if (intent != null && (!TextUtils.isEmpty(targetUrl = intent.getStringExtra("link")))) {
            forwardWithSpm(targetUrl, null);
            return true;
        }
        return false;
    }

    private void forward(String target) {
        forwardWithSpm(target, getSpmValue(context, target));
    }

    private void forwardWithSpm(String target, String spm) {
        // An empty target and an unusable context both fall through to the same error log, and
        // nothing is opened.
        if (!TextUtils.isEmpty(target) && context instanceof Activity && !((Activity)context).isFinishing()) {
            if (TextUtils.isEmpty(spm)) {
                Dragon.navigation(context, target).start();
            } else {
                Dragon.navigation(context, target)
                    .appendQueryParameter("spm", spm)
                    .start();
            }
        } else {
            Log.e(TAG, "Target url should not be empty");
        }
    }

    /**
     * Builds an spm of the form a2a0e.<page>.top.<section>. The page comes from getPageSpmB when
     * the context implements ILazPageUserTrack. Otherwise it is the tracker's current page name,
     * or else the context class's simple name, or unknown for a null context. For example, an
     * untracked ProductActivity with an empty current page name and the cart address gives
     * a2a0e.ProductActivity.top.cart.
     */
    private String getSpmValue(Context context, String target) {
        String pageName;
        if (context instanceof ILazPageUserTrack) {
            pageName = ((ILazPageUserTrack)context).getPageSpmB();
        } else {
            pageName = UTPageHitHelper.getInstance().getCurrentPageName();
            if (TextUtils.isEmpty(pageName)) {
                pageName = context != null ? context.getClass().getSimpleName() : "unknown";
            }
        }
        String spmC;
        if (URL_CART.equals(target)) {
            spmC = "cart";
        } else if (URL_ACCOUNT.equals(target)) {
            spmC = "account";
        } else if (URL_SEARCH.equals(target)) {
            spmC = "search";
        } else if (URL_MESSAGE.equals(target)) {
            spmC = "message";
        } else if (URL_CATEGORY.equals(target)) {
            spmC = "categories";
        } else if (URL_HELP.equals(target)) {
            spmC = "helpcenter";
        } else if (URL_FEEDBACK.equals(target)) {
            spmC = "feedback_page";
        } else {
            // 其他地址统一赋值“home”
            spmC = "home";
        }
        String spm = String.format("%s.%s.top.%s", "a2a0e", pageName, spmC);
        return spm;
    }
}
