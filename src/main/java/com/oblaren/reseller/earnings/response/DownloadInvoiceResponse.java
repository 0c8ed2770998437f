/*
 * Serializable wrapper holding one DownloadInvoiceResponseData in its data field.
 */
package com.oblaren.reseller.earnings.response;

import java.io.Serializable;

public class DownloadInvoiceResponse implements Serializable {

    public DownloadInvoiceResponseData data;
}
