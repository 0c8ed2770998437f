/*
 * Lets the user pick orders from a paged list and returns the selection to the calling activity as
 * JSON. The base class creates the presenter and attaches it; this fragment passes it the target
 * id from the arguments and asks it for pages. The presenter answers through showData, updateCount
 * and showItemSelectionExceeded. Paging state lives in pageIndex, loading and isCanLoadMore: the
 * first load and each refresh request page 0, scrolling requests pageIndex, and showData advances
 * pageIndex and decides whether more pages can follow. Submit serializes the adapter's selected
 * orders, sets RESULT_OK and finishes the activity.
 */
package com.zalnotra.msg.module.selectorders.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblaren.reseller.R;
import com.oblaren.reseller.view.loadmore.DrzLoadMoreAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.zalnotra.android.base.LazToolbar;
import com.zalnotra.android.compat.navigation.LazToolbarDefaultListener;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.module.selectorders.MsgSelectOrdersRecyclerAdapter;
import com.zalnotra.msg.module.selectorders.entity.MessageOrderMappedProduct;
import com.zalnotra.msg.module.selectorders.entity.OrderModel;
import com.zalnotra.msg.module.selectorders.presenter.MessageOrdersPresenterImpl;
import com.zalnotra.msg.track.MsgTrackUtil;
import com.taobao.message.kit.util.MessageLog;

import java.util.List;

public class MsgSelectOrdersFragment extends BaseMsgOrderFragment<MessageOrdersPresenterImpl, MsgSelectOrdersFragment> implements MsgOrderView {

    private static final String TAG = "MsgSelectOrdersFragment";

    private static final String KEY_TARGET_ID = "TARGET_ID";

    /**
     * Expected page size. A non-empty page with fewer items, say 7, is taken as the last one.
     */
    private static final int DEFAULT_ORDERS_REQUESTED = 20;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private DrzLoadMoreAdapter mLazLoadMoreAdapter;
    private MsgSelectOrdersRecyclerAdapter mMsgSelectOrdersRecyclerAdapter;

    private TextView mSubmitButton;
    private TextView mAmountText;

    private View mBottomBarContainer;
    private View emptyOrdersView;

    /**
     * Next page to request. It is zero until the first page arrives, and while it is zero showData
     * replaces the list instead of appending to it.
     */
    private int pageIndex = 0;
    /**
     * True while a request is in flight. It stops the scroll listener from starting another page.
     */
    private boolean loading = false;
    private boolean isCanLoadMore = true;

    public static MsgSelectOrdersFragment newInstance(String targetId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TARGET_ID, targetId);
        MsgSelectOrdersFragment fragment = new MsgSelectOrdersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance. It runs after super, which has already created
        // the presenter through getPresenter.
        String targetId = getArguments().getString(KEY_TARGET_ID);
        mPresenter.setTargetId(targetId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base class calls initViews only on the first creation. This call rebinds the fields
        // to the retained root on every view creation, so the first time initViews runs twice.
        initViews(view);
    }

