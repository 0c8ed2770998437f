/*
 * Collection point details passed between Android components: a schedule start time, a schedule
 * end time, a map image URL and a station id. The class implements both Parcelable and
 * Serializable. For the parcel form, writeToParcel and the Parcel constructor handle the two times
 * and the URL in one shared order.
 */
package com.oblaren.reseller.address.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CollectionPointInfo implements Parcelable, Serializable {

  /**
   * Fixed version id for Java serialization. Changing it makes instances serialized earlier
   * unreadable.
   */
  private static final long serialVersionUID = -1620043111225855445L;
  /**
   * 结束时间
   */
  private String scheduleEndTime;

  /**
   * 开始时间
   */
  private String scheduleStartTime;
  /**
   * image url
   */
  private String mapUrl;
  private Long stationId;

  public CollectionPointInfo() {
  }

  public String getMapUrl() {
    return mapUrl;
  }

  public void setMapUrl(String mapUrl) {
    this.mapUrl = mapUrl;
  }

  public String getScheduleStartTime() {
    return scheduleStartTime;
  }

  public void setScheduleStartTime(String scheduleStartTime) {
    this.scheduleStartTime = scheduleStartTime;
  }

  public String getScheduleEndTime() {
    return scheduleEndTime;
  }

  public void setScheduleEndTime(String scheduleEndTime) {
    this.scheduleEndTime = scheduleEndTime;
  }

  /**
   * Reads start, end and URL in exactly the order writeToParcel writes them. The field declaration
   * order, with end before start, does not matter here.
   */
  public CollectionPointInfo(Parcel parcel) {
    scheduleStartTime = parcel.readString();
    scheduleEndTime = parcel.readString();
    mapUrl = parcel.readString();
  }

  @Override
  public void writeToParcel(Parcel outParcel, int flags) {
    outParcel.writeString(scheduleStartTime);
    outParcel.writeString(scheduleEndTime);
    outParcel.writeString(mapUrl);
  }

  /**
   * Used by Parcel to rebuild single instances and arrays of this type.
   */
  public static final Creator<CollectionPointInfo> CREATOR = new Creator<CollectionPointInfo>() {
    @Override
    public CollectionPointInfo createFromParcel(Parcel in) {
      return new CollectionPointInfo(in);
    }

    @Override
    public CollectionPointInfo[] newArray(int size) {
      return new CollectionPointInfo[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }
}
