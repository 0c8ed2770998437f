/*
 * Push message payload with title, time, text, image, URL and a nested PushMessageExts, made
 * Parcelable so it can be passed between components. The parcel holds five strings in a fixed
 * order, then the nested extension object. createFromParcel must read in exactly that order.
 */
package com.oblaren.reseller.messages.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class PushMessageItem implements Parcelable {

    public String title;
    public String time;
    public String text;
    public String img;

    public String url;
    public PushMessageExts exts;


    public static final Creator<PushMessageItem> CREATOR = new Creator<PushMessageItem>() {

        @Override
        public PushMessageItem createFromParcel(Parcel in) {
            PushMessageItem lines = new PushMessageItem();
            lines.title = in.readString();
            lines.time = in.readString();
            lines.text = in.readString();
            lines.img = in.readString();
            lines.url = in.readString();
            // PushMessageExts' class loader lets Android find its CREATOR; if exts was written as
            // null, this reads back null.
            lines.exts = in.readParcelable(PushMessageExts.class.getClassLoader());
            return lines;
        }
        @Override
        public PushMessageItem[] newArray(int size) {
            return new PushMessageItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(time);
        dest.writeString(text);
        dest.writeString(img);
        dest.writeString(url);
        // writeParcelable records a null marker when exts is null, so a missing extension survives
        // the round trip.
        dest.writeParcelable(exts, 0);
    }
}
