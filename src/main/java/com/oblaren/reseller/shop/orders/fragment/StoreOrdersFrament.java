/*
 * Shows one tab of the shop's orders, chosen by the orderStatus argument, as a list with
 * pull-to-refresh and loading of more rows at the bottom. Requests go to StoreOrdresPresenter:
 * refreshOrders on the first resume or a swipe, loadMoreOrders when the list can scroll no further
 * down. Results come back through the IStoreOrdersView callbacks, which replace or extend
 * dataList, the same list object the adapter reads. showLoading and dismissLoading drive the
 * spinner and the isLoading flag that stops repeated load-more requests.
 */
package com.oblaren.reseller.shop.orders.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblaren.reseller.R;
import com.oblaren.reseller.mvp.base.DrzBaseFragment;
import com.oblaren.reseller.shop.adapter.StoreOrdersAdapter;
import com.oblaren.reseller.shop.data.orders.StorePreOrdersItem;
import com.oblaren.reseller.shop.data.orders.normal.StoreNormalOrderItem;
import com.oblaren.reseller.shop.orders.presenter.IStoreOrdersView;
import com.oblaren.reseller.shop.orders.presenter.StoreOrdresPresenter;
import com.oblaren.reseller.utils.LazResHelper;

import java.util.ArrayList;
import java.util.List;

public class StoreOrdersFrament extends DrzBaseFragment<StoreOrdresPresenter> implements IStoreOrdersView,
        SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private StoreOrdersAdapter storeOrdersAdapter;
    private View emptyStatusView;
    /**
     * Shared with the adapter by reference, so every change here must be followed by a notify
     * call; holds pre-order or normal order items, with a tips row first for pre-orders.
     */
    private List<Object> dataList = new ArrayList<>();

    /**
     * confirm-address  place-order
     */
    private String orderStatus;
    /**
     * Set by the first refresh result, so later resumes do not reload; after that only a swipe
     * refreshes.
     */
    private boolean hasLoaded = false;
    /**
     * Set while a refresh or load-more is in flight, and cleared by dismissLoading.
     */
    private boolean isLoading = false;

    /**
     * @param orderStatus confirm-address 或者 place-order
     * @return fragment
     */
    public static StoreOrdersFrament newInstance(String orderStatus) {
        // The status is stored under "orderStatus" and read back in initContentView.
        Bundle args = new Bundle();
        args.putString("orderStatus", orderStatus);
        StoreOrdersFrament fragment = new StoreOrdersFrament();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected StoreOrdresPresenter newPresenter(Bundle savedInstanceState) {
        return new StoreOrdresPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_store_orders_page;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initContentView(View rootView) {

        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        rootView.setBackgroundColor(getViewContext().getResources().getColor(R.color.drz_trade_gray_light));
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_scheme));
        refreshLayout.setOnRefreshListener(this);
        emptyStatusView = rootView.findViewById(R.id.empty_status_layout);

        // Closes the host screen only when the context is an Activity.
        rootView.findViewById(R.id.back_to_shop).setOnClickListener((v) -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });

        initRecyclerView();

        Bundle args = getArguments();
        // Without arguments orderStatus stays null, and that null is what the presenter receives.
        if (args != null) {
            orderStatus = args.getString("orderStatus", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!hasLoaded) {
            refresh();
        }
    }

    private void refresh() {
        mPresenter.refreshOrders(orderStatus);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getViewContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        storeOrdersAdapter = new StoreOrdersAdapter(dataList);
        mRecyclerView.setAdapter(storeOrdersAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list is at its bottom, or when it is
                // too short to scroll at all.
                if (!recyclerView.canScrollVertically(1)) {
                    if (!isLoading) {
                        tryToLoadMore();
                        // Setting the flag here stops further scroll events at the bottom from
                        // sending more requests before dismissLoading clears it.
                        isLoading = true;
                    }
                }
            }
        });
    }

    private void tryToLoadMore() {
        mPresenter.loadMoreOrders(orderStatus);
    }

    @Override
    public void onRefresh() {
        // Triggered by the swipe gesture; same request as refresh().
        mPresenter.refreshOrders(orderStatus);
    }

    @Override
    public void onRefreshPreOrders(List<StorePreOrdersItem> orderList) {
        hasLoaded = true;
        // An empty result hides the whole list and shows the empty view; the old rows stay in
        // dataList, just hidden.
        if (orderList.isEmpty()) {
            refreshLayout.setVisibility(View.GONE);
            emptyStatusView.setVisibility(View.VISIBLE);
        } else {
            dataList.clear();
            // A made-up first row with viewType 1 carrying the tips text; for example 3 orders
            // give 4 rows, tips at position 0.
            final StorePreOrdersItem tipsItem = new StorePreOrdersItem();
            tipsItem.viewType = 1;
            tipsItem.titleText = LazResHelper.getString(R.string.pre_order_tips_text, getContext());
            dataList.add(tipsItem);
            dataList.addAll(orderList);
            storeOrdersAdapter.notifyDataSetChanged();

            refreshLayout.setVisibility(View.VISIBLE);
            emptyStatusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshNormalOrders(List<StoreNormalOrderItem> tradeOrderList) {
        hasLoaded = true;
        // Same flow as the pre-order refresh, but without the tips row.
        if (tradeOrderList.isEmpty()) {
            refreshLayout.setVisibility(View.GONE);
            emptyStatusView.setVisibility(View.VISIBLE);
        } else {
            dataList.clear();
            dataList.addAll(tradeOrderList);
            storeOrdersAdapter.notifyDataSetChanged();

            refreshLayout.setVisibility(View.VISIBLE);
            emptyStatusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAppendNormalOrders(List<StoreNormalOrderItem> tradeOrderList) {
        // The old size is where the new rows start: with 10 rows and 5 new ones, positions 10 to
        // 14 are reported inserted; an empty page reports a count of 0.
        int startIndex = dataList.size();
        dataList.addAll(tradeOrderList);
        storeOrdersAdapter.notifyItemRangeInserted(startIndex, tradeOrderList.size());
    }

    @Override
    public void onAppendPreOrders(List<StorePreOrdersItem> prePdpOrderList) {
        int startIndex = dataList.size();
        dataList.addAll(prePdpOrderList);
        storeOrdersAdapter.notifyItemRangeInserted(startIndex, prePdpOrderList.size());
    }

    @Override
    public void showLoading() {
        // The flag also blocks load-more while a refresh is running.
        refreshLayout.setRefreshing(true);
        isLoading = true;
    }

    @Override
    public void dismissLoading() {
        refreshLayout.setRefreshing(false);
        isLoading = false;
    }
}
