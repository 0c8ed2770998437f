/*
 * Holds one variation of a product, with its config sku, title and image list, filled from JSON.
 * getImageList returns an empty list when the field is null, so callers can iterate without
 * checks.
 */
package com.zalnotra.core.network.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Variation implements Serializable {

    @SerializedName("config_sku")
    String configSku;

    @SerializedName("title")
    String title;

    @SerializedName("image_list")
    List<ImageList> imageList = new ArrayList<>();

    public List<ImageList> getImageList() {
        return imageList == null ? Collections.<ImageList>emptyList() : imageList;
    }

    public String getConfigSku() {
        return configSku;
    }

    public String getTitle() {
        return title;
    }
}
