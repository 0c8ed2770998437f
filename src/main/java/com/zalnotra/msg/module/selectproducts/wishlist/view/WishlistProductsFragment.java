/*
 * Wishlist tab fragment built on BaseLazyloadFragment. It supplies the presenter, adapter, layout
 * and page index that the base class wires together, and it reports paging as disabled. loadData
 * and loadMoreData only add logging around the base behaviour, and initViews and registerListeners
 * defer entirely to the base class.
 */
package com.zalnotra.msg.module.selectproducts.wishlist.view;

import android.view.View;

import com.oblaren.reseller.R;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.module.selectproducts.base.BaseLazyloadFragment;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsRecyclerViewAdapter;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsView;
import com.zalnotra.msg.module.selectproducts.event.OnProductUpdatedEvent;
import com.zalnotra.msg.module.selectproducts.wishlist.entity.WishlistProduct;
import com.zalnotra.msg.module.selectproducts.wishlist.presenter.WishlistProductsPresenter;

public class WishlistProductsFragment extends BaseLazyloadFragment<WishlistProductsPresenter, WishlistProductsFragment, WishlistProduct> implements BaseMsgProductsView {


    private static final String TAG = "WishlistProductsFragment";

    /**
     * Needs no arguments, so no bundle is set.
     */
    public static WishlistProductsFragment newInstance() {
        return new WishlistProductsFragment();
    }

    @Override
    public WishlistProductsPresenter getPresenter() {

        // Each call creates a new presenter, so two calls give two unrelated instances with
        // separate state.
        return new WishlistProductsPresenter();
    }

    @Override
    public BaseMsgProductsRecyclerViewAdapter getAdapter() {

        // Each call also returns a fresh adapter with an empty selection state of its own.
        return new WishlistProductsAdapter();
    }


    @Override
    protected int getPageIndex() {
        // This index tells this tab apart from the other product tabs that use
        // OnProductUpdatedEvent.
        return OnProductUpdatedEvent.PAGE_WISHLIST;
    }

    @Override
    public boolean setPagingEnabled() {
        // Returning false turns paging off for this tab.
        return false;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

    }


    @Override
    public void registerListeners() {
        super.registerListeners();
    }

    @Override
    public void loadData() {
        LLog.d(TAG, "loadData ");
        super.loadData();
    }

    @Override
    public void loadMoreData() {
        LLog.d(TAG, "loadMoreData ");
        super.loadMoreData();
    }

    @Override
    public int getLayoutResId() {
        // The shared tab-content layout, used instead of a wishlist-specific one.
        return R.layout.msg_fragment_tabcontent;
    }
}
