/*
 * Holds a single string field, Int, with no behaviour of its own.
 */
package com.oblaren.reseller.pdp.data.sku;

public class PDPVidGroupName {
    public String Int;
}
