/*
 * Cart tab of the product picker, built on BaseLazyloadFragment, which drives loading through the
 * presenter and adapter this class creates. It tags itself with page index PAGE_CART, disables
 * paging, and logs before handing loadData and loadMoreData to the base class; initViews and
 * registerListeners add nothing beyond the base behaviour.
 */
package com.zalnotra.msg.module.selectproducts.cart.view;

import android.view.View;

import com.oblaren.reseller.R;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.module.selectproducts.base.BaseLazyloadFragment;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsRecyclerViewAdapter;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsView;
import com.zalnotra.msg.module.selectproducts.cart.entity.CartProduct;
import com.zalnotra.msg.module.selectproducts.cart.presenter.CartProductsPresenter;
import com.zalnotra.msg.module.selectproducts.event.OnProductUpdatedEvent;

public class CartProductsFragment extends BaseLazyloadFragment<CartProductsPresenter, CartProductsFragment, CartProduct> implements BaseMsgProductsView {

    private final static String TAG = "CartProductsFragment";

    public static CartProductsFragment newInstance() {
        return new CartProductsFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.msg_fragment_tabcontent;
    }

    @Override
    protected int getPageIndex() {
        // PAGE_CART is 1, the same position MessageProductsPagerAdapter gives the cart tab.
        return OnProductUpdatedEvent.PAGE_CART;
    }

    @Override
    public CartProductsPresenter getPresenter() {
        // Each call returns a fresh presenter, so repeated calls share no state.
        return new CartProductsPresenter();
    }

    @Override
    public BaseMsgProductsRecyclerViewAdapter getAdapter() {
        // Also a new adapter on every call.
        return new CartProductsAdapter();
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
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
    public boolean setPagingEnabled() {
        // Returning false turns paging off for this tab, even though the model sends a pageNum
        // with each request.
        return false;
    }
}
