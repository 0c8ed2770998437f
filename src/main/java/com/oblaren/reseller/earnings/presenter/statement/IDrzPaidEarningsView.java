/*
 * View callbacks for the statements screen: replace or append the statement list, toggle the
 * paging and invoice loading state, and receive an invoice URL.
 */
package com.oblaren.reseller.earnings.presenter.statement;

import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;
import com.oblaren.reseller.mvp.IDrzView;

import java.util.List;

public interface IDrzPaidEarningsView extends IDrzView {
    void onRefreshPayList(List<EarningsOrderEntity> earningsOrderEntityList);

    void onAppendPayList(List<EarningsOrderEntity> dataList);

    void updateLoading(boolean isLoading);

    void onGetInvoiceUrl(String url);
}
