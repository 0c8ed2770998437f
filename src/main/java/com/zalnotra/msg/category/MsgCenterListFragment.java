/*
 * Shows a swipe-to-refresh message list with load-more, either for one tab session or, in home
 * mode, with a tab session header whose first entry becomes the current session. The factory
 * arguments choose the mode and are read before super.onCreate, so newPresenter sees the home
 * flag. onContentViewCreated wires the views and the adapter manager, then asks the presenter to
 * load. The presenter's callbacks then drive the adapter manager, the error page and the loading
 * state.
 */
package com.zalnotra.msg.category;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblaren.reseller.R;
import com.zalnotra.android.base.LazLoadingFragment;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.android.utils.LazDeviceUtil;
import com.zalnotra.msg.activity.MessageListActivity;
import com.zalnotra.msg.base.BaseFragment;
import com.zalnotra.msg.category.adapter.MessageAdapterManager;
import com.zalnotra.msg.category.adapter.OnLoadMoreListener;
import com.zalnotra.msg.category.adapter.itemholder.BaseViewHolder;
import com.zalnotra.msg.category.adapter.vo.TabSessionVO;
import com.zalnotra.msg.category.adapter.vo.base.BaseMessageVO;
import com.zalnotra.msg.category.adapter.vo.base.BaseSessionVO;
import com.zalnotra.msg.category.adapter.vo.base.BaseVO;
import com.zalnotra.msg.category.presenter.MsgCenterListPresenter;
import com.zalnotra.msg.category.view.IMsgCenterListView;
import com.zalnotra.msg.track.MessageListTrackUtils;
import com.zalnotra.msg.track.MsgMonitorUtils;
import com.zalnotra.msg.utils.LoginUtils;
import com.zalnotra.msg.widget.ErrorPageView;
import com.zalnotra.msg.widget.HeaderTabView;
import com.zalnotra.msg.widget.PushSwitchView;
import com.zalnotra.msg.widget.recyclerview.WrapperLinearLayoutManager;
import com.taobao.android.nav.Nav;

import java.util.List;

/**
 * 消息分类列表
 */
