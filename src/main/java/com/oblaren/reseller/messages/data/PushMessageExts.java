/*
 * Extra fields carried by a push message, made Parcelable so they can travel in an Intent or
 * nested inside PushMessageItem. writeToParcel and createFromParcel must handle the same four
 * fields in the same order: the int id first, then the content, title and icon strings. Adding a
 * field means changing both methods at matching positions.
 */
package com.oblaren.reseller.messages.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 推送消息自定义扩展字段
 */
public class PushMessageExts implements Parcelable{

    public int resellerPnTaskMessageId;
    public String contentLocal;
    public String titleLocal;
    public String iconUrl;

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<PushMessageExts> CREATOR = new Creator<PushMessageExts>() {

        @Override
        public PushMessageExts createFromParcel(Parcel in) {
            // The reads must mirror writeToParcel exactly; if one is out of order, every later
            // field gets the wrong value.
            PushMessageExts lines = new PushMessageExts();
            lines.resellerPnTaskMessageId = in.readInt();
            lines.contentLocal = in.readString();
            lines.titleLocal = in.readString();
            lines.iconUrl = in.readString();
            return lines;
        }
        @Override
        public PushMessageExts[] newArray(int size) {
            return new PushMessageExts[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(resellerPnTaskMessageId);
        dest.writeString(contentLocal);
        dest.writeString(titleLocal);
        dest.writeString(iconUrl);
    }
}
