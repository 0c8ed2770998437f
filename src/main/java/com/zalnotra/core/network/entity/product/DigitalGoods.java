/*
 * Describes a digital-goods delivery target, such as an email address, that travels both as Gson
 * JSON and as an Android Parcel. Only type and value go through the Parcel, written and read in
 * the same order, so message and lastEnteredValue come back null after unparcelling. getValue
 * prefers the current value and falls back to the last entered one.
 */
package com.zalnotra.core.network.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.zalnotra.core.utils.StringUtils;

import java.io.Serializable;

public class DigitalGoods implements Parcelable, Serializable {

    public static final Creator<DigitalGoods> CREATOR = new Creator<DigitalGoods>() {
        @Override
        public DigitalGoods createFromParcel(Parcel parcel)
        {
            return new DigitalGoods(parcel);
        }

        @Override
        public DigitalGoods[] newArray(int size)
        {
            return new DigitalGoods[size];
        }
    };

    public static final String DIGITAL_GOODS_TYPE_EMAIL = "email";

    @SerializedName("type")
    private String type;

    @SerializedName("value")
    private String value;

    @SerializedName("message")
    private String message;

    /**
     * Last entered value<br/>
     * Json key: {@code last_entered_value}
     */
    @SerializedName("last_entered_value")
    private String lastEnteredValue;

    public DigitalGoods(@NonNull String type, @Nullable String value) {
        this.type = type;
        this.value = value;
    }

    public DigitalGoods(@NonNull String type, @Nullable String value, @Nullable String message) {
        this.type = type;
        this.value = value;
        this.message = message;
    }

    protected DigitalGoods(Parcel in)
    {
        // Must read in the same order that writeToParcel writes: type first, then value.
        type = in.readString();
        value = in.readString();
    }

    public String getType() {
        return type;
    }

    public void setType(@Nullable String type) {
        this.type = type;
    }

    public String getValue() {
        // Falls back to lastEnteredValue whenever StringUtils.isEmpty reports value as empty, so
        // the result can still be null if neither was set.
        if (!StringUtils.isEmpty(value)) {
            return value;
        }

        return lastEnteredValue;
    }
    public void setValue(@NonNull String value) {
        this.value = value;
    }

    public boolean isEmail() {
        // The check ignores case, so "EMAIL" also counts; type must be non-null here or this
        // throws NullPointerException.
        return type.equalsIgnoreCase(DIGITAL_GOODS_TYPE_EMAIL);
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(type);
        out.writeString(value);
    }
}