public class MsgCenterListFragment extends BaseFragment<MsgCenterListPresenter> implements

        IMsgCenterListView, SwipeRefreshLayout.OnRefreshListener,
        OnLoadMoreListener, BaseViewHolder.OnMessageItemListener {

    private static String TAG = "MsgCenterListFragment";
    /**
     * Holds the same value as the literal key used in newInstance and initData.
     */
    public static final String TAB_SESSION_KEY = "tab_session_key";

    private boolean isMsgHomePage = false;
    private boolean isFromMainTab = false;

    private HeaderTabView mHeaderTabView;
    private PushSwitchView mPushSwitchView;
    private ErrorPageView mErrorPageView;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MessageAdapterManager mMessageAdapterManager;
    private TabSessionVO mTabSessionVO;
    /**
     * Set in onCreate. The first onLoadMessageList reports the time elapsed since then once,
     * guarded by firstDrawTimeFlag.
     */
    private long startDrawTime;
    private boolean firstDrawTimeFlag = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_msg_center_list;
    }

    /**
     * Home-mode factory: no session argument is passed, so initData loads tab sessions instead.
     */
    public static MsgCenterListFragment newInstance(boolean isHomePage, boolean isFromMainTab) {
        MsgCenterListFragment fragment = new MsgCenterListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_homepage", isHomePage);
        bundle.putBoolean("is_maintab", isFromMainTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Session-mode factory: the session is stored with putSerializable and read back in initData.
     */
    public static MsgCenterListFragment newInstance(TabSessionVO tabSessionVO) {
        MsgCenterListFragment fragment = new MsgCenterListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tab_session_key", tabSessionVO);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MsgCenterListPresenter newPresenter() {
        // Called from BaseFragment.onCreate through getPresenter, so isMsgHomePage must already
        // hold its argument value.
        return new MsgCenterListPresenter(isMsgHomePage);
    }

    @Override
    protected boolean isAddLoadingView() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        startDrawTime = System.currentTimeMillis();
        // Read before super.onCreate because that call creates the presenter, which needs this
        // flag. Arguments must have been set through one of the factories.
        isMsgHomePage = getArguments().getBoolean("is_homepage", false);
        isFromMainTab = getArguments().getBoolean("is_maintab", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void reTry(View v) {
    }

    @Override
    protected void onContentViewCreated(View contentView) {

        // The loading view stays until resetRefreshLayout sets END_STATE or a tab session error
        // sets FAIL_STATE.
        setLoadingState(LazLoadingFragment.LoadingState.LOADING_STATE);

        initView(contentView);
        initAdapter();
        initData();
    }

    private void initView(View contentView) {
        mSwipeRefreshLayout = contentView.findViewById(R.id.swipe_refresh_layout);
        mErrorPageView = contentView.findViewById(R.id.error_page_view);
        mRecyclerView = contentView.findViewById(R.id.recycler_view);
        mHeaderTabView = contentView.findViewById(R.id.header_tab_view);
        mPushSwitchView = contentView.findViewById(R.id.push_switch_view);
        View shadowView = contentView.findViewById(R.id.ll_shadow);

        // Adds 8dp of elevation so the shadow view casts a shadow.
        ViewCompat.setElevation(shadowView, LazDeviceUtil.dp2px(getActivity(), 8));

        mRecyclerView.setLayoutManager(new WrapperLinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);

        mSwipeRefreshLayout.setColorSchemeColors(getContext().getResources().getColor(R.color.msg_laz_orange));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mErrorPageView.setStartShoppingListener(this);
    }

    private void initAdapter() {

        // Must be built before initData, because the presenter callbacks that follow use it.
        mMessageAdapterManager = new MessageAdapterManager(getContext(), mRecyclerView, mHeaderTabView, mPushSwitchView, isMsgHomePage);

        mMessageAdapterManager.setRecyclerView();
        mMessageAdapterManager.setOnLoadMoreListener(this);
        mMessageAdapterManager.setOnMessageItemListener(this);
    }

    private void initData() {
        // Home mode loads the tab sessions first; onLoadTabSession then picks the session and
        // loads its page. Session mode loads its page straight away.
        if (isMsgHomePage) {
            presenter.loadTabSessionList(true);
        } else {
            mTabSessionVO = (TabSessionVO) getArguments().getSerializable("tab_session_key");
            presenter.setTabSessionVo(mTabSessionVO);
            presenter.loadPageData();
        }
    }

    @Override
    public void onLoadTabSession(ObservableList<TabSessionVO> tabSessionList, boolean isRefresh) {
        mMessageAdapterManager.notifyTabSessionList();
        // Expects at least one tab session; the first one becomes the current session for loading
        // and tracking.
        mTabSessionVO = tabSessionList.get(0);
        presenter.setTabSessionVo(mTabSessionVO);
        // initData passes true to load the page here. onRefresh passes false and loads messages
        // itself through loadAllMessages.
        if (isRefresh){
            presenter.loadPageData();
        }
    }

    @Override
    public void onLoadTabSessionError() {
        resetRefreshLayout();
        setLoadingState(LazLoadingFragment.LoadingState.FAIL_STATE);
    }

    @Override
    public void onLoadMessageList(ObservableList<BaseVO> messageList) {

        // A null or empty list shows the empty page, but only for a logged-in user.
        showEmptyView(messageList);
        mMessageAdapterManager.updateLoadMoreStatus(false);
        mMessageAdapterManager.notifyMessagList();
        resetRefreshLayout();

        if (firstDrawTimeFlag) {
            MsgMonitorUtils.commitNetworkMonitor("drawMessageCenter", MsgMonitorUtils.calculateCost(startDrawTime));
            firstDrawTimeFlag = false;
        }
    }

    @Override
    public void onloadMessageListError(ObservableList<BaseVO> messageList) {
        // The error path renders like a normal load, so an empty result still shows the empty page
        // and ends the spinner.
        onLoadMessageList(messageList);
    }

    @Override
    public void onUpdateList(ObservableList<TabSessionVO> tabSessionList, ObservableList<BaseVO> messageList) {
        // A null argument leaves that list unchanged in the adapter manager.
        if (tabSessionList != null) {
            mMessageAdapterManager.setTabSessionList(tabSessionList);
        }
        if (messageList != null) {
            mMessageAdapterManager.setMessageList(messageList);
        }
    }

    @Override
    public void onNotifyTabSessionList() {
        mMessageAdapterManager.notifyTabSessionList();
    }

    @Override
    public void onNotifyMessageList() {
        // When the list is empty, the error page is shown without notifying the adapter.
        if (mMessageAdapterManager.isEmptyMessageList()) {
            showErrorPageView();
        } else {
            mMessageAdapterManager.notifyMessagList();
        }
    }

    @Override
    public void onNotifyMessageDelete() {
        Log.e(TAG, "onNotifiyMessageDelete");
        mMessageAdapterManager.notifyMessagList();
        // If a delete empties the visible list, load more so the next page can fill it.
        if (mMessageAdapterManager.isEmptyMessageList()) {
            onLoadMore();
        }
    }

    @Override
    public void onUpdateHeader(BaseVO baseVO) {
        mMessageAdapterManager.updateHeader(baseVO);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The start-shopping button on the error page opens main tab position 0 and tracks the
        // click.
        if (v.getId() == R.id.start_shopping) {
            Nav.from(getContext()).toUri("https://native.m.shop.example/main_tab?tabPos=0");
            MessageListTrackUtils.sendStartShoppingTrack(mTabSessionVO);
        }
    }

    private void resetRefreshLayout() {
        // Stops the swipe spinner and removes the loading view.
        mSwipeRefreshLayout.setRefreshing(false);
        setLoadingState(LazLoadingFragment.LoadingState.END_STATE);
    }

    @Override
    public void onRefresh() {
        // Home mode also reloads tab sessions, passing false so page data is not loaded twice;
        // messages are reloaded in both modes.
        if (isMsgHomePage) {
            presenter.loadTabSessionList(false);
        }

        presenter.loadAllMessages();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMoreMessageList();
    }

    @Override
    public void onItemClick(BaseVO baseVO) {

        // A message opens its actionUrl only if it is non-empty, but its status change is
        // requested either way. A session opens its own list screen. Every item type sends the
        // click track.
        if (baseVO instanceof BaseMessageVO) {

            BaseMessageVO baseMessageVO = (BaseMessageVO) baseVO;
            String actionUrl = baseMessageVO.actionUrl;
            if (!TextUtils.isEmpty(actionUrl)) {
                MessageListTrackUtils.setDefaultPageProperties(mTabSessionVO, baseVO, this);
                Nav.from(getContext()).toUri(actionUrl);
            }

            presenter.changeMessageStatus(baseMessageVO);
        } else if (baseVO instanceof BaseSessionVO) {
            MessageListActivity.launchActivity(getContext(), baseVO);
        }

        MessageListTrackUtils.sendMessageItemClickTrack(mTabSessionVO, baseVO);
    }

    @Override
    public void onItemDelete(BaseVO baseVo) {

        try {
            // The delete track is sent only if deleteMessage does not throw; a failure is only
            // logged.
            presenter.deleteMessage(baseVo);
            MessageListTrackUtils.sendMessageItemDeleteTrack(mTabSessionVO, baseVo);
        } catch (Throwable e){
            LLog.e(TAG, e.getMessage());
        }
    }

    private void showEmptyView(List<BaseVO> messageList) {
        if (messageList == null || messageList.isEmpty()) {
            showErrorPageView();
        } else {
            hiddenErrorPageView();
        }
    }

    private void showErrorPageView() {

        // A logged-out user never sees the empty tip; the page is hidden instead.
        if (!LoginUtils.isLogin()) {
            hiddenErrorPageView();
        } else {

            String errorPageText = getErrorPageText();
            if (!TextUtils.isEmpty(errorPageText)) {
                mErrorPageView.setTitle(errorPageText);
            }

            mErrorPageView.resetVisibility();
            mErrorPageView.setStartShoppingVisibility(View.VISIBLE);
            mErrorPageView.setVisibility(View.VISIBLE);
        }
    }

    public void clearUnreadNumberByNodeid() {
        // The presenter is null after onDestroy, so a call from the activity's back handling is
        // skipped then.
        if (presenter != null) {
            presenter.clearUnreadNumberByNodeid();
        }
    }

    private void hiddenErrorPageView() {
        mErrorPageView.resetVisibility();
        mErrorPageView.setVisibility(View.GONE);
    }

    private String getErrorPageText() {
        // Uses the session text only when mTabSessionVO is set. In home mode that happens only
        // after the first tab session load.
        if (mTabSessionVO != null && !TextUtils.isEmpty(mTabSessionVO.emptyDesc)) {
            return mTabSessionVO.emptyDesc;
        }
        return getResources().getString(R.string.lam_message_empty_tip);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Home mode refreshes the push switch on each resume. The adapter manager is null until
        // the content view has been created.
        if (isMsgHomePage && mMessageAdapterManager != null) {
            mMessageAdapterManager.notifyPushSwitch();
        }
    }

    /**
     * Falls back to the application context when the fragment is not attached.
     */
    @Override
    public Context getContext() {
        return super.getContext() == null ? LazGlobal.sApplication.getApplicationContext() : super.getContext();
    }
}
