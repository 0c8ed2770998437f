// Stand-in for the Adjust Criteo plugin under its older package name: the same product line.
package com.adjust.sdk.plugin;

public class CriteoProduct extends com.adjust.sdk.criteo.CriteoProduct {

    public CriteoProduct(float price, int quantity, String productID) {
        super(price, quantity, productID);
    }
}
