/*
 * Holds one property value by combining its own ids and name with a shared SkuPropertyModel, which
 * supplies the image and size details. getSkuValue builds a colon-joined label from the group name
 * and the name, and puts a property name in front for size properties.
 */
package com.zalnotra.android.pdp.common.adapter;

import android.text.TextUtils;

import com.zalnotra.android.pdp.common.model.SkuPropertyModel;

public class SkuItem implements ISkuItem {

    private final String pid;
    private final String vid;
    private String name;
    private final boolean defaultSelected;
    private final SkuPropertyModel model;
    private String groupName;

    public SkuItem(String pid, String vid, String name, boolean defaultSelected,
                   SkuPropertyModel model) {
        this.pid = pid;
        this.vid = vid;
        this.name = name;
        this.defaultSelected = defaultSelected;
        this.model = model;
        // The group name starts out as the model's group name, and setGroupName can replace it
        // later. The model must not be null, or this dereference throws.
        groupName = model.groupName;
    }

    @Override
    public String getPid() {
        return pid;
    }

    @Override
    public String getVid() {
        return vid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSkuValue() {
        if (model.isSizeProperty) {
            // Size values are prefixed with the parent property name, or the property name if there is none
            String propertyName = TextUtils.isEmpty(model.parentName) ? model.name : model.parentName;
            // Example: with an empty parentName, model name "Size", group "EU" and name "42", this
            // gives "Size:EU:42". With no group it gives "Size:42".
            return propertyName + ":" + (TextUtils.isEmpty(groupName) ? name : groupName + ":" + name);
        } else {
            return TextUtils.isEmpty(groupName) ? name : groupName + ":" + name;
        }
    }

    @Override
    public String getImage() {
        return model.getImageUrl();
    }

    @Override
    public void setGroupName(String name) {
        this.groupName = name;
    }

    @Override
    public boolean isValueImage() {
        return model.hasValueImage();
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }


    @Override
    public boolean hasImage() {
        // A null or empty image URL makes the adapter pick the text layout for this item.
        return !TextUtils.isEmpty(model.getImageUrl());
    }

    @Override
    public boolean defaultSelected() {
        return defaultSelected;
    }

    @Override
    public String getPV() {
        // Joined as pid:vid. The adapter compares this key with the allowed lists and with the
        // recorded selection.
        return pid + ":" + vid;
    }

    @Override
    public SkuPropertyModel getModel() {
        return model;
    }
}
