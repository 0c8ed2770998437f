/*
 * Cart presenter that forwards page requests to its CartProductModel and pushes loaded data or
 * errors to the attached view.
 */
package com.zalnotra.msg.module.selectproducts.cart.presenter;

import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsPresenterImpl;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsView;
import com.zalnotra.msg.module.selectproducts.cart.model.CartProductModel;

import java.util.List;

public class CartProductsPresenter extends BaseMsgProductsPresenterImpl<BaseMsgProductsView, CartProductModel> {

    private final static String TAG = "CartProductsPresenter";

    @Override
    public void requestPage(int page) {
        // model is supplied by the base presenter class; this call only starts the request and
        // returns nothing.
        model.requestServerData(page);
    }

    @Override
    public void onDataUpdated(List data) {
        LLog.d(TAG, "onDataUpdated ");
        BaseMsgProductsView view = getView();
        // With no view attached, the data or error is dropped instead of throwing.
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
