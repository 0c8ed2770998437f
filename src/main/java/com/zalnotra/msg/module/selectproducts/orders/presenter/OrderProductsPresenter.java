/*
 * Connects the orders tab view to OrderProductsModelImpl. Page requests go to the model, and
 * results or errors are passed on to the view only while one is attached.
 */
package com.zalnotra.msg.module.selectproducts.orders.presenter;

import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsPresenterImpl;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsView;
import com.zalnotra.msg.module.selectproducts.orders.model.OrderProductsModelImpl;

import java.util.List;

public class OrderProductsPresenter extends BaseMsgProductsPresenterImpl<BaseMsgProductsView, OrderProductsModelImpl> {

    private static final String TAG = "OrderProductsPresenter";

    @Override
    public void requestPage(int pageIndex) {
        model.requestServerData(pageIndex);
    }

    @Override
    public void onDataUpdated(List data) {
        LLog.d(TAG, "onDataUpdated ");
        // getView can return null once the view is gone, and the update is then dropped.
        BaseMsgProductsView view = getView();
        if (view != null) {
            view.showData(data);
        }
    }

    @Override
    public void onError() {
        BaseMsgProductsView view = getView();
        if (view != null) {
            view.showError();
        }
    }
}
