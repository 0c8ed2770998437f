/*
 * Reports that a bKash account save succeeded; there is no failure method, so only success is
 * reported.
 */
package com.oblaren.reseller.earnings.callback;

public interface ISaveBKashAccountCallback {
    void onSuccess();
}
