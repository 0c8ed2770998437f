/*
 * Location tree result for one address: an id, a display name, a postal code, a list of names and
 * two boolean flags. The one declared constructor takes a Parcel, so in this code instances come
 * from parcels or Java deserialization. Fields are exposed read-only through getters.
 */
package com.oblaren.reseller.address.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocationTreeResponseData implements Parcelable, Serializable {

  private String locationTreeAddressId;
  /**
   * 用户地址
   */
  private String locationTreeAddressName;
  /**
   * 邮政编码
   */
  private String postCode;

  private List<String> locationTreeAddressNameList;

  private boolean hasFloor;

  private boolean serviceNumber;

  /**
   * The order must match writeToParcel exactly: three strings, then the string list, then the two
   * flags as ints.
   */
  public LocationTreeResponseData(Parcel parcel) {
    locationTreeAddressId = parcel.readString();
    locationTreeAddressName = parcel.readString();
    postCode = parcel.readString();
    // readStringList fills an existing list, so the list is created first.
    locationTreeAddressNameList = new ArrayList<>();
    parcel.readStringList(locationTreeAddressNameList);
    // Any non-zero int reads as true, and writeToParcel writes 1 or 0.
    hasFloor = parcel.readInt() == 0 ? false : true;
    serviceNumber = parcel.readInt() == 0 ? false : true;
  }

  @Override
  public void writeToParcel(Parcel outParcel, int flags) {
    outParcel.writeString(locationTreeAddressId);
    outParcel.writeString(locationTreeAddressName);
    outParcel.writeString(postCode);
    outParcel.writeStringList(locationTreeAddressNameList);
    outParcel.writeInt(hasFloor ? 1 : 0);
    outParcel.writeInt(serviceNumber ? 1 : 0);
  }

  /**
   * Parcel uses this to rebuild single instances and arrays.
   */
  public static final Creator<LocationTreeResponseData> CREATOR = new Creator<LocationTreeResponseData>() {
    @Override
    public LocationTreeResponseData createFromParcel(Parcel in) {
      return new LocationTreeResponseData(in);
    }

    @Override
    public LocationTreeResponseData[] newArray(int size) {
      return new LocationTreeResponseData[size];
    }
  };

  public String getLocationTreeAddressId() {
    return locationTreeAddressId;
  }

  public String getLocationTreeAddressName() {
    return locationTreeAddressName;
  }

  public String getPostCode() {
    return postCode;
  }

  public List<String> getLocationTreeAddressNameList() {
    return locationTreeAddressNameList;
  }

  public boolean getHasFloor() {
    return hasFloor;
  }

  public boolean getServiceNumber() {
    return serviceNumber;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
