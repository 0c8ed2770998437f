/*
 * Describes one third-level category node: its category id, child image, name and address, plus
 * the acm, scm, entityType and id strings.
 */
package com.oblaren.reseller.homepage.data.category;

/**
 * 分类二级页实体
 * <p>
 * 三级分类节点
 */
public class CategoryThirdLevelItem {

    public String acm;
    public String categoryId;
    public String childCategoryImg;
    public String childCategoryName;
    public String childCategoryUrl;
    public String entityType;
    public String id;
    public String scm;

}
