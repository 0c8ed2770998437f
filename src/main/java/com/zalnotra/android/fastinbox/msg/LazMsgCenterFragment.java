/*
 * Shows one session's message list for a logged-in user, with pull-to-refresh, load-more, an empty
 * page and, for session "1", extra header controls. onCreate reads the arguments and hands the
 * session id to the presenter. onContentViewCreated then builds the views and the adapter manager,
 * reads the login state and starts the first refresh. The presenter answers through the
 * IMsgCenterView callbacks, which feed the adapter manager and toggle the empty page. Login state
 * is shared by onResume, onActivityResult and the LoginEvent handler: it decides whether the list
 * is shown and whether the login screen is opened.
 */
package com.zalnotra.android.fastinbox.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblaren.reseller.R;
import com.zalnotra.android.base.LazToolbar;
import com.zalnotra.android.fastinbox.base.BaseFragment;
import com.zalnotra.android.fastinbox.monitor.LazMsgApmTrack;
import com.zalnotra.android.fastinbox.msg.adapter.MessageAdapterManager;
import com.zalnotra.android.fastinbox.msg.adapter.OnLoadMoreListener;
import com.zalnotra.android.fastinbox.msg.adapter.viewholder.BaseViewHolder;
import com.zalnotra.android.fastinbox.msg.presenter.MsgCenterPresenter;
import com.zalnotra.android.fastinbox.msg.view.IMsgCenterView;
import com.zalnotra.android.fastinbox.mtop.DinamicData;
import com.zalnotra.android.fastinbox.track.LazMsgTrackUtils;
import com.zalnotra.android.fastinbox.tree.node.MessageVO;
import com.zalnotra.android.fastinbox.tree.node.SessionVO;
import com.zalnotra.android.fastinbox.widget.MsgEmptyPageView;
import com.zalnotra.android.fastinbox.widget.MsgHeaderTabView;
import com.zalnotra.android.fastinbox.widget.MsgPushSwitchView;
import com.zalnotra.android.fastinbox.widget.recyclerview.WrapperLinearLayoutManager;
import com.zalnotra.android.uiutils.StatusbarHelper;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.android.utils.LazDeviceUtil;
import com.zalnotra.core.view.FontTextView;
import com.zalnotra.msg.event.EventBusUtils;
import com.zalnotra.msg.event.ImInitEvent;
import com.zalnotra.msg.event.LoginEvent;
import com.zalnotra.msg.orange.OrangeConfigListener;
import com.zalnotra.msg.orange.SocialEntryOrange;
import com.zalnotra.msg.track.MessageListTrackUtils;
import com.zalnotra.msg.utils.LoginUtils;
import com.taobao.android.nav.Nav;

import java.util.Collections;
import java.util.List;

/**
 * Acts as its own presenter view, refresh listener, load-more listener, item listener and toolbar
 * handler; initView and initToolbar wire each of these roles to its view.
 */
