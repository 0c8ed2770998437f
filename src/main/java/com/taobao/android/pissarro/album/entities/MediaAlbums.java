package com.taobao.android.pissarro.album.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One album (MediaStore bucket); All_BUCKET_ID stands for all images.
 */
public class MediaAlbums implements Parcelable {
    public static final String All_BUCKET_ID = String.valueOf(-1);

    private final String bucketId;
    private final String displayName;

    public MediaAlbums(String bucketId, String displayName) {
        this.bucketId = bucketId;
        this.displayName = displayName;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bucketId);
        dest.writeString(displayName);
    }

    public static final Creator<MediaAlbums> CREATOR = new Creator<MediaAlbums>() {
        @Override
        public MediaAlbums createFromParcel(Parcel in) {
            return new MediaAlbums(in.readString(), in.readString());
        }

        @Override
        public MediaAlbums[] newArray(int size) {
            return new MediaAlbums[size];
        }
    };
}
