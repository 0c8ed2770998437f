/*
 * Main tabbed screen: onCreate first reads the MMKV skip_login flag and, if it is false, sends the
 * user to mobile login and finishes. Otherwise it binds views, creates MainTabPresenter with this
 * activity as its view, selects a tab from the launch link's tabPos query, starts the
 * GoogleUpgradeManager version check, and starts the hyperlocal SDK. On the first onResume a
 * one-shot main-thread idle handler fetches share history and banners into CacheManager. The
 * upgrade manager is fed onResume, onActivityResult and onDestroy, and back presses go to the
 * current tab fragment first.
 */
package com.oblaren.reseller;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.oblaren.reseller.base.ResellerBaseActivity;
import com.oblaren.reseller.base.ResellerTabFragment;
import com.oblaren.reseller.homepage.constant.HomeConstant;
import com.oblaren.reseller.homepage.data.BannerAndCategoryEntity;
import com.oblaren.reseller.idle.DrzIdleHandler;
import com.oblaren.reseller.login.constant.LoginConstant;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.oblaren.reseller.maintab.IMainTabView;
import com.oblaren.reseller.maintab.MainTabPresenter;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.image.ResellerImageDecider;
import com.oblaren.reseller.share.cache.CacheManager;
import com.oblaren.reseller.share.data.ShareHistoryItemEntity;
import com.oblaren.reseller.share.viewmodel.ShareHistoryBannerViewModel;
import com.oblaren.reseller.share.viewmodel.ShareHistoryViewModel;
import com.oblaren.reseller.update.GoogleUpgradeManager;
import com.facebook.appevents.AppEventsLogger;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.taobao.android.nav.Nav;
import com.tencent.mmkv.MMKV;
import com.ut.mini.UTAnalytics;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MainTabActivity extends ResellerBaseActivity implements IMainTabView {

    private LinearLayout mTabContainer;
    private FrameLayout mMainContainer;
    private MainTabPresenter mMainTabPresenter;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private GoogleUpgradeManager mUpgradeManager;

    /**
     * Cleared on the first onResume, so the idle fetch is scheduled once per activity instance
     * rather than on every return to this screen.
     */
    private boolean firstEnterApp = true;

    /**
     * Created only at the end of onCreate; logSentFriendRequestEvent needs onCreate to have got
     * past the login redirect.
     */
    private AppEventsLogger logger;
    @Override
    protected void onResume() {
        super.onResume();
        ResellerImageDecider.idlePreheatCDN((TUrlImageView) findViewById(R.id.pre_heat_image));
        if (mUpgradeManager != null){
            //需要在onResume 调用
            mUpgradeManager.onResume();
        }
        if (firstEnterApp) {
            firstEnterApp = false;
            // Stays null if the reflective lookup fails, and then no idle fetch is scheduled at
            // all.
            MessageQueue queue = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                queue = Looper.getMainLooper().getQueue();
            } else {
                // Looper.getQueue() is hidden below API 23
                try {
                    Class c = Looper.class;
                    Method m = c.getDeclaredMethod("getQueue");
                    queue = (MessageQueue) m.invoke(Looper.getMainLooper());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (queue != null) {
                // Returning false removes the handler after one run, so idleRequestTab runs once,
                // the first time the main queue has no pending messages.
                queue.addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        idleRequestTab();
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Returns early only when a context exists and the user is not logged in; with no AppContext
     * context it still fetches. Both observers are bound to this activity and attached before
     * their requests start. Each non-null result is written to CacheManager, and null results are
     * dropped.
     */
    void idleRequestTab() {
        if(AppContext.getContext() != null && !LazLoginService.getInstance(AppContext.getContext()).isLoggedIn()){
            return;
        }
        ShareHistoryViewModel viewModel = new ShareHistoryViewModel();
        Observer<ShareHistoryItemEntity> itemObserver = new Observer<ShareHistoryItemEntity>() {
            @Override
            public void onChanged(ShareHistoryItemEntity listEntity) {
                if (null != listEntity) {
                    CacheManager.saveSharedListCacheEntity(listEntity);
                }

            }
        };
        viewModel.addObserver(this, itemObserver);
        ShareHistoryBannerViewModel bannerModel = new ShareHistoryBannerViewModel();
        Observer<BannerAndCategoryEntity> bannerObserver = new Observer<BannerAndCategoryEntity>() {
            @Override
            public void onChanged(BannerAndCategoryEntity entity) {
                if (null != entity) {
                    CacheManager.saveBannerCacheEntity(entity);
                }

            }
        };
        bannerModel.addObserver(this, bannerObserver);
        viewModel.refreshShareHistory();
        bannerModel.requestHomePageBanner(this);

    }

    void modifyPushBundle() {

        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("pushBundle");
            if (bundle != null) {
                bundle.getString("jumpUrl");
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        getSystemBarDecorator().enableImmersiveStatusBar(true);
        // Defaults to true, so the login redirect happens only when MMKV has a root directory and
        // the stored skip_login flag is false; a missing key also reads as true.
        boolean isLogin = true;
        // skip login switch
        String key = MMKV.getRootDir();
        if (!TextUtils.isEmpty(key)) {
            isLogin = MMKV.defaultMMKV().getBoolean("skip_login", true);
        }

        modifyPushBundle();

        // Sets spm tracking properties for the next page before navigating to login, then finishes
        // and returns so none of the tab setup below runs.
        if (!isLogin) {
            Map<String, String> params = new HashMap<>();
            params.put("spm-cnt", LoginConstant.SPM_AB_LOGIN_MOBILE);
            params.put("spm-url", HomeConstant.SPM_AB_HOMEPAGE);
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);
            Nav.from(this).toUri("http://native.m.oblaren.com/login/login_mobile");
            finish();
            return;
        }
        // Views are looked up before the presenter exists, so getTabContainer already returns the
        // container if the presenter asks for it.
        initViews();
        initPresenter(savedInstanceState);

        // Only positions above 0 are applied at launch; a missing, invalid or 0 tabPos leaves the
        // presenter's own starting tab.
        selectTabIndex(getIntent());

        if (mUpgradeManager == null) {
            mUpgradeManager = new GoogleUpgradeManager(this, findViewById(R.id.main_container));
            mUpgradeManager.checkNewVersion();
        }

        DrzIdleHandler hander = new DrzIdleHandler();
        // Below API 23 this handler is not added, unlike the reflective fallback used in onResume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().getQueue().addIdleHandler(hander);
        }
        /* ------------------  SDK 启动接入  -------------------*/
        HyperLocalEntity.getInstance().init();
        Log.e("testttttt", " HyperLocalEntity.getInstance().init()");
        logger = AppEventsLogger.newLogger(this);
    }

    public void logSentFriendRequestEvent() {
        logger.logEvent("sentFriendRequest");
    }

    private void initPresenter(Bundle savedInstanceState) {
        mMainTabPresenter = new MainTabPresenter(this);
        mMainTabPresenter.onCreate(savedInstanceState);
    }

    private void initViews() {
        mMainContainer = findViewById(R.id.drz_main_container);
        mTabContainer = findViewById(R.id.drz_tab_container);
    }

    @Override
    public LinearLayout getTabContainer() {
        return mTabContainer;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike selectTabIndex, this also applies 0, so a link with a missing or bad tabPos
        // switches a running activity back to tab 0.
        if (intent != null && intent.getData() != null) {
            int tabPos = findTabFromIntent(intent);
            mMainTabPresenter.selectTab(tabPos);
        }
    }

    private void selectTabIndex(Intent intent) {

        if (intent != null && intent.getData() != null) {
            int tabPos = findTabFromIntent(intent);
            if (tabPos > 0) {
                mMainTabPresenter.selectTab(tabPos);
            }
        }
    }

    /**
     * Examples: tabPos=2 returns 2; tabPos=abc fails to parse, pos stays -1 and 0 is returned; a
     * missing or empty value also returns 0. An explicit -1 maps to 0 as well, while other
     * negatives such as -3 are returned unchanged.
     */
    private int findTabFromIntent(Intent intent) {
        String tabPos = intent.getData().getQueryParameter("tabPos");
        if (!TextUtils.isEmpty(tabPos)) {
            int pos = -1;
            try {
                pos = Integer.parseInt(tabPos);
            } catch (NumberFormatException e) {
            }
            if (pos != -1) {
                return pos;
            }
        }
        return 0;
    }

    @Override
    public boolean needSkipPage() {
        return true;
    }

    public void selectTab(int tab) {
        mMainTabPresenter.selectTab(tab);
    }

    @Override
    public void onBackPressed() {

        // The current fragment gets the first chance; if its onBackPressed returns true the press
        // is consumed and the activity stays.
        ResellerTabFragment fragment = mMainTabPresenter.getCurrentFragment();
        if (fragment != null) {
            if (fragment.onBackPressed()) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the tracker this page is no longer shown each time the activity pauses.
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(MainTabActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes only the request and result codes on; the result Intent is not handed to the
        // upgrade manager.
        if (mUpgradeManager != null){
            mUpgradeManager.onActivityResult(requestCode, resultCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mUpgradeManager != null){
            mUpgradeManager.onDestroy();
        }

    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
