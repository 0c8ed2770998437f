/*
 * Receives the ordered statement rows that AccountDetailsPresenter forwards after a successful
 * load.
 */
package com.oblaren.reseller.earnings.statement.presenter;

import com.oblaren.reseller.earnings.response.statement.details.AccountDetailsItem;
import com.oblaren.reseller.mvp.IDrzView;

import java.util.List;

public interface IAccountDetailsView extends IDrzView {
    void onRefreshDataList(List<AccountDetailsItem> list);
}
