/*
 * Value object for a sticker with a name, image URL, label and description; equality and hash
 * cover all four fields and treat null as equal only to null.
 */
package com.zalnotra.core.network.entity.homepage;

import java.io.Serializable;

public class ProductSticker implements Serializable {

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * These fields are package-private, so classes in this package can write them directly without
     * going through the setters.
     */
    String name;
    String imageURL;
    String label;
    String description;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses a getClass comparison rather than instanceof, so a subclass instance never equals a
        // plain ProductSticker, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;

        ProductSticker sticker = (ProductSticker) o;

        if (name != null ? !name.equals(sticker.name) : sticker.name != null) return false;
        if (imageURL != null ? !imageURL.equals(sticker.imageURL) : sticker.imageURL != null)
            return false;
        if (label != null ? !label.equals(sticker.label) : sticker.label != null) return false;
        return description != null ? description.equals(sticker.description) : sticker.description == null;
    }

    @Override
    public int hashCode() {
        // Folds the same four fields with the usual multiplier of 31, with each null contributing
        // 0, so a sticker whose fields are all null hashes to 0.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (imageURL != null ? imageURL.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }
}
