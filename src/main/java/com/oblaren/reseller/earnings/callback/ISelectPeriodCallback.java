/*
 * Receives the earnings period item that was picked from a list of periods.
 */
package com.oblaren.reseller.earnings.callback;

import com.oblaren.reseller.earnings.response.period.EarningsPeriodItem;

public interface ISelectPeriodCallback {
    void onPickedPeriodItem(EarningsPeriodItem periodItem);
}
