/*
 * Entity holding the repriced products returned by the price-fix request, plus a factory that
 * creates empty instances.
 */
package com.oblaren.reseller.pricefix.data;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;
import com.oblaren.reseller.pdp.data.productinfo.PDPProductInfo;

import java.util.ArrayList;
import java.util.List;

public class PriceFixEntity extends BaseEntity {
    /**
     * Starts as an empty list, so the placeholder entity published before any response is never
     * null here.
     */
    public List<PDPProductInfo> model = new ArrayList<>();

    public static class FactoryImpl implements Factory<PriceFixEntity> {
        @Override
        public PriceFixEntity creat() {
            // Each call returns a new, empty entity.
            return new PriceFixEntity();
        }
    }
}
