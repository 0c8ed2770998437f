/*
 * Row actions for an earnings list: open an order's detail panel, or save a bKash account.
 */
package com.oblaren.reseller.earnings.listener;

import com.oblaren.reseller.earnings.response.statement.EarningsOrderEntity;

public interface EarningsActionListener {
    void onShowOrderDetailPanel(EarningsOrderEntity entity);

    void onSaveBKashAccount(String accountId, String accountName, String registrationNumber);
}
