/*
 * Describes one selectable SKU property value for the picker: its ids, display name, image,
 * whether it starts selected and the backing property model.
 */
package com.zalnotra.android.pdp.common.adapter;

import com.zalnotra.android.pdp.common.model.SkuPropertyModel;

public interface ISkuItem {

    String getPid();

    String getVid();

    String getName();

    String getSkuValue();

    String getImage();

    void setGroupName(String name);

    boolean isValueImage();

    void setName(String name);

    boolean hasImage();

    boolean defaultSelected();

    String getPV();

    SkuPropertyModel getModel();
}
