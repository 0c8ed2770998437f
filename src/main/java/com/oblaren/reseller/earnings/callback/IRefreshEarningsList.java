/*
 * Receives one page of earnings orders with a flag saying whether later pages exist, or an error
 * message.
 */
package com.oblaren.reseller.earnings.callback;

import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;

import java.util.List;

public interface IRefreshEarningsList {
    void onRefreshEarningsList(List<EarningsOrderEntity> entities, boolean hasMore);

    void onResultError(String msg);
}