public class LazMsgCenterFragment extends BaseFragment<MsgCenterPresenter> implements IMsgCenterView,
        SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener,
        BaseViewHolder.OnMessageItemListener,
        LazToolbar.OnLazToolbarAction {

    private static final String TAG = "LazMsgCenterFragment";

    /**
     * Passed with the login navigation in onResume; onActivityResult compares against it to
     * recognise the login screen's result.
     */
    public static final int REQUEST_CODE_FORCE_LOGIN = 201;

    private RecyclerView mRecyclerView;
    private MsgHeaderTabView mHeaderTabView;
    private MsgPushSwitchView mPushSwitchView;
    private MsgEmptyPageView mEmptyPage;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MessageAdapterManager messageAdapterManager;
    private LazToolbar toolbar;
    private ImageView mIvSocialEntry;
    private LinearLayout llClearAll;
    private FontTextView tvTitle;
    private FontTextView tvClearUnread;

    private SocialEntryOrange socialEntryOrange;
    private String socialLinkUrl;
    private String pageTitle;
    /**
     * True only when sessionId is "1". It gates the clear-all button, the push switch, the social
     * entry and the settings update, and it makes onShowIMError return without dismissing the
     * spinner.
     */
    private boolean showMessageCenter;

    private boolean loginStatus = false;
    /**
     * Reset to true at the end of every onResume and cleared by onActivityResult for the login
     * result, so the resume that follows returning from the login screen does not open it again at
     * once.
     */
    private boolean forceLogin = true;
    private boolean showBackIcon = false;

    /**
     * Default used when the fragment has no arguments or the argument is missing.
     */
    private String sessionId = "1";

    private String emptyTip;

    /**
     * The bundle keys written here must match the keys onCreate reads back; sessionId selects both
     * the data loaded and the page mode.
     */
    public static LazMsgCenterFragment newFragment(boolean showBack, String sessionId, String pageTitle,
                                                   String emptyTip) {
        LazMsgCenterFragment fragment = new LazMsgCenterFragment();
        Bundle args = new Bundle();
        args.putBoolean("msg_show_back_icon", showBack);
        args.putString("sessionId", sessionId);
        args.putString("page_title", pageTitle);
        args.putString("empty_tip", emptyTip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MsgCenterPresenter newPresenter() {
        return new MsgCenterPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The APM tracker is registered and step 1 is recorded before the base onCreate runs;
        // later steps 10, 20 and 40 follow in rising order during setup.
        LazMsgApmTrack.register(getActivity());
        LazMsgApmTrack.updateStep(getActivity(), 1);
        super.onCreate(savedInstanceState);

        // Lets the onEventMainThread overloads receive LoginEvent and ImInitEvent; onDestroy
        // unregisters it.
        EventBusUtils.register(this);

        Bundle args = getArguments();
        if (args != null) {
            showBackIcon = args.getBoolean("msg_show_back_icon", false);
            sessionId = args.getString("sessionId", "1");
            pageTitle = args.getString("page_title");
            emptyTip = args.getString("empty_tip");
        }
        showMessageCenter = TextUtils.equals(sessionId, "1");

        // The presenter must know the session before onContentViewCreated triggers the first
        // refresh.
        getPresenter().setSessionId(sessionId);
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        // Marks the session read on leaving, but clearUnreadMessage only acts for sessions "2",
        // "3" and "4".
        clearUnreadMessage();
        if (messageAdapterManager != null) {
            messageAdapterManager.refreshMsgTime(true);
        }
        if (socialEntryOrange != null) {
            socialEntryOrange.unregister();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusbarHelper.setStatusBarStyle(getActivity(), 0.0f);
        // Logged in: refresh the push-switch hint and, when a social link is configured, its red
        // dot. Logged out: open the login screen for a result unless forceLogin was just cleared
        // by a login result.
        if (loginStatus) {
            if (showMessageCenter) {
                //提示系统通知关闭
                mPushSwitchView.updatePushSwitch();
                if (!TextUtils.isEmpty(socialLinkUrl)) {
                    getPresenter().refreshSocialEntry();
                }
            }
        } else if (forceLogin) {
            Nav.from(getActivity())
                    .forResult(REQUEST_CODE_FORCE_LOGIN)
                    .toUri("http://native.m.shop.example/login/login_mobile");
        }
        // Reset on every resume, so only the one resume directly after a login result skips the
        // forced login.
        forceLogin = true;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        LazMsgApmTrack.updateStep(getActivity(), 10);

        initView(contentView);
        initToolbar();

        // Read after the views exist and before refreshUI and initData, which both branch on it.
        loginStatus = LoginUtils.isLogin();
        refreshUI();

        LazMsgApmTrack.updateStep(getActivity(), 20);
        initData();

        // Settings are updated only for the message-center session and only for a logged-in user.
        if (showMessageCenter && loginStatus) {
            getPresenter().updateSettings();
        }
    }

    private void initToolbar() {
        toolbar.initToolbar(this, 0);
        toolbar.updateNavStyle();

        Drawable drawableLeft = getResources().getDrawable(R.drawable.laz_msg_clear_all);
        int dp15 = LazDeviceUtil.dp2px(getActivity(), 15.0f);
        // setCompoundDrawables uses the drawable's own bounds, so without this 15dp square the
        // icon would not be drawn.
        drawableLeft.setBounds(0, 0, dp15, dp15);
        tvClearUnread.setCompoundDrawables(drawableLeft, null, null, null);
        tvClearUnread.setCompoundDrawablePadding(LazDeviceUtil.dp2px(getActivity(), 5.0f));

        // The clear-all control appears only in message-center mode.
        llClearAll.setVisibility(showMessageCenter ? View.VISIBLE : View.GONE);

        toolbar.setCustomNavigationIcon(showBackIcon ? LazToolbar.ENavIcon.ARROW : LazToolbar.ENavIcon.NONE);
        // Falls back to the default title string, so pageTitle is never empty after this line.
        pageTitle = TextUtils.isEmpty(pageTitle) ?
                getResources().getString(R.string.lam_message_title_V3) : pageTitle;
        tvTitle.setText(pageTitle);

        showSocialEntry();
    }

    private void initView(View contentView) {
        mSwipeRefreshLayout = contentView.findViewById(R.id.swipe_refresh_layout);
        toolbar = contentView.findViewById(R.id.laz_msg_tool_bar);
        tvTitle = contentView.findViewById(com.zalnotra.pdp.R.id.tv_title);
        llClearAll = contentView.findViewById(R.id.ll_clear_all);
        tvClearUnread = contentView.findViewById(R.id.tv_clear_unread);
        mIvSocialEntry = contentView.findViewById(R.id.iv_social_entry);
        mHeaderTabView = contentView.findViewById(R.id.header_tab_view);
        mPushSwitchView = contentView.findViewById(R.id.push_switch_view);
        mRecyclerView = contentView.findViewById(R.id.recycler_view);
        mEmptyPage = contentView.findViewById(R.id.error_page_view);

        // The empty page's start-shopping button routes clicks to this fragment's onClick, which
        // matches R.id.start_shopping.
        mEmptyPage.setStartShoppingListener(this);

        View llShadow = contentView.findViewById(R.id.ll_shadow);
        ViewCompat.setElevation(llShadow, LazDeviceUtil.dp2px(getActivity(), 8.0f));

        mRecyclerView.setLayoutManager(new WrapperLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.drz_mybix_red));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        tvClearUnread.setOnClickListener(this);

        // Built only after every view above is found, because the manager receives the swipe
        // layout, list, header and push switch it drives.
        messageAdapterManager = new MessageAdapterManager(getActivity(), mSwipeRefreshLayout, mRecyclerView,
                mHeaderTabView, mPushSwitchView, sessionId, showMessageCenter);
        messageAdapterManager.setOnLoadMoreListener(this);
        messageAdapterManager.setOnMessageItemListener(this);
        messageAdapterManager.setMessageAdapter();
        // The base class's loading view is hidden; loading is shown with the swipe-refresh spinner
        // instead (see showLoading).
        mLazUiLoadingView.setVisibility(View.GONE);
    }

    private void refreshUI() {
        if (loginStatus) {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            // When logged out, the list is hidden, the tabs are removed, and the adapter is reset
            // to an empty list with its header expanded, so no earlier user's messages stay on
            // screen.
            mSwipeRefreshLayout.setVisibility(View.GONE);
            if (mHeaderTabView.getChildCount() != 0) {
                mHeaderTabView.removeAllViews();
            }

            if (messageAdapterManager != null) {
                mRecyclerView.smoothScrollToPosition(0);
                messageAdapterManager.notifyMessageList(Collections.emptyList());
                messageAdapterManager.expandHeader();
            }
        }
    }

    private void initData() {
        // Nothing loads while logged out; onResume and the LoginEvent handler cover the path back
        // in.
        if (!loginStatus) {
            return;
        }

        LazMsgApmTrack.updateStep(getActivity(), 40);
        // The spinner is started here and stopped by dismissLoading when a presenter callback
        // arrives.
        showLoading();
        onRefresh();
    }

    private void showSocialEntry() {
        try {
            // Only session "1" listens for the remote social-entry config; elsewhere socialLinkUrl
            // stays null, so onResume and onUpdateSocialEntry skip the social icon.
            if (!showMessageCenter) {
                return;
            }

            socialEntryOrange = new SocialEntryOrange();
            // Each config update re-runs updateSocialEntry, which can show or hide the icon.
            socialEntryOrange.registerConfig(new OrangeConfigListener() {
                @Override
                public void onUpdate() {
                    updateSocialEntry();
                }
            });
        } catch (Throwable e) {
            LLog.e("SocialEntry", "showSocialEntry", e);
        }
    }

    private void updateSocialEntry() {
        try {
            socialLinkUrl = socialEntryOrange.getLinkUrl();
            // An empty link hides the icon and leaves socialLinkUrl empty, which disables the
            // red-dot refresh in onResume.
            if (TextUtils.isEmpty(socialLinkUrl)) {
                mIvSocialEntry.setVisibility(View.GONE);
                return;
            }

            //尝试刷新小红点
            getPresenter().refreshSocialEntry();

            mIvSocialEntry.setVisibility(View.VISIBLE);
            mIvSocialEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation happens only when logged in, but the click is tracked either way.
                    if (loginStatus) {
                        Nav.from(getActivity()).toUri(socialLinkUrl);
                    }
                    MessageListTrackUtils.sendSocialEntryClickTrack();
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FORCE_LOGIN) {
            // Marks the next onResume as following a login attempt so it does not relaunch the
            // login screen.
            forceLogin = false;

            // If login was not completed, a page with a back icon closes its activity; otherwise
            // the user is sent to the main tab.
            if (resultCode != Activity.RESULT_OK) {
                if (showBackIcon) {
                    getActivity().finish();
                } else {
                    Nav.from(getActivity()).toUri("https://native.m.shop.example/main_tab?tabPos=0");
                }
            }
        }
    }

    /************************   EventBus    **********************************/

    public void onEventMainThread(LoginEvent loginEvent) {
        // Any event name other than "login_success" counts as logged out. The data source is
        // refreshed first, then the UI, then initData reloads the list only when logged in.
        String eventName = loginEvent.eventName;
        LLog.d(TAG, "onEventMainThread " + eventName);
        if (TextUtils.equals(eventName, "login_success")) {
            loginStatus = true;
        } else {
            loginStatus = false;
        }

        getPresenter().refreshDataSource();
        refreshUI();
        initData();
    }

    public void onEventMainThread(ImInitEvent imInitEvent) {
        LLog.d("init_message", "LazMsgCenterFragment receive init success event");
        // Rebuilds the presenter's data source after the IM layer reports that initialisation
        // finished.
        getPresenter().reinitDataSource();
    }

    /************************   IMsgCenterView  *****************************/

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void showLoading() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void dismissLoading() {
        // Stops both the pull-to-refresh spinner and the load-more footer; errors are logged, not
        // thrown.
        try {
            mSwipeRefreshLayout.setRefreshing(false);
            if (messageAdapterManager != null) {
                messageAdapterManager.updateLoadMoreStatus(false);
            }
        } catch (Throwable throwable) {
            LLog.e(TAG, "dismissLoading error", throwable);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        LLog.d("GetMsg", "refresh msg");
        // The result arrives through onShowMessageList or onShowIMList, or the matching error
        // callback.
        getPresenter().refreshMessageList(sessionId);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Pages are appended by the presenter for the same session; dismissLoading later clears
        // the load-more footer.
        getPresenter().loadMoreMessageList(sessionId);
    }

    @Override
    public void onShowDinamic(DinamicData dinamicData) {

    }

    @Override
    public void onViewClick(View view) {

    }

    /**
     * 点击消息
     *
     * @param messageVO
     */
    @Override
    public void onItemClick(MessageVO messageVO) {
        getPresenter().clickMessage(messageVO, this);
    }

    /**
     * 消息删除
     *
     * @param messageVO
     */
    @Override
    public void onItemDelete(MessageVO messageVO) {
        getPresenter().deleteMessage(messageVO);
    }

    @Override
    public void onShowHeaderTabView(List<SessionVO> sessionList) {
        if (mHeaderTabView != null) {
            mHeaderTabView.showTab(sessionList);
        }
    }

    @Override
    public void onShowMessageList(List<MessageVO> messageList) {
        // Replaces the whole list, then shows the empty page only if the adapter holds nothing
        // after the update.
        dismissLoading();
        if (messageAdapterManager != null) {
            messageAdapterManager.notifyMessageList(messageList);
            showEmptyView(messageAdapterManager.isEmpty());
        }
    }

    @Override
    public void onShowMessageError(List<MessageVO> messageList) {
        // The current list is left as it is on error; only the loading state is cleared.
        dismissLoading();
    }

    @Override
    public void onShowIMList(List<MessageVO> messageList) {
        dismissLoading();
        if (messageAdapterManager != null) {
            messageAdapterManager.notifyMessageList(messageList);
            showEmptyView(messageAdapterManager.isEmpty());
        }
    }

    @Override
    public void onShowIMError(List<MessageVO> messageList) {
        // In message-center mode an IM error does not stop the spinner; clearing it is left to the
        // message-list callbacks.
        if (showMessageCenter) {
            return;
        }
        dismissLoading();
    }

    @Override
    public void onUpdateSocialEntry(boolean shouldIndicator) {
        // The icon is changed only while a social link is configured.
        if (!TextUtils.isEmpty(socialLinkUrl)) {
            if (shouldIndicator) {
                mIvSocialEntry.setImageResource(R.drawable.laz_msg_social_entry_black_reddot);
            } else {
                mIvSocialEntry.setImageResource(R.drawable.laz_msg_social_entry_black);
            }
        }
    }

    @Override
    public void onNotifyClick(MessageVO messageVO) {
        try {
            if (messageAdapterManager == null) {
                return;
            }
            // Exceptions from the adapter update are swallowed.
            messageAdapterManager.notifyClickMessage(messageVO);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onNotifyDelete(MessageVO messageVO, boolean isRemote) {
        try {
            if (messageAdapterManager == null) {
                return;
            }

            // A remote deletion triggers a full refresh only when the adapter is now empty; a
            // local one removes that item through the adapter manager.
            if (isRemote) {
                if (messageAdapterManager.isEmpty()) {
                    //直接刷新页面
                    onRefresh();
                }
            } else {
                messageAdapterManager.notifyDeleteMessage(messageVO);
            }
        } catch (Throwable ignored) {
        }
    }

    /************************   events    ********************************/

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base handler runs first; this method then handles the start-shopping button and the
        // clear-unread control.
        if (v.getId() == R.id.start_shopping) {
            Nav.from(getContext()).toUri("https://native.m.shop.example/main_tab?tabPos=0");
            LazMsgTrackUtils.sendStartShoppingTrack(sessionId);
        } else if (v.getId() == R.id.tv_clear_unread) {
            // Clears unread messages when the header allows it. Otherwise it shows a toast and
            // tracks "empty" or "read" depending on whether the list has items.
            if (mHeaderTabView.canClearAll()) {
                getPresenter().clearAllUnreadMessage();
                MessageListTrackUtils.sendMarkAllReadClickTrack("unread");
            } else {
                Toast.makeText(getActivity(),
                        getActivity().getResources().getString(R.string.laz_msg_no_unread_message),
                        Toast.LENGTH_SHORT).show();
                if (messageAdapterManager.isEmpty()) {
                    MessageListTrackUtils.sendMarkAllReadClickTrack("empty");
                } else {
                    MessageListTrackUtils.sendMarkAllReadClickTrack("read");
                }
            }
        }
    }

    @Override
    protected void reTry(View v) {
        super.reTry(v);
        // Retry reloads only for a logged-in user, via initData.
        initData();
    }

    /************************   private functions    ********************************/

    /**
     * 展示为空的占位页面
     */
    private void showEmptyView(boolean isShow) {
        if (isShow) {
            // Falls back to the default empty tip and keeps it for later calls.
            emptyTip = TextUtils.isEmpty(emptyTip) ?
                    getResources().getString(R.string.lam_message_empty_tip) : emptyTip;
            mEmptyPage.setTitle(emptyTip);
            mEmptyPage.setStartShoppingVisibility(View.VISIBLE);
            mEmptyPage.setVisibility(View.VISIBLE);
        } else {
            mEmptyPage.setStartShoppingVisibility(View.GONE);
            mEmptyPage.setVisibility(View.GONE);
        }
    }

    /**
     * 一键已读
     */
    private void clearUnreadMessage() {
        // Only sessions "2", "3" and "4" are marked read; "1" and any other id are skipped.
        if (TextUtils.equals(sessionId, "2")
                || TextUtils.equals(sessionId, "3")
                || TextUtils.equals(sessionId, "4")) {
            getPresenter().markAllUnreadMessagById(sessionId);
        }
    }

    @Override
    public String getPageSpmB() {
        return LazMsgTrackUtils.getSpmB(sessionId);
    }

    @Override
    public String getPageName() {
        return LazMsgTrackUtils.getPageName(sessionId);
    }

    /************************   LazToolbar.OnLazToolbarAction  **********************************/

    @Override
    public void onNavigationClick(View view) {
        FragmentActivity activity = getActivity();
        // Goes back only when hosted by LazMsgCenterActivity and that activity is not already
        // finishing.
        if (activity instanceof LazMsgCenterActivity && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returning false leaves menu clicks unconsumed.
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.laz_msg_fragment_msg_center;
    }

    @Override
    protected boolean isAddLoadingView() {
        // Makes the base class add its loading view, which initView then hides.
        return true;
    }
}
