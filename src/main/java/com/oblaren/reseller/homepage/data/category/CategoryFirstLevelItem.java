/*
 * Describes one first-level category node: its icon and image, a name split over two lines, its id
 * and position, and its second-level children in childList; categoryImg starts with a fixed image
 * address.
 */
package com.oblaren.reseller.homepage.data.category;

import java.util.List;

/**
 * 分类一级页实体
 * <p>
 * 一级分类节点
 */
public class CategoryFirstLevelItem {
    public String categoryIcon;
    public String categoryImg = "https://gw.alicdn.com/imgextra/i2/O1CN01mFQd7g1Iewphx0UTC_!!6000000000919-2-tps-48-48.png";
    public String categoryNameFirstLine;
    public String categoryNameSecondLine;

    /**
     * 即为一级分类id
     */
    public String level1CategoryId;

    public String position;
    public List<CategorySecondLevelItem> childList;

    public String acm;
    public String entityType;
    public String id;
    public String scm;

}
