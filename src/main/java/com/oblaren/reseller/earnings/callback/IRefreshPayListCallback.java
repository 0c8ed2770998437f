/*
 * Receives a page of payout entries together with a flag saying whether more pages remain.
 */
package com.oblaren.reseller.earnings.callback;

import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;

import java.util.List;

public interface IRefreshPayListCallback {

    void onRefreshPayList(List<EarningsOrderEntity> entities, boolean hasMore);
}
