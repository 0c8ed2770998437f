/*
 * Orders tab of the product selection screen. It supplies the orders layout, presenter and adapter
 * to BaseLazyloadFragment, which drives the loading; loadData and loadMoreData only add logging
 * before deferring to the base class. getPresenter and getAdapter build a new instance on each
 * call.
 */
package com.zalnotra.msg.module.selectproducts.orders.view;

import android.view.View;

import com.oblaren.reseller.R;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.module.selectproducts.base.BaseLazyloadFragment;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsRecyclerViewAdapter;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsView;
import com.zalnotra.msg.module.selectproducts.event.OnProductUpdatedEvent;
import com.zalnotra.msg.module.selectproducts.orders.entity.OrderProduct;
import com.zalnotra.msg.module.selectproducts.orders.presenter.OrderProductsPresenter;

/**
 *
 * Lazily loaded tab fragment listing products from orders for Message Product selection.
 *
 */

public class OrdersProductsFragment extends BaseLazyloadFragment<OrderProductsPresenter, OrdersProductsFragment, OrderProduct>
                                    implements BaseMsgProductsView {

    private static final String TAG = "OrdersProductsFragment";

    /**
     * Takes no arguments, so the fragment carries no bundle state of its own.
     */
    public static OrdersProductsFragment newInstance() {
        return new OrdersProductsFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.msg_fragment_tabcontent;
    }

    @Override
    public OrderProductsPresenter getPresenter() {
        return new OrderProductsPresenter();
    }

    @Override
    public BaseMsgProductsRecyclerViewAdapter getAdapter() {
        return new OrdersProductsAdapter();
    }

    /**
     * Identifies this tab as the order page in OnProductUpdatedEvent.
     */
    @Override
    protected int getPageIndex() {
        return OnProductUpdatedEvent.PAGE_ORDER;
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

}
