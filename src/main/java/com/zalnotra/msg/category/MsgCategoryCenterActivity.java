/*
 * Hosts a message list in one of two modes, chosen by the data URI's from parameter: a home mode
 * with fixed tracking names and a social entry icon, or a single-session mode whose session
 * arrives as a JSON extra. onCreate registers for login events and passes the intent to the
 * presenter. onParseAndCreateIntent then reads the URI, sets the layout and toolbar, and puts a
 * login or list fragment into fl_content depending on login state. Login and sign-out events
 * repeat that fragment choice with the stored intent.
 */
package com.zalnotra.msg.category;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.oblaren.reseller.R;
import com.zalnotra.android.base.LazToolbar;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.base.BaseActivity;
import com.zalnotra.msg.category.adapter.vo.TabSessionVO;
import com.zalnotra.msg.category.adapter.vo.base.TabBundleData;
import com.zalnotra.msg.category.presenter.MsgCategoryCenterPresenter;
import com.zalnotra.msg.category.view.IMsgCategoryCenterView;
import com.zalnotra.msg.event.EventBusUtils;
import com.zalnotra.msg.event.LoginEvent;
import com.zalnotra.msg.orange.OrangeConfigListener;
import com.zalnotra.msg.orange.SocialEntryOrange;
import com.zalnotra.msg.track.MessageListTrackUtils;
import com.zalnotra.msg.track.MsgTrackUtil;
import com.zalnotra.msg.utils.LoginUtils;
import com.taobao.android.nav.Nav;

import java.util.List;

/**
 * 消息Tab频道
 */
public class MsgCategoryCenterActivity extends BaseActivity<MsgCategoryCenterPresenter> implements IMsgCategoryCenterView{

    private static final String TAG = "MsgCategoryCenterActivity";
    /**
     * onActivityResult opens socialLinkUrl only when a result with this code comes back RESULT_OK.
     */
    public static final int REQUEST_CODE_SOCIAL_ENTRY = 0xc9;
    private TabSessionVO mTabSessionVo;
    /**
     * Kept so that later login events can rebuild the fragment from the same intent.
     */
    private Intent mIntent;
    /**
     * True whenever the from parameter is non-empty, which selects home mode throughout this
     * class.
     */
    private boolean showMsgCenterPage;
    private boolean fromMainTab;
    private SocialEntryOrange socialEntryOrange;
    private String socialLinkUrl;
    private boolean showBackIcon = false;
    private String mPageTitle;
    private String mFrom ;

    /**
     * Serializes the session's bundle data to JSON under msg_session_key, which showListFragment
     * parses back. It adds spm-url and page_title to the URI but no from parameter, so initView
     * treats a screen opened this way as session mode.
     */
    public static void launchActivity(Context context, TabSessionVO tabSessionVO) {

        String dataJSonString = JSON.toJSONString(TabBundleData.toBundleData(tabSessionVO));
        String spmUrl = "a2a0e.msgtabs_1.entries." + MsgTrackUtil.getSpmB(tabSessionVO);

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http").authority("native.m.shop.example").path("/msgContainer");
        builder.appendQueryParameter("spm-url", spmUrl);
        builder.appendQueryParameter("page_title", tabSessionVO.title);

        Bundle bundle = new Bundle();
        bundle.putString("msg_session_key", dataJSonString);

        Nav.from(context).withExtras(bundle).toUri(builder.build());
    }

    @Override
    public MsgCategoryCenterPresenter newPresenter() {
        return new MsgCategoryCenterPresenter();
    }

    @Override
    public int getLayoutId() {
        // initView sets the content view itself once the intent has been read.
        return -1;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation is locked to portrait on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Registered before the intent is parsed, so login events can swap the fragment; onDestroy
        // unregisters.
        EventBusUtils.register(this);
        presenter.registerIdentifier();
        presenter.parseAndCreateIntent(this, getIntent());
        presenter.updateMessageSetting();
    }

    @Override
    public void onParseAndCreateIntent(Intent intent) {
        // A null intent leaves mIntent null and builds no view, so later login events do nothing.
        if (intent == null) {
            return;
        }
        mIntent = intent;
        initView(intent);
    }

    /**
     * Example: from=maintab gives showMsgCenterPage and fromMainTab both true; with no from, both
     * are false. The back icon needs msg_show_back_icon to equal show exactly. The flags must be
     * set before initToolBar and showFragment, which read them.
     */
    private void initView(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            mFrom = data.getQueryParameter("from");
            mPageTitle = data.getQueryParameter("page_title");
            showBackIcon = TextUtils.equals(data.getQueryParameter("msg_show_back_icon"), "show");
        }
        showMsgCenterPage = !TextUtils.isEmpty(mFrom);
        fromMainTab = TextUtils.equals(mFrom, "maintab");

        setContentView(R.layout.activity_laz_msg_category_center);

