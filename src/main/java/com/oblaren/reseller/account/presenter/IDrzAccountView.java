/*
 * View contract the account presenter drives: list redraw, header avatar update, and start and
 * stop of the refresh indicator.
 */
package com.oblaren.reseller.account.presenter;

import com.oblaren.reseller.account.model.AccountModuleModel;
import com.oblaren.reseller.mvp.IDrzView;

import java.util.List;

public interface IDrzAccountView extends IDrzView {
    void refreshAccountInfoList(List<AccountModuleModel> accountModelList);
    void refreshHeadView(String url);
    void showRefreshState();
    void stopRefresh();
}
