/*
 * Callback that receives an invoice download URL, or a plain failure signal with no details.
 */
package com.oblaren.reseller.earnings.callback;

public interface IGetDownloadInvoiceCallback {
    void onGetInvoiceUrl(String downloadUrl);
    void onGetInvoiceError();
}
