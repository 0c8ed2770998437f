/*
 * Holds the second-level category page that CategorySecondLevelModel decodes: the level-one and
 * level-two ids it belongs to, and its third-level nodes in data.
 */
package com.oblaren.reseller.homepage.data.category;

import androidx.annotation.Nullable;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类二级页实体
 */
public class CategoryThirdPageEntity extends BaseEntity {
    public static class FactoryImpl implements Factory<CategoryThirdPageEntity> {
        @Override
        public CategoryThirdPageEntity creat() {
            return new CategoryThirdPageEntity();
        }
    }

    public String id;
    public String level1Id;
    public String level2Id;
    public String name;
    public String serverTime;
    public String success;
    public List<CategoryThirdLevelItem> data = new ArrayList<>();


    /**
     * Two pages are equal when both level1Id and level2Id match; name, data and the other fields
     * are ignored, and null or another type gives false. This entity's own two ids must be
     * non-null, because equals is called on them.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof CategoryThirdPageEntity) {
            return level1Id.equals(((CategoryThirdPageEntity) obj).level1Id) && level2Id.equals(((CategoryThirdPageEntity) obj).level2Id);
        }

        return false;
    }
}
