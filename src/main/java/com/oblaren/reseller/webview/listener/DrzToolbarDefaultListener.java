/*
 * Handles toolbar actions for the web view. Back navigation calls the activity's onBackPressed.
 * Menu items go either to a link carried in the item's intent or to fixed home, search, account
 * and help URLs through Nav. Before opening search, spm page properties are pushed to the
 * analytics tracker so the next page records its source. All navigation uses the context given to
 * the constructor; back handling and intent-link forwarding act only when that context is an
 * Activity that is not finishing.
 */
package com.oblaren.reseller.webview.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.oblaren.reseller.R;
import com.oblaren.reseller.search.constant.SearchConstant;
import com.zalnotra.android.base.LazToolbar;
import com.taobao.android.nav.Nav;
import com.tencent.mmkv.MMKV;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

public class DrzToolbarDefaultListener implements LazToolbar.OnLazToolbarAction {

    public static final String URL_ACCOUNT = "https://native.m.market.example/main_tab?tabPos=3";
    public static final String URL_HOME = "https://native.m.market.example/main_tab?tabPos=0";
    private static final String URL_SEARCH = "http://native.m.market.example/search/search_door";
    private Context context;

    public DrzToolbarDefaultListener(Context context){
        this.context = context;
    }

    @Override
    public void onNavigationClick(View view) {
        // A context that is not an Activity makes the click a no-op.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;

            if (!activity.isFinishing()) {
                activity.onBackPressed();
            }
        }
    }

    @Override
    public void onViewClick(View v) {

    }



    /**
     * Returns true after forwarding when the intent has a non-empty "link" extra. Otherwise it
     * returns false, so onMenuItemClick goes on to match the item id.
     */
    protected boolean interceptMenuIntentAction(Intent intent) {
        if (intent != null) {
            String intentAction = intent.getStringExtra("link");
            if (!TextUtils.isEmpty(intentAction)){
                forwardWithSpm(intentAction, null);
                return true;
            }
            return false;
        }
        return false;
    }

    private void forward(String targetUrl) {
        String spmValue = getSpmValue(context, targetUrl);
        forwardWithSpm(targetUrl, spmValue);
    }
    private void forwardWithSpm(String targetUrl, String spm) {
        if(!TextUtils.isEmpty(targetUrl) && context instanceof Activity && !((Activity)context).isFinishing()){
            if(TextUtils.isEmpty(spm)){
                Nav.from(context).toUri(targetUrl);
            }else {
                Nav.from(context).toUri(targetUrl);
            }
        }else {
            Log.e("MenuDefaultHandler","Target url should not be empty");
        }
    }

    /**
     * Builds "A.B.C.D". B is the current page name, else the context's simple class name, else
     * "unknown"; C is "top"; D is the raw page name, or "search" for URL_SEARCH. For example, page
     * "Home" with URL_SEARCH gives "SPM_A_PLACEHOLDER.Home.top.search".
     */
    private String getSpmValue(Context activityContext, String targetUrl) {
        String spmValue = "";
        String currentPageName = UTPageHitHelper.getInstance().getCurrentPageName();
        String spmB = currentPageName;
        if(TextUtils.isEmpty(spmB)) {
            if(activityContext!=null) {
                spmB = activityContext.getClass().getSimpleName(); // this should be page name
            }else{
                spmB="unknown";
            }
        }

        String spmC = "top";

        String spmD = currentPageName;
        //spm-url mapping
        if(URL_SEARCH.equals(targetUrl))
            spmD= "search";
        spmValue = String.format("%s.%s.%s.%s","SPM_A_PLACEHOLDER", spmB, spmC, spmD);

        return spmValue;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent = item.getIntent();
        final int id = item.getItemId();

        // The share item skips intent interception, so a link extra on it is never forwarded here.
        if (intent != null && id != R.id.laz_ui_item_share) {
            if (interceptMenuIntentAction(intent)) {
                return true;
            }
        }

        // Home navigates but still reaches the final return false, unlike the search, account and
        // help branches, which return true.
        if (id == R.id.laz_ui_item_home) {
                Nav.from(context).toUri(URL_HOME);
        } else if (id == R.id.laz_ui_item_search) {
            //handle spm
            Map<String, String> pageParam = new HashMap<String, String>();
            pageParam.put("spm-cnt", SearchConstant.SPM_AB_SEARCH_DOOR);
            pageParam.put("spm-url", getSpmValue(context, URL_SEARCH));
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(pageParam);
            Nav.from(context).toUri(URL_SEARCH);
            return true;
        } else if (id == R.id.laz_ui_item_account) {
            Nav.from(context).toUri(URL_ACCOUNT);
            return true;
        }else if(id == R.id.laz_ui_item_help){
            // A missing "app_env" key defaults to the ONLINE ordinal, so only a stored PREPARE
            // ordinal selects the pre-release help host.
            if(MMKV.defaultMMKV().getInt("app_env", EnvModeEnum.ONLINE.ordinal())==(EnvModeEnum.PREPARE.ordinal()))
                Nav.from(context).toUri("https://pre-mybiz-helpcenter.market-bd.example/web/home.htm?hybrid=1");
            else
                Nav.from(context).toUri("https://mybiz-helpcenter.market-bd.example/web/home.htm?hybrid=1");
            return true;
        }
        return false;

    }
}
