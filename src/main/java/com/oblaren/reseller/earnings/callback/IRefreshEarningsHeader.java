/*
 * Receives the earnings header rows or an error message; DrzEarningsModel.requestEarningsTotal
 * fills this list even when its request fails.
 */
package com.oblaren.reseller.earnings.callback;

import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;

import java.util.List;

public interface IRefreshEarningsHeader {
    void onRefreshHeaderList(List<EarningsOrderEntity> entities);
    void onResultError(String msg);
}
