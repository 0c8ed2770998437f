/*
 * Reports a shop edit: either the updated shop info or an error message.
 */
package com.oblaren.reseller.shop.presenter;

import com.oblaren.reseller.shop.data.info.DrzStoreInfoModel;

public interface IEditShopInfoCallback {
    void onUpdateSuccess(DrzStoreInfoModel shopInfo);

    void onUpdateError(String errorMsg);
}
