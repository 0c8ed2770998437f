/*
 * Holds a list of address results, which starts empty, and the parent id of the current selection,
 * with a Factory that builds blank instances.
 */
package com.oblaren.reseller.pdp.data.address;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;

import java.util.ArrayList;
import java.util.List;

public class PDPAddressEntity extends BaseEntity {
    public List<PDPAddressItem> result = new ArrayList<>();
    /**
     *  当前selectId parentid
     * */
    public String parentAddressId;

    public static class FactoryImpl implements Factory<PDPAddressEntity> {

        @Override
        public PDPAddressEntity creat() {
            return new PDPAddressEntity();
        }
    }

}
