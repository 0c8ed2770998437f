/*
 * Lazily creates one shared instance inside a synchronized getInstance and holds a single category
 * list reference for callers to share. setCurrentCategory stores the list as given, replacing the
 * last one; getCurrentCategory returns null until it is set.
 */
package com.oblaren.reseller.homepage.page.category;

import com.oblaren.reseller.homepage.data.CategoryItemEntity;

import java.util.List;

public class CategoryDataHelper {
    private static CategoryDataHelper _instance;

    public synchronized static CategoryDataHelper getInstance() {
        if (_instance == null) {
            _instance = new CategoryDataHelper();
        }
        return _instance;
    }


    private List<CategoryItemEntity> categoryItemEntityList;

    public void setCurrentCategory(List<CategoryItemEntity> categories) {
        this.categoryItemEntityList = categories;
    }

    public List<CategoryItemEntity> getCurrentCategory() {
        return categoryItemEntityList;
    }



}
