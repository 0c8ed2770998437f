/*
 * Response model for the user address request, filled from JSON into DataModule and also passable
 * as a Parcelable. getAddressList and isJumpDropPin copy the server data into local fields when it
 * is present. A parcel therefore carries only the flag and the list. getAddressList also drops the
 * third location level from addresses marked with a fake third level, once per response, and never
 * returns null.
 */
package com.oblaren.reseller.address.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetUserAddressResponse extends BaseOutDo implements Parcelable {

  private DataModule data;

  /**
   * Set once the list has been processed, so the third level is not removed twice.
   */
  private boolean isFiltered = false;

  private List<UserAddress> addressList;

  private boolean isJumpDropPin;

  /**
   * JSON payload whose fields map to the server keys isJumpDropPin, result and tipBar.
   */
  public static class DataModule implements Serializable {
    @JSONField(name = "isJumpDropPin")
    public boolean isJumpDropPin;

    @JSONField(name = "result")
    public List<UserAddress> moduleList;

    @JSONField(name = "tipBar")
    public String tipBar;
  }

  @Override
  public DataModule getData() {
    return data;
  }

  public void setData(DataModule data) {
    this.data = data;
  }

  public void setUserAddressList(@NonNull List<UserAddress> userAddressList) {
    this.addressList = userAddressList;
  }

  public GetUserAddressResponse() {
  }

  public GetUserAddressResponse(Parcel in) {
    // Reads in the same order as writeToParcel. data is not parceled, so a rebuilt object answers
    // from these fields.
    isJumpDropPin = in.readInt() == 1;
    addressList = in.createTypedArrayList(UserAddress.CREATOR);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(isJumpDropPin() ? 1 : 0);
    dest.writeTypedList(getAddressList());
  }

  public List<UserAddress> getAddressList() {
    if (this.data != null) {
      this.addressList = this.data.moduleList;
    }
    ensureDataFiltered();
    return addressList == null ? Collections.<UserAddress>emptyList() : addressList;
  }


  /**
   * Server data, when present, replaces the stored flag; without data the stored one (false, or
   * the one read from a parcel) is returned.
   */
  public boolean isJumpDropPin() {
    if (this.data != null) {
      this.isJumpDropPin = this.data.isJumpDropPin;
    }
    return this.isJumpDropPin;
  }

  public String getTagBar() {
    if (this.data != null) {
      return this.data.tipBar;
    }
    return null;
  }

  /**
   * Works in place on each address's item list. A fake-third-level address with items [A, B, C]
   * becomes [A, B], and lists of other sizes are left alone. The flag stays unset while the list
   * is null.
   */
  private void ensureDataFiltered() {
    if (isFiltered) {
      return;
    }

    if (addressList == null) {
      return;
    }

    isFiltered = true;

    for (UserAddress address : addressList) {
      List<AddressItem> items = address.getLocationTreeAddressArray();
      if (address.isThirdLevelFake() && items != null && items.size() == 3) {
        items.remove(2);
      }
    }
  }

  public static final Creator<GetUserAddressResponse> CREATOR = new Creator<GetUserAddressResponse>() {
    @Override
    public GetUserAddressResponse createFromParcel(Parcel in) {
      return new GetUserAddressResponse(in);
    }

    @Override
    public GetUserAddressResponse[] newArray(int size) {
      return new GetUserAddressResponse[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }
}
