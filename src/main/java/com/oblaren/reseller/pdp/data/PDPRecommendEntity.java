/*
 * Wraps a list of PDPRecommend entries that starts empty, with a Factory that builds blank
 * instances for the middleware entity layer.
 */
package com.oblaren.reseller.pdp.data;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;

import java.util.ArrayList;
import java.util.List;

public class PDPRecommendEntity extends BaseEntity {

    public List<PDPRecommend> products = new ArrayList<>();

    public static class FactoryImpl implements Factory<PDPRecommendEntity> {
        @Override
        public PDPRecommendEntity creat() {
            return new PDPRecommendEntity();
        }
    }

}
