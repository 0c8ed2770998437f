/*
 * Statement row actions; PaidEarningsFragment shows the order panel, reloads for a new period, or
 * requests a period's invoice URL.
 */
package com.oblaren.reseller.earnings.listener;

import com.oblaren.reseller.earnings.response.period.EarningsPeriodItem;
import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;

public interface IStatementAciontListener {
    void onShowOrderDetailPanel(EarningsOrderEntity data);

    void onChangePeriod(EarningsPeriodItem periodItem);

    void onDownloadInvoiceClick(String period);
}