    @Override
    public void initViews(View view) {
        MessageLog.e(TAG, "initViews");
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_msg_orders);
        mBottomBarContainer = view.findViewById(R.id.msg_bottom_bar_container);
        mSubmitButton = view.findViewById(R.id.btn_msg_commit_to_send);
        mAmountText = view.findViewById(R.id.msg_select_amount);
        emptyOrdersView = view.findViewById(R.id.msg_orders_no_items_container);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.drz_mybix_red));

        mRecyclerView = view.findViewById(R.id.recycler_msg_orders);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // Both adapters are built once per fragment instance. Later initViews calls reattach the
        // same ones, so the loaded list and the selection are kept.
        if(mLazLoadMoreAdapter == null) {
            mMsgSelectOrdersRecyclerAdapter = new MsgSelectOrdersRecyclerAdapter(mPresenter);
            mLazLoadMoreAdapter = new DrzLoadMoreAdapter(mMsgSelectOrdersRecyclerAdapter);
        }
        mRecyclerView.setAdapter(mLazLoadMoreAdapter);

        // The bar stays hidden until the list has items. Submit stays disabled until something
        // is selected.
        mBottomBarContainer.setVisibility(mMsgSelectOrdersRecyclerAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        mSubmitButton.setEnabled(!mMsgSelectOrdersRecyclerAdapter.getSelectedOrders().isEmpty());
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // The result carries a type marker and the selected orders as a JSON string.
                intent.putExtra("type", "orders");
                intent.putExtra("content", getSelectedOrdersFormatted());

                // After the fragment is detached there is no activity, so the click sends no
                // result and tracks nothing.
                if(getActivity() != null) {
                    trackSubmitButton();
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });

        LazToolbar toolbar = view.findViewById(R.id.msg_orders_toolbar);
        toolbar.initToolbar(new LazToolbarDefaultListener(getContext()), 0);
        toolbar.setCustomNavigationIcon(LazToolbar.ENavIcon.CLOSE);
        toolbar.setTitle(R.string.im_static_select_orders_title);
        toolbar.updateNavStyle();
    }

    private String getSelectedOrdersFormatted() {
        List<MessageOrderMappedProduct> selectedProducts = mMsgSelectOrdersRecyclerAdapter.getSelectedOrders();

        return formatSelectedOrders(selectedProducts);
    }

    private String formatSelectedOrders(List<MessageOrderMappedProduct> orders) {
        // If Gson throws, the error is logged and the empty string is returned as the content.
        String result = "";
        try {
            Gson gson =  new Gson();
            return gson.toJson(orders);
        } catch (Exception e) {
            LLog.e(TAG, e.getMessage());
        }
        return result;
    }

    @Override
    public MessageOrdersPresenterImpl getPresenter() {
        return new MessageOrdersPresenterImpl();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_msg_select_orders;
    }

    @Override
    public void registerListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging so the page-0 response replaces the list instead of being
                // appended.
                pageIndex = 0;
                loadData();
            }
        });

        mLazLoadMoreAdapter.addOnLoadMoreScrollListener(mRecyclerView, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once the end is reached, any scroll state change just shows the footer as
                // complete.
                if (!isCanLoadMore) {
                    mLazLoadMoreAdapter.updateFooterViewState(DrzLoadMoreAdapter.LodingState.LOADING_COMPLETE);
                    return;
                }
                // Only starts a page when no request is in flight. For example, after page 0
                // returned 20 items, pageIndex is 1 and scrolling requests page 1.
                if (!loading) {
                    loadMoreData();
                    mLazLoadMoreAdapter.updateFooterViewState(DrzLoadMoreAdapter.LodingState.LOADING);
                }
            }
        });
    }

    @Override
    public void loadData() {
        LLog.d(TAG, "loadData  page: "+pageIndex);
        showPageLoading();
        // Always asks for page 0 whatever pageIndex holds, and re-enables paging, since a fresh
        // list may have more pages.
        mPresenter.requestPage(0);
        isCanLoadMore = true;
    }

    private void loadMoreData() {
        LLog.d(TAG, "loadMoreData  page: "+pageIndex);
        // Set before the request so a second scroll event does not fire another one.
        // hidePageLoading clears it when showData runs.
        loading = true;
        mPresenter.requestPage(pageIndex);
    }

    @Override
    public void loadCache() {

    }

    /**
     * Showing retrieved orders or empty state
     */
    @Override
    public void showData(@Nullable List<OrderModel.OrderItem> data) {
        // Clears the spinner and the in-flight flag for both first loads and load-more responses.
        hidePageLoading();
        mRecyclerView.setVisibility(View.VISIBLE);
        mLazLoadMoreAdapter.updateFooterViewState(DrzLoadMoreAdapter.LodingState.LOADING_COMPLETE);
        if (data != null && !data.isEmpty()) {
            mBottomBarContainer.setVisibility(View.VISIBLE);
            mSubmitButton.setEnabled(true);
            emptyOrdersView.setVisibility(View.GONE);

            // set data to list
            if (pageIndex == 0) {
                mMsgSelectOrdersRecyclerAdapter.setData(data);
            } else {
                mMsgSelectOrdersRecyclerAdapter.appendData(data);
            }
            pageIndex++;
            if (data.size() < DEFAULT_ORDERS_REQUESTED) {
                isCanLoadMore = false;
            }

        } else {
            // An empty first page shows the empty state. An empty later page only marks the footer
            // and stops paging, leaving the loaded items visible.
            if (pageIndex == 0) {
                // no orders to show
                showNoOrdersView();
            } else {
                mLazLoadMoreAdapter.updateFooterViewState(DrzLoadMoreAdapter.LodingState.LOADING_NON);
                isCanLoadMore = false;
            }
        }
    }

    /**
     * When the amount of selected items is limited
     */
    @Override
    public void showItemSelectionExceeded() {
        if (mSwipeRefreshLayout != null) {
            Snackbar snackbar = Snackbar.make(mSwipeRefreshLayout, getString(R.string.im_static_selection_limitation_tip), Snackbar.LENGTH_SHORT);
            View snackBarView = snackbar.getView();

            // Casts the snackbar's layout params to margin params and raises its bottom margin by
            // the msg_bottom_height dimension.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)snackBarView.getLayoutParams();
            lp.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.msg_bottom_height));
            snackBarView.setLayoutParams(lp);

            snackbar.show();
        }
    }

    /**
     * On the number of selected items has changed
     */
    @Override
    public void updateCount(int amount, int max) {
        if (mSubmitButton != null) {
            if (mAmountText != null) {
                // Shows the count as "amount/max", for example "3/10". Submit is enabled only
                // while amount is positive. If either view is not bound yet, nothing changes.
                String amountFormat = amount + "/" + max;
                mAmountText.setText(amountFormat);
                if (amount > 0) {
                    mSubmitButton.setEnabled(true);
                } else {
                    mSubmitButton.setEnabled(false);
                }
            }
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }


    private void trackSubmitButton() {
        MsgTrackUtil.sendOnClickEvent("select_orders", "selectorders_send_btn", null, "a2a0e.select_orders.bottom.send");
    }

    private void hidePageLoading () {
        // Also clears the in-flight flag, which lets scrolling request the next page.
        mSwipeRefreshLayout.setRefreshing(false);
        loading = false;
    }

    private void showPageLoading () {
        mSwipeRefreshLayout.setRefreshing(true);
        loading = true;
    }


    private void showNoOrdersView () {
        // Hides the list and the bottom bar, so nothing can be submitted while there are no
        // orders.
        mRecyclerView.setVisibility(View.GONE);
        emptyOrdersView.setVisibility(View.VISIBLE);
        mBottomBarContainer.setVisibility(View.GONE);
    }
}
