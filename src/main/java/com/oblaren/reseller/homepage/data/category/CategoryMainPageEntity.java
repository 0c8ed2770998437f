/*
 * Holds the first-level category page that CategoryFirstLevelModel decodes, with the first-level
 * items in result.
 */
package com.oblaren.reseller.homepage.data.category;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类一级页实体
 */
public class CategoryMainPageEntity extends BaseEntity {

    /**
     * Supplies fresh instances through the middleware Factory interface.
     */
    public static class FactoryImpl implements Factory<CategoryMainPageEntity> {
        @Override
        public CategoryMainPageEntity creat() {
            return new CategoryMainPageEntity();
        }
    }

    public String id;
    public String name;
    public String serverTime;
    public String success;
    /**
     * Starts as an empty list, so a freshly built entity has a list rather than null.
     */
    public List<CategoryFirstLevelItem> result = new ArrayList<>();
}