        initToolBar(mPageTitle);
        showFragment(intent);
    }

    private void showFragment(Intent intent) {
        if (intent == null) {
            return;
        }
        if (LoginUtils.isLogin()) {
            showListFragment(intent);
        } else {
            showLoginFragment();
        }
    }

    private void showLoginFragment() {
        // replace keeps a single fragment in fl_content across login changes.
        // commitAllowingStateLoss lets the swap run even after the state has been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, new MsgCenterLoginFragment())
                .commitAllowingStateLoss();
    }

    private void showListFragment(Intent intent) {
        MsgCenterListFragment fragment;
        // Home mode needs only the flags. Session mode must parse the extra, and finishes the
        // activity if it yields no session.
        if (showMsgCenterPage) {
            fragment = MsgCenterListFragment.newInstance(showMsgCenterPage, fromMainTab);
        } else {
            TabBundleData bundleData = JSON.parseObject(intent.getStringExtra("msg_session_key"), TabBundleData.class);
            mTabSessionVo =  TabBundleData.fromBundleData(bundleData);
            if (mTabSessionVo == null) {
                finish();
                return;
            }
            fragment = MsgCenterListFragment.newInstance(mTabSessionVo);
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Only login_success and sign_out trigger a rebuild; any other event name is ignored.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        String eventName = loginEvent.eventName;
        if(TextUtils.equals(eventName,"login_success")
                ||TextUtils.equals(eventName,"sign_out")){
            showFragment(mIntent);
            LLog.e(TAG,"login status changed: current is " + eventName);
        }
    }

    @Override
    protected void onDestroy() {
        // Only created in home mode, so it is null otherwise.
        if (socialEntryOrange != null) {
            socialEntryOrange.unregister();
        }
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public String getPageSpmB() {
        // In session mode, mTabSessionVo is set only after showListFragment has parsed it.
        return showMsgCenterPage ? "msgtabs_1" : MsgTrackUtil.getSpmB(mTabSessionVo);
    }

    @Override
    public String getPageName() {
        return showMsgCenterPage ? "msgtabs_1" : MsgTrackUtil.getPageName(mTabSessionVo);
    }

    @Override
    public boolean useStatusToolBar() {
        // The status toolbar is used only when opened from the main tab.
        return fromMainTab;
    }

    @Override
    public boolean useDefaultToolBar() {
        return true;
    }

    private void initToolBar(String title) {
        toolbar.updateNavStyle();
        if (fromMainTab) {
            // On the main tab, an arrow is shown only if the URI asked for it; otherwise there is
            // no navigation icon.
            toolbar.setCustomNavigationIcon(showBackIcon ? LazToolbar.ENavIcon.ARROW : LazToolbar.ENavIcon.NONE);
            updateStatusToolBarWhiteBackgroundDarkForeground();
        }
        toolbar.setTitle(title);

        showSocialEntry();
    }

    /**
     * Home mode only. Any failure while registering is logged so the rest of the view setup still
     * completes. Each config update rebuilds the menu through updateSocialEntry.
     */
    private void showSocialEntry() {
        try {
            if (!showMsgCenterPage) {
                return;
            }
            socialEntryOrange = new SocialEntryOrange();
            socialEntryOrange.registerConfig(new OrangeConfigListener() {
                @Override
                public void onUpdate() {
                    updateSocialEntry();
                }
            });
        }catch (Throwable e) {
            LLog.e(TAG, "showSocialEntry", e);
        }
    }

    private void updateSocialEntry() {
        try {
            socialLinkUrl = socialEntryOrange.getLinkUrl();
            final Menu menu = toolbar.getMenu();
            // Cleared on every update so that repeated config updates replace the icon rather than
            // adding more.
            menu.clear();

            // An empty link leaves the menu with no social icon.
            if (TextUtils.isEmpty(socialLinkUrl)) {
                return;
            }

            MenuItem searchIcon = menu.add(Menu.NONE, 100001, Menu.NONE, "");
            searchIcon.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            searchIcon.setIcon(R.drawable.laz_msg_social_entry_black);
            searchIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // A logged-out user is sent to the login page instead of the social link, and
                    // the click is tracked either way.
                    if (LoginUtils.isLogin()) {
                        Nav.from(MsgCategoryCenterActivity.this).toUri(socialLinkUrl);
                    } else {
                        Nav.from(MsgCategoryCenterActivity.this)
                                .toUri("http://native.m.shop.example/login/login_mobile");
                    }
                    MessageListTrackUtils.sendSocialEntryClickTrack();
                    return true;
                }
            });

        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SOCIAL_ENTRY && !TextUtils.isEmpty(socialLinkUrl)) {
            Nav.from(this).toUri(socialLinkUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // Each list fragment clears its unread count before normal back handling. An exception is
        // logged so that back navigation still happens.
        try {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (int count = 0; count < fragments.size(); count++) {
                Fragment f = fragments.get(count);
                if (f instanceof MsgCenterListFragment) {
                    MsgCenterListFragment tempFragment = (MsgCenterListFragment) f;
                    tempFragment.clearUnreadNumberByNodeid();
                }
            }
        } catch (Exception e) {
            LLog.e(TAG, "clear error", e);
        }
        super.onBackPressed();
    }
}
