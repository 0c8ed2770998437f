/*
 * Receives the list of earnings periods used to fill a statement header.
 */
package com.oblaren.reseller.earnings.callback;

import com.oblaren.reseller.earnings.response.period.EarningsPeriodItem;

import java.util.List;

public interface IRefreshStatementHeader {
    void onRefreshPeriodList(List<EarningsPeriodItem> periodList);
}
