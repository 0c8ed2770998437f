/*
 * One discount tier (value, quantity, price) that Gson fills from JSON and that also moves between
 * Android components as a Parcelable.
 */
package com.zalnotra.core.network.entity.product.bundles;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Discount implements Serializable, Parcelable {
    @SerializedName("discount_value")
    private float discountValue;
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("discount_price")
    private float discountPrice;

    /**
     * Reads in exactly the order writeToParcel writes: float, int, float; changing either side
     * alone misaligns every later field.
     */
    private Discount(Parcel in) {
        this.discountValue = in.readFloat();
        this.quantity = in.readInt();
        this.discountPrice = in.readFloat();
    }

    public float getDiscountValue() {
        return discountValue;
    }

    public int getQuantity() {
        return quantity;
    }

    public float getDiscountPrice() {
        return discountPrice;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(discountValue);
        dest.writeInt(quantity);
        dest.writeFloat(discountPrice);
    }

    /**
     * Android looks up this static field to rebuild Discount instances from a Parcel.
     */
    public static final Creator<Discount> CREATOR = new Creator<Discount>() {
        @Override
        public Discount createFromParcel(Parcel in) {
            return new Discount(in);
        }

        @Override
        public Discount[] newArray(int size) {
            return new Discount[size];
        }
    };
}
