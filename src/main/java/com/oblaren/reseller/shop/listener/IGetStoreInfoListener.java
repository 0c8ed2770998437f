/*
 * Callbacks that return the product list used as the header list, or an error message on failure.
 */
package com.oblaren.reseller.shop.listener;

import com.oblaren.reseller.shop.data.DrzStoreProduct;

import java.util.List;

public interface IGetStoreInfoListener {
    public void onReturnHeaderList(List<DrzStoreProduct> loanData);

    public void onResultError(String errorMsg);

}
