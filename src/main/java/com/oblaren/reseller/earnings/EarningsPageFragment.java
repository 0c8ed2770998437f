/*
 * Shows the reseller's earnings in a pull-to-refresh RecyclerView that is driven by a presenter
 * through view callbacks. Loads start from initData, a pull-to-refresh, a saved account or an auth
 * broadcast, and all of them go to the presenter's refreshEarnings. The presenter then either
 * replaces the rows with onRefreshEarningsList or adds a page with onAppendEarningsList.
 * showLoading and dismissLoading control the spinner and the isLoading flag, and that flag decides
 * whether reaching the bottom of the list asks for more rows. Row actions come back through an
 * EarningsActionListener and go either to the presenter or to the order detail panel.
 */
package com.oblaren.reseller.earnings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblaren.reseller.R;
import com.oblaren.reseller.earnings.adapter.MyEarningsAdapter;
import com.oblaren.reseller.earnings.constant.EarningsConstant;
import com.oblaren.reseller.earnings.listener.EarningsActionListener;
import com.oblaren.reseller.earnings.panel.OrderDetailPanelManager;
import com.oblaren.reseller.earnings.presenter.DrzEarningsPresenter;
import com.oblaren.reseller.earnings.presenter.IDrzEarningsView;
import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;
import com.oblaren.reseller.mvp.base.DrzBaseTabFragment;
import com.oblaren.reseller.share.constant.ShareConstant;
import com.oblaren.reseller.utils.LazResHelper;
import com.oblaren.reseller.view.DrzTopNavBar;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EarningsPageFragment extends DrzBaseTabFragment<DrzEarningsPresenter> implements SwipeRefreshLayout.OnRefreshListener, IDrzEarningsView {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * The adapter built in initRecyclerView holds this same list instance, so it must be changed
     * in place with clear and addAll rather than reassigned. If it were reassigned, the adapter
     * would keep showing the old list.
     */
    private List<EarningsOrderEntity> mDataList = new ArrayList<>();
    private MyEarningsAdapter myEarningsAdapter;

    /**
     * Set while a refresh or page load is running. The scroll listener checks it so that reaching
     * the bottom does not send a second load-more request. Only dismissLoading clears it.
     */
    private boolean isLoading = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_earnings_page;
    }

    /**
     * Reloads the earnings when the auth state changes: a sign-out refreshes with isLogin false,
     * and a successful sign-in refreshes with true. A null intent or any other registered action
     * passes through without effect.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && TextUtils.equals(intent.getAction(), "com.oblaren.android.auth.AUTH_SIGN_OUT")) {
                refresh(false);
            } else if (intent != null && TextUtils.equals(intent.getAction(), "com.oblaren.android.auth.AUTH_SUCCESS")) {
                refresh(true);
            }
        }
    };

    /**
     * The first argument is always false; only the login flag changes with the caller.
     */
    private void refresh(boolean isLogin) {
        mPresenter.refreshEarnings(false, isLogin);
    }

    @Override
    protected DrzEarningsPresenter newPresenter(@Nullable Bundle savedInstanceState) {
        return new DrzEarningsPresenter(this);
    }

    @Override
    protected void initContentView(View fragmentView) {

        DrzTopNavBar navBar = fragmentView.findViewById(R.id.title_bar);
        navBar.hideLeftIcon();
        navBar.hideRightIcon();
        navBar.setTitle(LazResHelper.getString(R.string.my_earnings, getContext()));

        mRecyclerView = fragmentView.findViewById(R.id.recycler_view);

        refreshLayout = fragmentView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.drz_mybix_red));
        refreshLayout.setOnRefreshListener(this);
        initRecyclerView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is skipped when no context is attached. onDestroy unregisters the same
        // receiver under the same null-context guard.
        if (this.getContext() != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.oblaren.android.auth.AUTH_SIGN_OUT");
            filter.addAction("com.oblaren.android.auth.AUTH_SUCCESS");
            filter.addAction("com.zalnotra.anroid.action.I18N_CHANGED_ACTION");
            LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(messageReceiver, filter);
        }
    }

    @Override
    protected void initData() {
        // The first load of the page uses the same arguments as pull-to-refresh, with the login
        // flag set to true.
        mPresenter.refreshEarnings(false, true);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getViewContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        myEarningsAdapter = new MyEarningsAdapter(mDataList, new EarningsActionListener() {
            @Override
            public void onSaveBKashAccount(String accountId, String accountName, String taxNumber) {
                mPresenter.saveBKashAccount(accountId, accountName, taxNumber);
            }

            @Override
            public void onShowOrderDetailPanel(EarningsOrderEntity order) {
                if (getActivity() == null) {
                    return;
                }
                OrderDetailPanelManager.getInstance().show(getActivity(), order);

            }
        });
        mRecyclerView.setAdapter(myEarningsAdapter);

        // Asks for the next page whenever a scroll state change leaves the list unable to scroll
        // further down (direction 1), unless a load is already running.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(1) && !isLoading) {
                    tryToLoadMore();
                }
            }
        });
    }

    /**
     * Sets isLoading so that later bottom-of-list scroll events are ignored until dismissLoading
     * clears the flag.
     */
    private void tryToLoadMore() {
        mPresenter.refreshEarningsList();
        isLoading = true;
    }

    @Override
    public void onRefresh() {
        mPresenter.refreshEarnings(false, true);
    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(true);
        isLoading = true;
    }

    @Override
    public void dismissLoading() {
        refreshLayout.setRefreshing(false);
        isLoading = false;
    }

    @Override
    public void onRefreshEarningsList(List<EarningsOrderEntity> entities) {
        // Replaces the contents in place and redraws every row. The adapter null check covers a
        // call that arrives before initRecyclerView has run.
        mDataList.clear();
        mDataList.addAll(entities);
        if (this.myEarningsAdapter != null) {
            this.myEarningsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAppendEarningsList(List<EarningsOrderEntity> entities) {
        // The size is read before adding so that the insert notice covers only the new rows. For
        // example, with 10 rows and 5 entities appended, rows 10 through 14 are reported as
        // inserted.
        int oldSize = this.mDataList.size();
        this.mDataList.addAll(entities);
        if (this.myEarningsAdapter != null) {
            this.myEarningsAdapter.notifyItemRangeInserted(oldSize, entities.size());
        }
    }

    @Override
    public void onSavebKashAccountSuccess() {
        // Once the account save succeeds, reloads the whole page with the same arguments as
        // pull-to-refresh.
        this.onRefresh();
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes an open order detail panel and reports the press as handled; otherwise
        // the base fragment decides.
        if (OrderDetailPanelManager.getInstance().isShowing()) {
            OrderDetailPanelManager.getInstance().dimiss();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public String utPageName() {
        return EarningsConstant.PAGE_NAME_EARNINGS;
    }

    @Override
    public void modifyPageProperties() {
        super.modifyPageProperties();
        // Adds the spm-cnt page property to the analytics tracker for the hosting activity.
        Map<String, String> pageProperties = new HashMap<>();
        pageProperties.put("spm-cnt", ShareConstant.SPM_AB_SHARE_HISTORY);
        UTAnalytics.getInstance().getDefaultTracker()
            .updatePageProperties(this.getActivity(), pageProperties);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.getContext() != null) {
            LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(messageReceiver);
        }
    }
}
