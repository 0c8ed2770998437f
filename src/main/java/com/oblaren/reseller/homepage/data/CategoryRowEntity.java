/*
 * Holds the display, link and tracking strings of one category cell, copied from the JSON keys of
 * the same names.
 */
package com.oblaren.reseller.homepage.data;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class CategoryRowEntity {
    public String distinctId;
    public String clickTrackInfo;
    public String trackInfo;
    public String _self_scm;
    public String id;
    public String categoryId;
    public String leafCategoryName;
    public String categoryName;
    public String categoryImg;
    public String categoryUrl;

    /**
     * A null input returns an object with every field null rather than null itself, so callers
     * always get a row. Values are read with getString, so a numeric id becomes its string form. A
     * JSONException is rethrown unchecked.
     */
    public static CategoryRowEntity fromJson(JSONObject jsonObject) {
        CategoryRowEntity categoryRowEntity = new CategoryRowEntity();
        if (jsonObject != null) {
            try {
                categoryRowEntity.distinctId = jsonObject.getString("distinctId");
                categoryRowEntity.id = jsonObject.getString("id");
                categoryRowEntity.categoryId = jsonObject.getString("categoryId");
                categoryRowEntity.leafCategoryName = jsonObject.getString("leafCategoryName");
                categoryRowEntity.categoryName = jsonObject.getString("categoryName");
                categoryRowEntity.categoryImg = jsonObject.getString("categoryImg");
                categoryRowEntity.categoryUrl = jsonObject.getString("categoryUrl");
                categoryRowEntity._self_scm = jsonObject.getString("_self_scm");
                categoryRowEntity.trackInfo = jsonObject.getString("trackInfo");
                categoryRowEntity.clickTrackInfo = jsonObject.getString("clickTrackInfo");

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

        }

        return categoryRowEntity;
    }
}
