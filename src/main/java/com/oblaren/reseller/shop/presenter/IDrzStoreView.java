/*
 * Store page callbacks: edited shop info, the list replaced on refresh, products appended on
 * load-more, and one adapter row removed after deletion.
 */
package com.oblaren.reseller.shop.presenter;

import com.oblaren.reseller.mvp.IDrzView;
import com.oblaren.reseller.shop.data.DrzStoreProduct;
import com.oblaren.reseller.shop.data.info.DrzStoreInfoModel;

import java.util.List;

public interface IDrzStoreView extends IDrzView {

    void updateShopInfo(DrzStoreInfoModel shopInfo);

    void onRefreshProductList(List<DrzStoreProduct> productList);

    void onApendProductList(List<DrzStoreProduct> productList);


    void onRemoveItemSuccess(int adapterPosition);
}
