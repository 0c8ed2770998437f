/*
 * Filter option that adds a default on/off state to Option and gives it its own Parcelable form.
 * The parcel carries id, label, val, product count, url, the state as an int and the child list,
 * in that order. CREATOR reads these fields back in the same order.
 */
package com.zalnotra.core.network.entity.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalnotra.core.network.entity.filters.Option;

import java.util.ArrayList;

public class OptionContext extends Option {

    /**
     * Reads must follow the exact order of writeToParcel; one shifted read would put, for example,
     * a long into a string slot and corrupt every later field.
     */
    public static final Parcelable.Creator<OptionContext> CREATOR = new Parcelable.Creator<OptionContext>() {
        public OptionContext createFromParcel(Parcel in) {
            OptionContext option = new OptionContext();
            option.id = in.readInt();
            option.label = in.readString();
            option.val = in.readString();
            option.productsCount = in.readLong();
            option.url = in.readString();
            // The state travels as 1 for true and 0 for false, so any other int reads as false.
            option.defaultState = in.readInt() == 1;
            option.children = new ArrayList<>();
            // Children are read into a fresh list using the class loader of the creator's class.
            in.readList(option.children, getClass().getClassLoader());
            return option;
        }

        public OptionContext[] newArray(int size) {
            return new OptionContext[size];
        }
    };

    @SerializedName("current_state")
    public boolean defaultState;

    public OptionContext() {
    }

    public OptionContext(int id, String label, String val) {
        super(id, label, val);
    }

    /**
     * Copies the Option fields one by one; defaultState is not set and stays false.
     */
    public OptionContext(Option option) {
        this.id = option.getId();
        this.label = option.getLabel();
        this.val = option.getVal();
        this.productsCount = option.getProductsCount();
        this.url = option.getUrl();
        this.children = option.getChildren();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(label);
        out.writeString(val);
        out.writeLong(productsCount);
        out.writeString(url);
        out.writeInt(defaultState ? 1 : 0);
        out.writeList(children);
    }

    public boolean isEnabledByDefault() {
        return defaultState;
    }

}
