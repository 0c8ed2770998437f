/*
 * Result of a wishlist add or delete call, with a factory that builds empty instances.
 */
package com.oblaren.reseller.pdp.data.wishlist;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;

public class PDPWishListEntity extends BaseEntity {
    public String msg;
    public String success;
    /**
     * Stays at -1 until PDPWishListModel.decodeResponse copies in the position given with the
     * request.
     */
    public int pos = -1;
    public boolean isAdd = true;

    public static class FactoryImpl implements Factory<PDPWishListEntity> {

        @Override
        public PDPWishListEntity creat() {
            return new PDPWishListEntity();
        }
    }
}
