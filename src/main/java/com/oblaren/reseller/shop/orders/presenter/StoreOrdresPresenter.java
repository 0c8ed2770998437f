/*
 * Drives the store orders page. It picks the normal-order or pre-order request from an order
 * status string and keeps the page number across calls. Each result goes to the view after the
 * loading indicator is dismissed. A refresh resets the page to 0, while each load-more advances it
 * by one before requesting, so the page number and the model's isLoadMore flag stay in step.
 */
package com.oblaren.reseller.shop.orders.presenter;

import android.text.TextUtils;

import com.oblaren.reseller.mvp.base.DrzBasePresenter;
import com.oblaren.reseller.shop.data.orders.StorePreOrdersItem;
import com.oblaren.reseller.shop.data.orders.normal.StoreNormalOrderItem;
import com.oblaren.reseller.shop.listener.GetNormalOrdersListener;
import com.oblaren.reseller.shop.listener.GetPreOrdersListener;

import java.util.List;

public class StoreOrdresPresenter extends DrzBasePresenter<IStoreOrdersView, StoreOrdersModel> {
    /**
     * Page index handed to the model. A refresh sends 0, and two loadMoreOrders calls after it
     * send 1 and then 2.
     */
    private int pageNo = 0;
    private boolean mHasMore = false;

    public StoreOrdresPresenter(IStoreOrdersView view) {
        super(view);
    }


    public boolean hasMore() {
        return mHasMore;
    }

    public void refreshOrders(String orderStatus) {
        requestOrdersList(orderStatus, false);
    }

    /**
     * Loading is shown before either request and dismissed only inside the listener callbacks. A
     * refresh forces the page back to 0; a load-more keeps the value loadMoreOrders has just set.
     */
    private void requestOrdersList(String orderStatus, boolean isLoadMore) {
        getView().showLoading();
        if (!isLoadMore) {
            pageNo = 0;
        }
        // Only the exact status "place-order" selects normal orders. Any other value, null
        // included, loads pre-orders.
        if (TextUtils.equals(orderStatus, "place-order")) {
            // 请求常规订单
            model.requestNormalOrders(pageNo, isLoadMore, new GetNormalOrdersListener() {
                @Override
                public void onRefreshNormalOrders(List<StoreNormalOrderItem> tradeOrderList) {
                    getView().dismissLoading();
                    getView().onRefreshNormalOrders(tradeOrderList);
                }

                @Override
                public void onLoadMoreNormalOrders(List<StoreNormalOrderItem> tradeOrderList) {
                    getView().dismissLoading();
                    getView().onAppendNormalOrders(tradeOrderList);
                }
            });
        } else {
            // 拉取 Pre 订单
            model.refreshPreOrders(pageNo, isLoadMore, new GetPreOrdersListener() {
                @Override
                public void onRefreshPreOrders(List<StorePreOrdersItem> prePdpOrderList) {
                    getView().dismissLoading();
                    getView().onRefreshPreOrders(prePdpOrderList);
                }

                @Override
                public void onAppendPreOrdes(List<StorePreOrdersItem> prePdpOrderList) {
                    getView().dismissLoading();
                    getView().onAppendPreOrders(prePdpOrderList);
                }
            });

        }
    }

    public void loadMoreOrders(String orderStatus) {
        // The page is incremented here rather than in requestOrdersList, whose refresh path resets
        // it. A load-more therefore always asks for the page after the last one requested.
        pageNo++;
        requestOrdersList(orderStatus, true);
    }

}
