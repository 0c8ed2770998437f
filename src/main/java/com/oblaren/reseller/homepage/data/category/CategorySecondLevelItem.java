/*
 * Describes one second-level category node with its name, address, id, child count and a checked
 * flag that starts false.
 */
package com.oblaren.reseller.homepage.data.category;

/**
 * 分类一级页实体
 * <p>
 * 二级分类节点
 */
public class CategorySecondLevelItem {
    public boolean checked = false;
    public String categoryName;
    public String categoryUrl;
    public String categoryId;
    public int childCategoryCount;
}
