/*
 * Shows a screen of stacked header cards in one RecyclerView and fills them through a presenter in
 * two chained loads. onContentViewCreated shows the loading state, builds the header adapter and
 * asks for tab sessions. onLoadTabSession fills the session card and then requests the login
 * config, and onLoadUserLoginConfig ends loading. Either error callback hides the list and shows
 * the failure state, and reTry restarts the chain from the session load. onResume and
 * PushSwitchEvent rebuild the header list whenever isShowPushPop disagrees with whether the switch
 * card is in the adapter.
 */
package com.zalnotra.msg.category;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.android.base.LazLoadingFragment;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.msg.base.BaseFragment;
import com.zalnotra.msg.category.adapter.HeaderListAdapter;
import com.zalnotra.msg.category.adapter.itemholder.HeaderItemSwitchHolder;
import com.zalnotra.msg.category.adapter.itemholder.HeaderItemUserLoginConfigHolder;
import com.zalnotra.msg.category.adapter.itemholder.HeadlerItemTabSessionHolder;
import com.zalnotra.msg.category.adapter.vo.TabSessionVO;
import com.zalnotra.msg.category.adapter.vo.UserLoginConfigVo;
import com.zalnotra.msg.category.presenter.MsgCenterLoginPresenter;
import com.zalnotra.msg.category.view.IMsgCenterLoginView;
import com.zalnotra.msg.event.EventBusUtils;
import com.zalnotra.msg.event.PushSwitchEvent;
import com.zalnotra.msg.msgcompat.MessageInitializerDelegate;
import com.zalnotra.msg.utils.NoticationUtils;
import com.zalnotra.msg.widget.ErrorPageView;

public class MsgCenterLoginFragment extends BaseFragment<MsgCenterLoginPresenter> implements IMsgCenterLoginView {
    private static final String TAG = "MsgCenterLoginFragment";

