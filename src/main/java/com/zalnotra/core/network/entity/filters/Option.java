/*
 * Models one filter option: an id, label, value, product count, URL, a min/max range and nested
 * child options that form a tree. It travels between Android components as a Parcelable and can be
 * deep-copied with the static clone. compareTo sorts options by label, while equals and hashCode
 * compare every field. Gson fills the annotated fields and accepts either "value" or "val" for
 * val.
 */
package com.zalnotra.core.network.entity.filters;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Option implements Parcelable, Comparable<Option>, Cloneable {
    @SerializedName("id")
    public int id;
    @SerializedName("label")
    public String label = "";
    public long productsCount;
    @SerializedName(value = "value", alternate = {"val"})
    public String val = "";
    public List<Option> children = new ArrayList<>();
    public String url;
    public long min;
    public long max;


    /**
     * The write order must match createFromParcel exactly: id, label, val, productsCount, url,
     * children, min, max. A new field goes in at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.label);
        dest.writeString(this.val);
        dest.writeLong(this.productsCount);
        dest.writeString(this.url);
        dest.writeList(this.children);
        dest.writeLong(min);
        dest.writeLong(max);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Option() {
    }

    public Option(int id, String val, String label) {
        this.id = id;
        this.label = label;
        this.val = val;
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; children gets a fresh list
     * first because readList appends into the list it is given.
     */
    public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel source) {
            Option option = new Option();
            option.id = source.readInt();
            option.label = source.readString();
            option.val = source.readString();
            option.productsCount = source.readLong();
            option.url = source.readString();
            option.children = new ArrayList<>();
            // The creator's class loader resolves the Option elements stored in the list.
            source.readList(option.children, this.getClass().getClassLoader());
            option.min = source.readLong();
            option.max = source.readLong();
            return option;
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };

    /**
     * A deep copy: each child is cloned recursively, so changing the copy's tree never touches the
     * original. Because getChildren turns null into an empty list, a source with null children
     * gets an empty ArrayList in the copy.
     */
    public static Option clone(Option option) {
        Option clone = new Option();
        clone.setId(option.getId());
        clone.setLabel(option.getLabel());
        clone.setVal(option.getVal());
        clone.setProductsCount(option.getProductsCount());
        clone.setUrl(option.getUrl());

        if (option.getChildren() != null) {
            List<Option> children = new ArrayList<>();

            for (Option child : option.getChildren()) {
                children.add(Option.clone(child));
            }

            clone.setChildren(children);
        } else {
            clone.setChildren(null);
        }
        clone.setMin(option.getMin());
        clone.setMax(option.getMax());
        return clone;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * A null label reads as "", and compareTo sorts on this value.
     */
    @NonNull
    public String getLabel() {
        return label == null ? "" : label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @NonNull
    public String getVal() {
        return val == null ? "" : val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public long getProductsCount() {
        return productsCount;
    }

    public void setProductsCount(long productsCount) {
        this.productsCount = productsCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getMax() {
        return max;
    }

    public long getMin() {
        return min;
    }

    public void setMax(long max) {
        this.max = max;
    }

    public void setMin(long min) {
        this.min = min;
    }

    /**
     * Returns the live list when one is set, so callers can edit it in place; for null it returns
     * an immutable empty list that rejects additions.
     */
    public List<Option> getChildren() {
        return children == null ? Collections.<Option>emptyList() : children;
    }

    public void setChildren(List<Option> children) {
        this.children = children;
    }

    /**
     * Case-insensitive by label in the default locale, e.g. "apple" sorts before "Banana" because
     * both are compared lowercased.
     */
    @Override
    public int compareTo(@NonNull Option o) {
        return getLabel().toLowerCase(Locale.getDefault()).compareTo(o.getLabel().toLowerCase(Locale.getDefault()));
    }

    /**
     * Object.clone is shallow, so the copy shares the same children list; the static clone builds
     * an independent tree.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Compares raw fields, null-safely; children are compared through List.equals, which recurses
     * into each child.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Option option = (Option) o;

        if (id != option.id) return false;
        if (productsCount != option.productsCount) return false;
        if (max != option.max) return false;
        if (min != option.min) return false;
        if (label != null ? !label.equals(option.label) : option.label != null) return false;
        if (val != null ? !val.equals(option.val) : option.val != null) return false;
        if (children != null ? !children.equals(option.children) : option.children != null) return false;
        return url != null ? url.equals(option.url) : option.url == null;
    }

    /**
     * Hashes the same fields that equals compares, using the multiply-by-31 scheme; each long is
     * folded to an int by XOR-ing its upper and lower 32 bits.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (int) (productsCount ^ (productsCount >>> 32));
        result = 31 * result + (val != null ? val.hashCode() : 0);
        result = 31 * result + (int) (max ^ (max >>> 32));
        result = 31 * result + (int) (min ^ (min >>> 32));
        result = 31 * result + (children != null ? children.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }
}
