/*
 * Shows a paged payout list with pull-to-refresh, filled by DrzPaidEarningsPresenter through the
 * view callbacks. refresh asks the presenter for paid data only when the creation argument is
 * "paid". The first onResume does a full load. After that, onRefreshPayList replaces the rows and
 * onAppendPayList adds a page at the end. Scrolling to the bottom asks for the next page, guarded
 * by isLoading, which the presenter's loading callbacks keep current. Row actions open the order
 * detail panel, reload for a new period, or fetch an invoice URL that is then opened in a viewer.
 */
package com.oblaren.reseller.earnings.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblaren.reseller.R;
import com.oblaren.reseller.earnings.adapter.EarningsPayAdapter;
import com.oblaren.reseller.earnings.listener.IStatementAciontListener;
import com.oblaren.reseller.earnings.panel.OrderDetailPanelManager;
import com.oblaren.reseller.earnings.presenter.statement.DrzPaidEarningsPresenter;
import com.oblaren.reseller.earnings.presenter.statement.IDrzPaidEarningsView;
import com.oblaren.reseller.earnings.response.period.EarningsPeriodItem;
import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;
import com.oblaren.reseller.mvp.base.DrzBaseFragment;
import com.oblaren.reseller.utils.UrlCheckUtil;

import java.util.ArrayList;
import java.util.List;

public class PaidEarningsFragment extends DrzBaseFragment<DrzPaidEarningsPresenter> implements IDrzPaidEarningsView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle key under which newInstance stores the source string that initContentView reads back.
     */
    private static final String FROM = "earnings_from";
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private EarningsPayAdapter earningsPayAdapter;
    /**
     * Changed only in place and never reassigned, because this same list object is handed to the
     * adapter and the notify calls follow each change.
     */
    private List<EarningsOrderEntity> mDataList = new ArrayList<>();
    private String pageFrom;
    private boolean isPaid;
    /**
     * Becomes true when the first full list arrives, so later onResume calls do not reload.
     */
    private boolean hasLoaded = false;
    /**
     * True while a request runs; it stops the scroll listener from starting a second load-more.
     */
    private boolean isLoading = false;
    /**
     * The period last chosen in the adapter. It stays null until one is picked and is passed to
     * every query and load-more.
     */
    private EarningsPeriodItem currentPeriod = null;

    /**
     * Stores the source string in the arguments; only the value "paid" later makes refresh ask for
     * paid data.
     */
    public static Fragment newInstance(String from) {
        Fragment fragment = new PaidEarningsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(FROM, from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected DrzPaidEarningsPresenter newPresenter(Bundle savedInstanceState) {
        return new DrzPaidEarningsPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_earnings_paid_page;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContentView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.laz_ui_actionbar_orange_start));
        refreshLayout.setOnRefreshListener(this);
        initRecyclerView();
        // With no arguments, pageFrom stays null and refresh treats the page as unpaid.
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageFrom = bundle.getString(FROM, "");
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getViewContext());
        mRecyclerView.setLayoutManager(layoutManager);
        earningsPayAdapter = new EarningsPayAdapter(mDataList, new IStatementAciontListener() {

            @Override
            public void onShowOrderDetailPanel(EarningsOrderEntity data) {
                // The panel needs an Activity, and getActivity returns null once the fragment is
                // detached, so the click is then dropped.
                if (getActivity() == null) {
                    return;
                }
                OrderDetailPanelManager.getInstance().show(getActivity(), data);
            }

            @Override
            public void onChangePeriod(EarningsPeriodItem periodItem) {

                // The period is stored so that later refreshes and load-more calls reuse it.
                currentPeriod = periodItem;
                mPresenter.queryPayData(isPaid, currentPeriod);
            }

            @Override
            public void onDownloadInvoiceClick(String period) {
                mPresenter.queryInvoiceUrl(period);
            }
        });
        mRecyclerView.setAdapter(earningsPayAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 判断到底
                if (!recyclerView.canScrollVertically(1)) {
                    // Loads only when no request is running and the presenter reports more.
                    // isLoading is set at once so further scroll-state events at the bottom don't
                    // start duplicate loads.
                    if (!isLoading && mPresenter.hasMore()) {
                        tryToLoadMore();
                        isLoading = true;
                    }
                }
            }
        });
    }

    private void tryToLoadMore() {
        mPresenter.loadMoreStatements(isPaid, currentPeriod);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads; after that, data changes come from pull-to-refresh or
        // paging.
        if (!hasLoaded) {
            refresh();
        }
    }

    private void refresh() {
        // Recomputed on each refresh; a null pageFrom or any string other than "paid" gives false.
        isPaid = TextUtils.equals(pageFrom, "paid");
        mPresenter.queryPayData(isPaid, currentPeriod);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onRefreshPayList(List<EarningsOrderEntity> entities) {
        hasLoaded = true;
        // A full reload replaces every row, so the whole adapter is redrawn.
        mDataList.clear();
        mDataList.addAll(entities);
        if (earningsPayAdapter != null) {
            earningsPayAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onAppendPayList(List<EarningsOrderEntity> entities) {
        // Example: with 10 rows shown and 5 arriving, the inserted range starts at 10 and has size
        // 5.
        int startPos = mDataList.size();
        mDataList.addAll(entities);
        if (earningsPayAdapter != null) {
            earningsPayAdapter.notifyItemRangeInserted(startPos, entities.size());
        }
    }

    @Override
    public void updateLoading(boolean isLoading) {
        // The presenter uses this to clear or set the guard that the scroll listener checks.
        this.isLoading = isLoading;
    }

    @Override
    public void onGetInvoiceUrl(String url) {
        // Hands the invoice URL, after UrlCheckUtil.ensureHttpFormat, to whatever app handles an
        // ACTION_VIEW intent for it.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(UrlCheckUtil.ensureHttpFormat(url));
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        // The spinner and isLoading change together, so a visible refresh also blocks scroll
        // paging until dismissLoading.
        refreshLayout.setRefreshing(true);
        isLoading=true;
    }

    @Override
    public void dismissLoading() {
        refreshLayout.setRefreshing(false);
        isLoading=false;
    }

    /**
     * Back is intercepted only while the order detail panel is on screen; it is paired with
     * onBackPressed, which closes that panel.
     */
    public boolean needInterceptBackEvent() {
        return OrderDetailPanelManager.getInstance().isShowing();
    }

    public void onBackPressed() {
        OrderDetailPanelManager.getInstance().dimiss();
    }
}
