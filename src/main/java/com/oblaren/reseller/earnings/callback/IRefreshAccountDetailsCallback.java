/*
 * Callback that hands a refreshed list of account detail items to whoever implements it.
 */
package com.oblaren.reseller.earnings.callback;

import com.oblaren.reseller.earnings.response.statement.details.AccountDetailsItem;

import java.util.List;

public interface IRefreshAccountDetailsCallback {
    void onRefreshDataList(List<AccountDetailsItem> dataList);
}
