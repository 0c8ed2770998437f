/*
 * Callback for reporting the id of a chosen payment method.
 */
package com.oblaren.reseller.payment.listener;

public interface OnPaymentMethodSelectListener {
    void onSelectPayment(String id);
}
