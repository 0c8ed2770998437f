/*
 * Callbacks for the share-list fetch: the model calls onRequestTerminal first, then exactly one of
 * the other two.
 */
package com.oblaren.reseller.prompt.listener;

import com.oblaren.reseller.prompt.entity.ProductInfo;

import java.util.List;

public interface OnGetShareProductListener {
    void onGetProduct(List<ProductInfo> productInfos);
    void onRequestTerminal();
    void onError();
}
