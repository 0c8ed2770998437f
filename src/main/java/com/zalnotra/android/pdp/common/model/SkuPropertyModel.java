/*
 * Serializable SKU property or property value, identified by its pid and vid pair. It carries
 * display names, images, nested values, a parent link and grouping data.
 */
package com.zalnotra.android.pdp.common.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SkuPropertyModel implements Serializable {
    public int selectedTabIndex;
    public String name;
    public String vid;
    public String image;
    public String pid;
    public String valueImage;
    public List<SkuPropertyModel> values;
    public  SkuPropertyModel parentProperty;
    public List<String> groups;
    public String sizeChartURL;
    public String nameForSkuLogic;
    public Map<String, String> groupNames;
    public String groupName;
    public boolean isSizeProperty;
    public String parentName;
    public boolean defaultSelected;

    /**
     * Joins the ids as pid:vid, so pid 20 and vid 7 give "20:7"; a null part prints as "null".
     */
    public String getPV(){
        return pid + ":" + vid;
    }

    /**
     * Prefers nameForSkuLogic and falls back to name when it is null or empty.
     */
    public String getSelectedName(){
        return TextUtils.isEmpty(nameForSkuLogic) ? name : nameForSkuLogic;
    }

    /**
     * Applies the same fallback to images: valueImage, else image.
     */
    public String getImageUrl(){
        return TextUtils.isEmpty(valueImage) ? image : valueImage;
    }

    /**
     * Requires a non-null pid and vid on this object. Equality depends only on the pid and vid
     * pair, matching hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SkuPropertyModel that = (SkuPropertyModel) o;
        return pid.equals(that.pid) && vid.equals(that.vid);
    }

    @Override
    public int hashCode() {
        int result = pid != null ? pid.hashCode() : 0;
        return 31 * result + (vid != null ? vid.hashCode() : 0);
    }

    public boolean hasValueImage() {
        return !TextUtils.isEmpty(valueImage);
    }

}