    private RecyclerView mHeaderRecyclerView;
    private HeaderListAdapter mHeaderListAdapter;
    private HeadlerItemTabSessionHolder mHeaderItemTabSessionHolder;
    private HeaderItemSwitchHolder mHeaderItemSwitchHolder;
    private HeaderItemUserLoginConfigHolder mHeaderItemUserLoginConfigHolder;
    private ErrorPageView mErrorPageView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_msg_center_login;
    }

    @Override
    protected boolean isAddLoadingView() {
        return true;
    }

    @Override
    public MsgCenterLoginPresenter newPresenter() {
        return new MsgCenterLoginPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the span from create to destroy; onDestroy unregisters before calling
        // super.
        EventBusUtils.register(this);
    }

    @Override
    protected void onContentViewCreated(View view) {
        Log.i(TAG, TAG + ".onContentViewCreated");

        // The page stays in the loading state until a load callback reaches showCompleteView.
        setLoadingState(LazLoadingFragment.LoadingState.LOADING_STATE);

        mErrorPageView = view.findViewById(R.id.error_page_view);
        mHeaderRecyclerView = view.findViewById(R.id.header_recycler_view);
        mHeaderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        createAdapter(mHeaderRecyclerView);

        // First step of the chain; on success the presenter calls onLoadTabSession, which requests
        // the login config next.
        presenter.loadTabSessionList();
    }

    /**
     * Appends holders in a fixed order: sessions, then the switch card only when isShowPushPop is
     * true, then login config. Each holder is created once and reused on rebuilds. The list is not
     * cleared here, so callers that rebuild must call clear() first or the headers would be added
     * twice.
     */
    private void createAdapter(RecyclerView recyclerView) {
        if (mHeaderListAdapter == null) {
            mHeaderListAdapter = new HeaderListAdapter();
        }

        if (mHeaderItemTabSessionHolder == null) {
            mHeaderItemTabSessionHolder = HeadlerItemTabSessionHolder.createViewHolder(getActivity(), recyclerView);
        }
        mHeaderListAdapter.addHeaderView(mHeaderItemTabSessionHolder);

        if (NoticationUtils.isShowPushPop(getActivity())) {
            if (mHeaderItemSwitchHolder == null) {
                mHeaderItemSwitchHolder = HeaderItemSwitchHolder.createViewHolder(getActivity(), recyclerView);
            }
            mHeaderListAdapter.addHeaderView(mHeaderItemSwitchHolder);
        }

        if (mHeaderItemUserLoginConfigHolder == null) {
            mHeaderItemUserLoginConfigHolder = HeaderItemUserLoginConfigHolder.createViewHolder(getActivity(), recyclerView);
        }
        mHeaderListAdapter.addHeaderView(mHeaderItemUserLoginConfigHolder);

        // Setting the adapter again after a rebuild makes the RecyclerView lay out the new header
        // list from scratch.
        mHeaderRecyclerView.setAdapter(mHeaderListAdapter);
    }

    @Override
    public void onLoadTabSession(ObservableList<TabSessionVO> tabSessionList) {
        // The holder is filled directly because HeaderListAdapter.onBindViewHolder does nothing.
        mHeaderItemTabSessionHolder.notifyTabSessionList(tabSessionList);
        mHeaderListAdapter.notifyDataSetChanged();

        // The config is requested only after sessions arrive, so loading ends only once both loads
        // have succeeded.
        presenter.loadUserLoginConfig();
    }

    @Override
    public void onLoadUserLoginConfig(UserLoginConfigVo userLoginConfigVo) {
        mHeaderItemUserLoginConfigHolder.bindData(userLoginConfigVo);

        showCompleteView(false);
    }

    /**
     * true hides the list and shows the failure state; false ends loading, shows the list and
     * resets the error page view.
     */
    private void showCompleteView(boolean isError) {
        if (isError) {
            // 显示整体页面的错误
            setLoadingState(LazLoadingFragment.LoadingState.FAIL_STATE);

            mHeaderRecyclerView.setVisibility(View.GONE);
        } else {
            // 显示整体页面
            setLoadingState(LazLoadingFragment.LoadingState.END_STATE);

            mHeaderRecyclerView.setVisibility(View.VISIBLE);

            mErrorPageView.resetVisibility();
        }
    }

    @Override
    public void onLoadTabSessionError() {
        showCompleteView(true);
    }

    @Override
    public void onLoadUserLoginConfigError() {
        showCompleteView(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skips the check until createAdapter has built the adapter.
        if (mHeaderListAdapter != null) {
            if (changePushSwitch()) {
                // Required because createAdapter only appends.
                mHeaderListAdapter.clear();
                // 重新加载UI页面
                createAdapter(mHeaderRecyclerView);
            }
        }
    }

    /**
     * Same rebuild as onResume, triggered by a push switch event instead of the fragment resuming.
     */
    public void onEventMainThread(PushSwitchEvent event) {
        if (mHeaderListAdapter != null) {
            if (changePushSwitch()) {
                mHeaderListAdapter.clear();
                // 重新加载UI页面
                createAdapter(mHeaderRecyclerView);
            }
        }
    }

    /**
     * Returns true when the switch card's presence in the adapter disagrees with isShowPushPop.
     * Should show, but the holder was never made or is not in the list: true. Should not show, but
     * the list contains it: true. Otherwise false. mHeaderListAdapter must already exist.
     */
    public boolean changePushSwitch() {
        if (NoticationUtils.isShowPushPop(getActivity())) {
            if (mHeaderItemSwitchHolder == null || !mHeaderListAdapter.containsHeader(mHeaderItemSwitchHolder)) {
                return true;
            }
        } else {
            // If the holder was never created, contains(null) finds nothing and no rebuild
            // happens.
            if (mHeaderListAdapter.containsHeader(mHeaderItemSwitchHolder)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);

        super.onDestroy();

        Log.i(TAG, TAG + ".onDestroy");
    }

    @Override
    public Context getContext() {
        // Falls back to the application context when the fragment has none, so callers such as the
        // LinearLayoutManager above get a non-null context.
        if (super.getContext() == null) {
            return LazGlobal.sApplication.getApplicationContext();
        } else {
            return super.getContext();
        }
    }

    @Override
    protected void reTry(View tryAgain) {
        // Calls checkTreeInit before reloading, then re-enters the chain at the same session load
        // used on first display.
        super.reTry(tryAgain);

        // 初始化
        MessageInitializerDelegate.checkTreeInit();

        // 显示正在加载页面
        setLoadingState(LazLoadingFragment.LoadingState.LOADING_STATE);

        // 重新加载会话
        presenter.loadTabSessionList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
