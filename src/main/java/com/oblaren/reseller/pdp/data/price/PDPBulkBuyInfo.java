/*
 * Serializable holder of bulk-buy batch numbers and button text, all kept as strings.
 */
package com.oblaren.reseller.pdp.data.price;

import java.io.Serializable;

public class PDPBulkBuyInfo implements Serializable {
    public String batchNumber;
    public String maxBatchNumber;
    public String bulkBuyButtonText;
}
