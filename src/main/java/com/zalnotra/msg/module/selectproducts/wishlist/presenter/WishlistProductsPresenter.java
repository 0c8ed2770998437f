/*
 * Wishlist presenter that forwards page requests to the model and pushes results or errors to the
 * view. The model and the view come from BaseMsgProductsPresenterImpl, and when getView returns
 * null the update is dropped.
 */
package com.zalnotra.msg.module.selectproducts.wishlist.presenter;

import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsPresenterImpl;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsView;
import com.zalnotra.msg.module.selectproducts.wishlist.model.WishlistProductModel;

import java.util.List;

public class WishlistProductsPresenter extends BaseMsgProductsPresenterImpl<BaseMsgProductsView, WishlistProductModel> {

    private static final String TAG = "WishlistProductsPresenter";

    @Override
    public void requestPage(int page) {

        // model is the base-class field and must be set before any page is requested.
        model.requestServerData(page);
    }

    @Override
    public void onDataUpdated(List data) {
        LLog.d(TAG, "onDataUpdated ");
        BaseMsgProductsView view = getView();
        if (view != null) {
            // The list is passed on untyped, as the model delivered it.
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
