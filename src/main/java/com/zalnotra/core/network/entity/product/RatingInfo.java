/*
 * Holds one named rating count, read from JSON through Gson field names and passed between Android
 * components as a Parcelable. The parcel constructor and writeToParcel must handle the same fields
 * in the same order, name then count, or the rebuilt object would misread its values.
 */
package com.zalnotra.core.network.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RatingInfo implements Serializable, Parcelable {

    @SerializedName("name")
    private String name;
    @SerializedName("count")
    private int count;

    protected RatingInfo(Parcel in) {
        name = in.readString();
        count = in.readInt();
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract looks up CREATOR to rebuild instances from a parcel; it hands each
     * parcel to the protected constructor.
     */
    public static final Creator<RatingInfo> CREATOR = new Creator<RatingInfo>() {
        @Override
        public RatingInfo createFromParcel(Parcel in) {
            return new RatingInfo(in);
        }

        @Override
        public RatingInfo[] newArray(int size) {
            return new RatingInfo[size];
        }
    };
}
