/*
 * Pairs two category rows, read from "row_1" and "row_2", into one category item. A missing row
 * key gives a row with all fields null, because CategoryRowEntity.fromJson accepts null. A null
 * jsonObject throws NullPointerException, and a JSONException is rethrown unchecked.
 */
package com.oblaren.reseller.homepage.data;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class CategoryItemEntity {
    public CategoryRowEntity row1;
    public CategoryRowEntity row2;


    public static CategoryItemEntity fromJson(JSONObject jsonObject) {
        CategoryItemEntity categoryItemEntity = new CategoryItemEntity();
        try {
            JSONObject row1JSON = jsonObject.getJSONObject("row_1");
            JSONObject row2JSON = jsonObject.getJSONObject("row_2");
            CategoryRowEntity row1 = CategoryRowEntity.fromJson(row1JSON);
            CategoryRowEntity row2 = CategoryRowEntity.fromJson(row2JSON);
            categoryItemEntity.row1 = row1;
            categoryItemEntity.row2 = row2;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return categoryItemEntity;
    }
}
