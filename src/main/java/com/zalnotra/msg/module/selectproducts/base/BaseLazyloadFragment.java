/*
 * Base class for paged product-list fragments; each subclass supplies the layout, adapter,
 * presenter and tab index. loadData and loadMoreData call mPresenter.requestPage, and the
 * presenter answers through showData or showError. showData sets or appends adapter data, advances
 * pageIndex and posts the adapter's item count in an OnProductUpdatedEvent. SelectionStatusEvent
 * messages from the bus switch selection on or off in the adapter. The presenter is attached in
 * onCreate and detached in onDestroy, and the root view is cached so views and listeners are set
 * up once.
 */
package com.zalnotra.msg.module.selectproducts.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.oblaren.reseller.R;
import com.oblaren.reseller.view.loadmore.DrzLoadMoreAdapter;
import com.zalnotra.android.base.LazBaseMonitorFragment;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.module.selectproducts.event.OnProductUpdatedEvent;
import com.zalnotra.msg.module.selectproducts.event.SelectionStatusEvent;
import com.taobao.message.kit.eventbus.MsgEventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLazyloadFragment<P extends BaseMsgProductsPresenter, V extends BaseMsgProductsView,T> extends LazBaseMonitorFragment implements BaseMsgProductsView{
    private static final String TAG = "BaseLazyloadFragment";
    /**
     * Ensures initViews and registerListeners run only once, since onCreateView hands back the
     * same cached root view.
     */
    protected boolean isFirstCreate = true;
    public P mPresenter;
    private BaseStateView baseStateView;
    private DrzLoadMoreAdapter mLazLoadMoreAdapter;
    private BaseMsgProductsRecyclerViewAdapter mProductsAdapter;
    private View mRootView;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * True while a request is in flight; a scroll does not start another load-more while it is
     * set.
     */
    private boolean loading = false;
    /**
     * Cleared when a page comes back shorter than DEFAULT_ITEMS_LOADED, or empty after the first
     * page; loadData sets it again.
     */
    private boolean isCanLoadMore = true;
    /**
     * Next page to request. When it is 0, showData replaces the list instead of appending.
     */
    protected int pageIndex = 0;
    private LoadingState loadingState = LoadingState.DEFAULT;

    /**
     * Page-size threshold for detecting the last page: 20 items allows more, and 13 items stops
     * paging.
     */
    private static final int DEFAULT_ITEMS_LOADED = 20;

    private enum LoadingState {
        DEFAULT, VIEWPRE, HASDISPLAYED
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadData calls mPresenter with no null check, so subclasses are expected to return a
        // presenter here.
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attach(this);
        }

        // Registered in onCreate, before any views exist, which is why the SelectionStatusEvent
        // handler checks the adapter for null.
        if (!MsgEventBus.obtain().isRegistered(this)) {
            MsgEventBus.obtain().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and returned again on every later call.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutResId(), container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (isFirstCreate) {
            initViews(view);
            registerListeners();
        }
        isFirstCreate = false;
        // Runs on every view creation, so returning to the fragment reloads page 0.
        onFirstDisplayed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MsgEventBus.obtain().unregister(this);
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    public void onFirstDisplayed() {
        loadData();
        loadingState = LoadingState.HASDISPLAYED;
    }

    public void initViews(View view) {
        baseStateView = view.findViewById(R.id.msg_base_state_view);
        mSwipeRefreshLayout = view.findViewById(R.id.msg_swipe_container);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.drz_mybix_red));
        // Data calls go to the raw adapter, while the state view displays it through the
        // DrzLoadMoreAdapter wrapper that supplies the footer.
        mProductsAdapter = getAdapter();
        //upper layer DrzLoadMoreAdapter
        mLazLoadMoreAdapter = new DrzLoadMoreAdapter(mProductsAdapter);
        baseStateView.setRecyclerViewAdapter(mLazLoadMoreAdapter);
    }

    public abstract BaseMsgProductsRecyclerViewAdapter getAdapter();

    public abstract int getLayoutResId();

    public abstract P getPresenter();

    public void registerListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadData resets pageIndex again; both resets make the refresh replace the list.
                pageIndex = 0;
                loadData();
            }
        });
        if (setPagingEnabled()) {
            mLazLoadMoreAdapter.addOnLoadMoreScrollListener(baseStateView.getRecyclerView(), new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Any scroll-state change ends in one of two ways. Once paging has stopped,
                    // the footer shows complete. Otherwise, if no request is in flight, the next
                    // page is requested and the footer shows loading.
                    if (! isCanLoadMore) {
                        mLazLoadMoreAdapter.updateFooterViewState(DrzLoadMoreAdapter.LodingState.LOADING_COMPLETE);
                        return;
                    }
                    if (! loading) {
                        loadMoreData();
                        // let the footer view for showing loading
                        mLazLoadMoreAdapter.updateFooterViewState(DrzLoadMoreAdapter.LodingState.LOADING);
                    }
                }
            });
        }
    }

    /**
     * Returning false skips the load-more scroll listener, leaving pull-to-refresh as the only way
     * to reload.
     */
    public boolean setPagingEnabled() {
        return true; //default open paging function
    }

    private void showPageLoading() {
        baseStateView.setState(BaseStateView.StateView.SHOW_LOADING);
        mSwipeRefreshLayout.setRefreshing(true);
        loading = true;
    }

    private void hidePageLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
        loading = false;
    }

    protected final <E extends View> E viewId(@NonNull View cachedView, @IdRes int id) {
        return cachedView.findViewById(id);
    }

    /**
     * Shows the loading state, sets loading, requests page 0 and re-enables paging.
     */
    public void loadData() {
        showPageLoading();
        pageIndex = 0;
        mPresenter.requestPage(0);
        isCanLoadMore = true;
    }

    public void loadMoreData() {
        loading = true;
        // pageIndex has already been advanced by showData past the last page received.
        mPresenter.requestPage(pageIndex);
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    /**
     * Each response updates the list and paging state. For example, a first page of 20 items
     * replaces the data and sets pageIndex to 1 with paging still on. A second page of 7 is
     * appended, sets pageIndex to 2 and stops paging. An empty first page clears the list and
     * shows the empty state. An empty later page sets the footer to LOADING_NON and stops paging.
     */
    @Override
    public void showData(List data) {
        hidePageLoading();
        mLazLoadMoreAdapter.updateFooterViewState(DrzLoadMoreAdapter.LodingState.LOADING_COMPLETE);
        if (data != null && data.size() > 0) { //may be list has orders
            baseStateView.setState(BaseStateView.StateView.SHOW_ORDERS);
            if (pageIndex == 0) {
                mProductsAdapter.setData(data);
            } else {
                mProductsAdapter.appendData(data);
            }
            pageIndex++;
            if (data.size() < DEFAULT_ITEMS_LOADED) {
                isCanLoadMore = false;
            }
        } else if (pageIndex == 0) {
            // Clearing through setData first posts an unselect event for each checked product.
            mProductsAdapter.setData(new ArrayList());
            baseStateView.setState(BaseStateView.StateView.SHOW_NO_ORDERS);
        } else {
            mLazLoadMoreAdapter.updateFooterViewState(DrzLoadMoreAdapter.LodingState.LOADING_NON);
            isCanLoadMore = false;
        }
        notifyProductChanged(mProductsAdapter.getItemCount());
    }

    private void notifyProductChanged(int size){
        // getPageIndex is the tab index the activity uses for its count array; it is unrelated to
        // the paging pageIndex.
        MsgEventBus.obtain().post(new OnProductUpdatedEvent(getPageIndex(),size));
    }

    protected abstract int getPageIndex();

    @Override
    public void showError() {
        LLog.e(TAG,"show error");
        hidePageLoading();
        // Only a failed first page switches to the empty state; a failure on a later page leaves
        // loaded items in place.
        if (pageIndex == 0) {
            baseStateView.setState(BaseStateView.StateView.SHOW_NO_ORDERS);
        }
    }

    public void onEventMainThread(SelectionStatusEvent e) {
        if (e != null) {
            // The event may arrive before initViews has created the adapter.
            if (mProductsAdapter != null) {
                mProductsAdapter.setSelectionEnabled(e.enabled);
            }
        }
    }

}
