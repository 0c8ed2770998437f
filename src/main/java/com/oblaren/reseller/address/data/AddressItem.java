package com.oblaren.reseller.address.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * One region of the location tree (province, city, area ...): its id, its name, its level in the
 * tree and, on the location tree page, the title of the row it fills and whether that row can be
 * tapped (enabled unless set otherwise). Two items are equal when id, name and level match.
 */
public class AddressItem implements Parcelable, Serializable {

    private String id;
    private String name;
    private LocationTreeLevel level;
    private String title;
    private boolean enable = true;

    public AddressItem() {
    }

    public AddressItem(String id, String name, LocationTreeLevel level) {
        this.id = id;
        this.name = name;
        this.level = level;
    }

    protected AddressItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        int levelValue = in.readInt();
        level = levelValue == Integer.MIN_VALUE ? null : LocationTreeLevel.fromId(levelValue);
        title = in.readString();
        enable = in.readInt() == 1;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LocationTreeLevel getLevel() {
        return level;
    }

    public void setLevel(LocationTreeLevel level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AddressItem)) {
            return false;
        }
        AddressItem other = (AddressItem) o;
        return TextUtils.equals(id, other.id) && TextUtils.equals(name, other.name) && level == other.level;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return 31 * result + (level != null ? level.hashCode() : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(level == null ? Integer.MIN_VALUE : level.getValue());
        dest.writeString(title);
        dest.writeInt(enable ? 1 : 0);
    }

    public static final Creator<AddressItem> CREATOR = new Creator<AddressItem>() {
        @Override
        public AddressItem createFromParcel(Parcel in) {
            return new AddressItem(in);
        }

        @Override
        public AddressItem[] newArray(int size) {
            return new AddressItem[size];
        }
    };
}
