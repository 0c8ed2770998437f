/*
 * Holds a product sticker's name, description and image URL as mapped from JSON, with value-based
 * equals and hashCode over those three strings.
 */
package com.zalnotra.core.network.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductSticker implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("image_url")
    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rather than a class check lets a subclass instance equal a ProductSticker
        // with the same three strings.
        if (!(o instanceof ProductSticker)) return false;

        ProductSticker productSticker = (ProductSticker) o;

        if (name != null ? !name.equals(productSticker.name) : productSticker.name != null)
            return false;
        if (description != null ? !description.equals(productSticker.description) : productSticker.description != null)
            return false;
        return imageUrl != null ? imageUrl.equals(productSticker.imageUrl) : productSticker.imageUrl == null;

    }

    @Override
    public int hashCode() {
        // The hash starts from name, then folds in description and then image URL with the
        // multiplier 31. A null field adds 0, so all three null gives 0.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        return result;
    }
}
