/*
 * Result entity holding a success flag and an error message. FactoryImpl's creat returns a fresh,
 * empty instance to code that builds entities through Factory.
 */
package com.oblaren.reseller.shop.data;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;

public class AddShopEntity extends BaseEntity {

    public boolean success;
    public String errorMsg;

    public static class FactoryImpl implements Factory<AddShopEntity> {

        @Override
        public AddShopEntity creat() {
            return new AddShopEntity();
        }
    }
}
