/*
 * Serializable holder for a single string, downLoadUrl, nested inside DownloadInvoiceResponse.
 */
package com.oblaren.reseller.earnings.response;

import java.io.Serializable;

public class DownloadInvoiceResponseData implements Serializable {
    public String downLoadUrl;
}
