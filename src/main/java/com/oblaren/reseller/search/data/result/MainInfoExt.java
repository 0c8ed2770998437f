/*
 * Carries page-level metadata for a search result as public fields that fastjson fills; most
 * strings are marked nullable, while currency is marked non-null.
 */
package com.oblaren.reseller.search.data.result;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MainInfoExt implements Serializable {
    public int gridTitleLine;
    public String sid;
    @Nullable
    public String title;
    /**
     * fastjson reads this field from the JSON key "RN" instead of a key named after the field.
     */
    @JSONField(name = "RN")
    @Nullable
    public String rn;
    @Nullable
    public String buicketId;
    @Nullable
    public String isShowFloatCart;
    @Nullable
    public String categoryRegionalKey;
    @Nullable
    public String mainCategoryRegionalKey;
    @Nullable
    public String scm;
    @Nullable
    public String page;
    @Nullable
    public String pageType;
    @Nullable
    public String serverParams;
    @NonNull
    public String currency;
    public boolean currencyOnRight;
    public boolean showAdTile;
    /**
     * selectedFilters and trackParams stay untyped fastjson objects, so nothing here checks their
     * keys.
     */
    public JSONObject selectedFilters;
    public JSONObject trackParams;
}
