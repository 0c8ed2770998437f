/*
 * Builds the homepage header model, which holds banner cards, category items and the search bar,
 * from a response whose "sections" array holds modules identified by moduleId, tag and group.
 * fromJson finds the banner section by exact match and the category section by prefix match. It
 * then reads each one's "fields.datas" array through HomeBannerCardEntity.fromJson and
 * CategoryItemEntity.fromJson and passes the categories to the CategoryDataHelper singleton.
 * fromJsonForShareHistory reads banners from a single module object. Both parsers swallow
 * exceptions and return whatever was filled in before the failure.
 */
package com.oblaren.reseller.homepage.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.homepage.page.category.CategoryDataHelper;
import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BannerAndCategoryEntity extends BaseEntity{
    public static final String BANNER_TYPE = "bannerSlider";
    public static final String CATEGORY_TYPE = "categoriesV";

    public List<HomeBannerCardEntity> bannerList;
    public List<CategoryItemEntity> categories;

    public SearchBarEntity searchBar;

    /**
     * Also used by FactoryImpl and by fastjson when CacheManager restores the header, so those
     * instances start with empty, non-null lists.
     */
    public BannerAndCategoryEntity() {
        makeDataSafe();
    }

    /**
     * Replaces only null lists and keeps existing content, so repeated calls change nothing.
     */
    public void makeDataSafe() {
        if (Objects.isNull(bannerList)) {
            bannerList = new ArrayList<>();
        }
        if (Objects.isNull(categories)) {
            categories = new ArrayList<>();
        }
    }

    public static BannerAndCategoryEntity fromJson(JSONObject json) {
        BannerAndCategoryEntity bannerAndCatEntity = new BannerAndCategoryEntity();
        try {
            // A null json returns an entity with empty lists and a null searchBar.
            if (json != null) {
                JSONArray sectionJsonArray = json.getJSONArray("sections");

                // 解析banner
                JSONObject bannerJsonObject = findSelectModule(BANNER_TYPE, sectionJsonArray);
                if (bannerJsonObject != null) {
                    // A missing "fields" or "datas" throws NullPointerException here. The outer
                    // catch swallows it, so the categories and the search bar are skipped too.
                    JSONArray bannerArray = bannerJsonObject.getJSONObject("fields").getJSONArray("datas");
                    for (int i = 0; i < bannerArray.size(); i++) {
                        JSONObject bannerObj = bannerArray.getJSONObject(i);
                        // A JSONException from the card parser is rethrown unchecked and caught
                        // below, keeping the banners added so far.
                        bannerAndCatEntity.bannerList.add(HomeBannerCardEntity.fromJson(bannerObj));
                    }
                }
                // 解析类目
                JSONObject categoryJsonObject = findCategoryModule(sectionJsonArray);
                if (categoryJsonObject != null) {
                    JSONArray categoriesArray = categoryJsonObject.getJSONObject("fields").getJSONArray("datas");
                    for (int i = 0; i < categoriesArray.size(); i++) {
                        JSONObject bannerObj = categoriesArray.getJSONObject(i);
                        bannerAndCatEntity.categories.add(CategoryItemEntity.fromJson(bannerObj));
                    }
                    // The helper receives a list only when a category module was found; otherwise
                    // this method leaves it untouched.
                    CategoryDataHelper.getInstance().setCurrentCategory(bannerAndCatEntity.categories);
                }
                // A missing "global" makes the next line throw, which leaves searchBar null but
                // keeps the banners and categories already parsed.
                JSONObject globalDTO = json.getJSONObject("global");
                 JSONObject  searchBar =globalDTO.getJSONObject("searchBar");
                bannerAndCatEntity.searchBar = JSON.toJavaObject(searchBar,SearchBarEntity.class);

            }
        }catch (Exception e) {
        }
        return bannerAndCatEntity;
    }

    public static BannerAndCategoryEntity fromJsonForShareHistory(JSONObject json) {
        BannerAndCategoryEntity bannerAndCatEntity = new BannerAndCategoryEntity();
        try {
            if (json != null) {
                // 解析banner
                JSONArray bannerArray = json.getJSONObject("fields").getJSONArray("datas");
                for (int i = 0; i < bannerArray.size(); i++) {
                    JSONObject bannerObj = bannerArray.getJSONObject(i);
                    bannerAndCatEntity.bannerList.add(HomeBannerCardEntity.fromJson(bannerObj));
                }
            }
        }catch (Exception e) {
        }
        return bannerAndCatEntity;
    }

    /**
     * moduleId, tag and group must all equal type exactly, and the first such section wins. For
     * example, group "bannerSlider2" does not match "bannerSlider". A null type throws inside the
     * try and yields null.
     */
    public static JSONObject findSelectModule(String type, JSONArray sectionJsonArray) {
        try {
            if (sectionJsonArray != null) {
                for (int i = 0; i < sectionJsonArray.size(); i++) {
                    JSONObject singleJsonObject = sectionJsonArray.getJSONObject(i);
                    if (singleJsonObject != null) {
                        String moduleId = singleJsonObject.getString("moduleId");
                        String tag = singleJsonObject.getString("tag");
                        String group = singleJsonObject.getString("group");
                        if (type.equals(moduleId) && type.equals(tag) && type.equals(group)) {
                            return singleJsonObject;
                        }
                    }
                }
            }
        }catch (Exception e) {
        }
        return null;
    }


    /**
     * Matches by prefix, so any moduleId starting with "categoriesV" qualifies. A section missing
     * moduleId, tag or group is skipped and the search continues with the next section.
     */
    public static JSONObject findCategoryModule(JSONArray sectionJsonArray) {
        try {
            if (sectionJsonArray != null) {
                for (int i = 0; i < sectionJsonArray.size(); i++) {
                    JSONObject singleJsonObject = sectionJsonArray.getJSONObject(i);
                    if (singleJsonObject != null) {
                        String moduleId = singleJsonObject.getString("moduleId");
                        String tag = singleJsonObject.getString("tag");
                        String group = singleJsonObject.getString("group");
                        if (moduleId != null && tag != null && group != null
                                && moduleId.startsWith(CATEGORY_TYPE) && tag.startsWith(CATEGORY_TYPE)
                                && group.startsWith(CATEGORY_TYPE)) {
                            // Only the first qualifying section is returned, so a later category
                            // section is ignored.
                            return singleJsonObject;
                        }
                    }
                }
            }
        }catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns empty entities whose lists are already initialized by the constructor.
     */
    public static class FactoryImpl implements Factory<BannerAndCategoryEntity> {

        @Override
        public BannerAndCategoryEntity creat() {
            return new BannerAndCategoryEntity();
        }
    }

}
