/*
 * Connects IAccountDetailsView to AccountDetailsModel: a load request goes to the model, and the
 * built rows come back through a callback that forwards them to the view.
 */
package com.oblaren.reseller.earnings.statement.presenter;

import android.content.Context;

import com.oblaren.reseller.earnings.callback.IRefreshAccountDetailsCallback;
import com.oblaren.reseller.earnings.response.statement.details.AccountDetailsItem;
import com.oblaren.reseller.mvp.base.DrzBasePresenter;

import java.util.List;

public class AccountDetailsPresenter extends DrzBasePresenter<IAccountDetailsView,AccountDetailsModel> {
    public AccountDetailsPresenter(IAccountDetailsView view) {
        super(view);
    }

    public void loadAccountDetails(String fromDate, String endDate, Context context){
        model.loadAccountDetails(fromDate, endDate, context, new IRefreshAccountDetailsCallback() {
            @Override
            public void onRefreshDataList(List<AccountDetailsItem> datas) {
                // The rows arrive after the request completes, so the view is looked up again at
                // that point and skipped when getView() returns null.
                if (getView() != null) {
                    getView().onRefreshDataList(datas);
                }
            }
        });
    }
}
